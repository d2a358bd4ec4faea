/*
 * Serves six POST routes registered on BackendServer, each of which reads the caller's Account
 * from the request. The text routes pass aiUser and gate, whose daily count shares aiUsesByDay
 * with the per-opener "kcb:" counters. They build replies from fixed tables: intent(q) picks a
 * body, topic(q) fills its %s, Style.wrap adds opener, closer and emoji, and a hash of the words
 * picks the variant. The result is cut by chunks into pieces of a few code points and sent with
 * CHUNK_DELAY_MS between them, except chs, which returns a plain list. createImgTask must store a
 * task before imgAnalysis can read it by id. imgAnalysis reports its errors as a one-line JSON
 * body rather than a Fail, and counts a free trial only on a task's first successful analysis.
 */
package standin.backend;

// Stand-in for the app's backend: the AI text features. A plain rule-based stand-in for a language
// model builds every text from the request (the typed or pasted words, the chosen tone, relation or
// preset, the earlier answers) and streams it in the formats the app's readers parse: raw text
// (reply helper, opening lines), "N||success||text" lines (super wording V3), incremental JSON
// (screenshot analysis). Also the AI gates: login (1200), VIP-only tones (10001), free uses (10002).

import com.google.gson.*;
import java.util.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Out;
import standin.backend.BackendServer.Req;
import standin.backend.Catalog.Role;
import standin.backend.ChatAnalysis.Msg;
import standin.backend.State.Account;
import static standin.backend.BackendServer.m;

final class Streams {

    static final int FREE_AI_PER_DAY = 10;
    static final int FREE_IMG_ANALYSES = 2;
    static final long CHUNK_DELAY_MS = 30;

    static final Map<String, String[]> BODIES = new LinkedHashMap<>();
    static final Map<String, String> HINTS = new LinkedHashMap<>();
    static {
        body("greet", "在呢在呢，刚好也想找你聊天", "看到你的消息，心情一下就变好了", "来啦，今天过得怎么样");
        body("comfort", "听到你说「%s」，我有点心疼", "「%s」真的辛苦了，先抱抱你", "累了就先歇一歇，「%s」的事交给明天");
        body("invite", "好呀，「%s」这个提议我举双手赞成", "只要是跟你一起，「%s」我随时有空", "可以呀，那我们约个时间，「%s」安排上");
        body("thanks", "跟我还客气什么", "能帮到你我就很开心", "不用谢，下次换你请我喝奶茶");
        body("fun", "被你逗笑了，你怎么这么有意思", "哈哈你真的很懂幽默", "笑到停不下来，你负责");
        body("busy", "忙归忙，记得按时吃饭", "「%s」辛苦啦，忙完了跟我说一声", "先忙你的，我等你");
        body("question", "你问「%s」，我想了想，答案是想听你多说一点", "关于「%s」，我的看法是顺着自己的心意来", "「%s」这个问题问得好，我们一起找答案");
        body("affection", "我也是，而且比你想的还要多一点", "你这么说，我心里偷偷开心了好久", "这句话我要好好收藏起来");
        body("cold", "是不是我哪里做得不好，你可以直接告诉我", "感觉你有点不开心，想聊聊吗", "没关系，我在这儿，等你愿意说的时候");
        body("chat", "「%s」？展开说说，我很想听", "原来是「%s」，你这么一说我也好奇了", "「%s」挺有意思的，然后呢");
        HINTS.put("greet", "对方主动打招呼，热情回应并抛出一个轻松的话题");
        HINTS.put("comfort", "对方情绪低落，先共情安慰，再给一点小建议");
        HINTS.put("invite", "对方在发出邀约，爽快答应并给出具体时间");
        HINTS.put("thanks", "对方在表达感谢，大方接受并顺势拉近距离");
        HINTS.put("fun", "对方心情不错，接住幽默，继续保持轻松氛围");
        HINTS.put("busy", "对方正在忙，表达体贴，不要连续追问");
        HINTS.put("question", "对方在提问，先正面回答，再把问题抛回去");
        HINTS.put("affection", "对方在表达好感，真诚回应，不要绕弯子");
        HINTS.put("cold", "对方回复冷淡，放慢节奏，先关心对方的状态");
        HINTS.put("chat", "顺着对方的话题追问细节，让对方多说一点");
    }

    private static void body(String intent, String... lines) { BODIES.put(intent, lines); }

    static void register(BackendServer s) {
        s.on("POST", "v1/device/bnh-stream-msg", Streams::bnh);
        s.on("POST", "v2/device/kcb-stream-msg", Streams::kcb);
        s.on("POST", "v1/chat/super-v3", Streams::superV3);
        s.on("POST", "v2/device/chs-stream-msg", Streams::chs);
        s.on("POST", "v1/device/create-img-task", Streams::createImgTask);
        s.on("POST", "v1/device/img-analysis-v3", Streams::imgAnalysis);
    }

    // ---------------------------------------------------------------- gates

    static int aiUsesToday(Account a) { return a.aiUsesByDay.getOrDefault(BackendServer.day(System.currentTimeMillis()), 0); }

    /** VIP-only role for a non-VIP: 10001; free uses of the day spent: 10002; else counts one use. */
    static void gate(Account a, Role role) {
        if (role != null && role.vip && !a.vip()) throw new Fail(10001, "「" + role.label + "」为会员专属，开通会员即可使用");
        if (!a.vip() && aiUsesToday(a) >= FREE_AI_PER_DAY) throw new Fail(10002, "今日免费次数已用完，开通会员无限使用");
        a.aiUsesByDay.merge(BackendServer.day(System.currentTimeMillis()), 1, Integer::sum);
    }

    // ---------------------------------------------------------------- endpoints

    /** The caller; 1200 also when the channel needs a formal account for AI features. */
    static Account aiUser(Req r) {
        Account a = r.user();
        if (!a.formal && Misc.aiNeedsLogin(r)) throw new Fail(1200, "请先登录后使用AI功能");
        return a;
    }

    private static Object bnh(Req r) {
        Account a = aiUser(r);
        String q = r.s("question", "").trim();
        if (q.isEmpty()) throw new Fail(422, "请先粘贴内容");
        String[] idType = r.s("emotional_preset_id", "").split("_");
        int id = Roles.parse(idType[0]);
        boolean custom = idType.length > 1 && idType[1].equals("2");
        Style style;
        if (custom) {
            State.CustomRole c = Roles.ownRole(r.st, a, id);
            if (c == null) throw new Fail(404, "角色不存在");
            style = Style.of(c, r.st);
            gate(a, null);
        } else {
            Role role = r.st.cat.roles.get(id);
            if (role == null) throw new Fail(404, "角色不存在");
            style = Style.of(role);
            gate(a, role);
        }
        List<String> history = Arrays.asList(r.s("history_contents", "").split("\\|"));
        boolean polish = r.i("form", 0) == 1;
        String text = null;
        int base = BackendServer.hash(q + "#" + id);
        for (int v = 0; v < 12 && text == null; v++) {
            String t = polish ? polish(q, style, base + v) : reply(q, style, "", base + v);
            if (!history.contains(t)) text = t;
        }
        if (text == null) text = (polish ? polish(q, style, base) : reply(q, style, "", base)) + "（换个说法：" + topic(q) + "）";
        return Out.text(chunks(text, 3), CHUNK_DELAY_MS);
    }

    private static Object kcb(Req r) {
        Account a = aiUser(r);
        Role role = r.st.cat.roles.get(r.i("emotional_preset_id", -1));
        if (role == null || !role.kind.equals("kcb")) throw new Fail(404, "开场白不存在");
        gate(a, role);
        String[] lines = r.st.cat.kcbLines.get(role.id);
        int n = a.aiUsesByDay.merge("kcb:" + role.id, 1, Integer::sum) - 1;
        String line = lines[n % lines.length];
        String text = line.contains("%s") ? String.format(line, timeOfDay()) : line;
        if (!a.nickname.isEmpty() && n >= lines.length) text = text + "～";
        return Out.text(chunks(text, 3), CHUNK_DELAY_MS);
    }

    private static Object superV3(Req r) {
        Account a = aiUser(r);
        String q = r.s("user_text", "").trim();
        if (q.isEmpty()) throw new Fail(422, "请先输入内容");
        String[] address = r.st.cat.relations.getOrDefault(r.i("relationship_id", 0), new String[]{"", "", ""});
        List<Role> roles = new ArrayList<>();
        boolean anyUsable = false;
        for (String id : r.s("chat_preset_id", "").split(",")) {
            Role role = r.st.cat.roles.get(Roles.parse(id));
            roles.add(role);
            if (role != null && (!role.vip || a.vip())) anyUsable = true;
        }
        if (!anyUsable && !roles.isEmpty() && roles.get(0) != null) throw new Fail(10001, "所选话术为会员专属，开通会员即可使用");
        gate(a, null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < roles.size(); i++) {
            Role role = roles.get(i);
            String status = role == null || (role.vip && !a.vip()) ? "failure" : "success";
            String text = role == null ? "该话术已下线，换一个试试" : role.vip && !a.vip() ? "会员专属话术，开通会员后可用"
                    : lineSafe(relationAdjust(reply(q, Style.of(role), address[2], BackendServer.hash(q + role.id)), address[0]));
            out.add(i + "||" + status + "||");
            out.addAll(chunks(text, 4));
            out.add("\n");
        }
        return Out.text(out, CHUNK_DELAY_MS);
    }

    private static Object chs(Req r) {
        Account a = aiUser(r);
        String q = r.s("question", "").trim();
        if (q.isEmpty()) throw new Fail(422, "请先输入内容");
        String[] address = r.st.cat.relations.getOrDefault(r.i("relation_id", 0), new String[]{"", "", ""});
        List<Integer> ids = new ArrayList<>();
        if (r.s("preset_id") != null && !r.s("preset_id").isBlank()) for (String x : r.s("preset_id").split(",")) ids.add(Roles.parse(x));
        else for (int id : a.chs) if (ids.size() < Misc.CHS_PRE_NUM) ids.add(id);
        Role first = ids.isEmpty() ? null : r.st.cat.roles.get(ids.get(0));
        gate(a, ids.size() == 1 ? first : null);
        int shift = r.i("type", 0) == 1 ? BackendServer.hash(r.s("request_id", "") + r.s("request_index", "")) % 7 + 1 : 0;
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Role role = r.st.cat.roles.get(id);
            if (role == null || (role.vip && !a.vip())) continue;
            String text = relationAdjust(reply(q, Style.of(role), address[2], BackendServer.hash(q + id) + shift), address[0]);
            out.add(m("id", id, "label", role.label, "content", text));
        }
        return out;
    }

    private static Object createImgTask(Req r) {
        Account a = r.user();
        List<String> urls = new ArrayList<>();
        JsonElement list = r.json == null ? null : r.json.get("img_list");
        if (list != null && list.isJsonArray()) for (JsonElement e : (JsonArray) list) if (!e.isJsonNull()) urls.add(e.getAsString());
        if (urls.isEmpty()) throw new Fail(422, "请先选择图片");
        if (urls.size() > 9) throw new Fail(422, "最多选择9张图片");
        if (!a.vip() && a.imgTrialsUsed >= FREE_IMG_ANALYSES) throw new Fail(10002, "聊天分析试用次数已用完");
        State.ImgTask t = new State.ImgTask();
        t.id = r.st.next();
        t.accountId = a.id;
        t.urls = urls;
        r.st.imgTasks.put(t.id, t);
        return m("id", t.id);
    }

    private static Object imgAnalysis(Req r) {
        Account a = r.userOrNull();
        if (a == null) return jsonError(1200, "请先登录");
        State.ImgTask t = r.st.imgTasks.get(r.l("img_task_id", -1));
        if (t == null || t.accountId != a.id) return jsonError(2001, "图片识别失败");
        if (!t.analysed && !a.vip() && a.imgTrialsUsed >= FREE_IMG_ANALYSES) return jsonError(10002, "聊天分析试用次数已用完");
        List<Msg> msgs = new ArrayList<>();
        boolean fromText = false;
        for (String url : t.urls) {
            byte[] bytes = Storage.resolve(r.st, url);
            if (bytes == null) return jsonError(2001, "图片识别失败");
            String text = Storage.asText(bytes);
            if (text != null) {
                fromText = true;
                for (String w : Roles.SENSITIVE) if (text.contains(w)) return jsonError(2002, "存在敏感内容");
                msgs.addAll(ChatAnalysis.parse(List.of(text), a.myNames));
            } else {
                List<Msg> seen = Storage.bubbles(bytes, msgs.size());
                if (seen == null) return jsonError(2001, "图片识别失败");
                msgs.addAll(seen);
            }
        }
        ChatAnalysis.assignRoles(msgs, a.myNames);
        long other = msgs.stream().filter(x -> x.other()).count(), self = msgs.size() - other;
        if (msgs.isEmpty()) return jsonError(2003, "未检测到聊天内容");
        if (msgs.size() < 2) return jsonError(2004, "聊天内容太少");
        if (other == 0) return jsonError(2005, "对方无任何发言");
        if (!t.analysed && !a.vip()) a.imgTrialsUsed++;
        t.analysed = true;

        int score = ChatAnalysis.score(msgs);
        Msg lastOther = null;
        for (Msg x : msgs) if (x.other()) lastOther = x;
        String lastText = fromText ? lastOther.text : "";
        String intent = fromText ? intent(lastText) : score >= 60 ? "chat" : "cold";
        String title = fromText ? "和" + lastOther.speaker + "聊「" + topic(lastText) + "」" : "共" + msgs.size() + "条消息的聊天";
        String analysis = "对方发了" + other + "条，你发了" + self + "条，好感度约" + score + "分。" + ChatAnalysis.band(score);
        Msg last = msgs.get(msgs.size() - 1);
        String risk = self > other * 3 / 2 ? "风险点：你说得比对方多，注意别让对方有压力。"
                : !last.other() ? "风险点：最后一条是你发的，别连续追问，给对方留点空间。" : "机会点：对方刚回复了你，现在是接话的好时机。";
        int[] cards = {201, 202, 204};
        int recommended = score >= 70 ? 2 : score >= 45 ? 0 : 1;
        StringBuilder json = new StringBuilder("{\"chat_title\":\"" + jsonSafe(title) + "\",\"psychological_analysis\":\"" + jsonSafe(analysis)
                + "\",\"core_risk\":\"" + jsonSafe(risk) + "\",\"guidance_hint\":\"" + jsonSafe(HINTS.get(intent)) + "\",\"reply_cards\":[");
        for (int i = 0; i < cards.length; i++) {
            Role role = r.st.cat.roles.get(cards[i]);
            String reply = fromText ? reply(lastText, Style.of(role), "", BackendServer.hash(lastText + role.id)) : Style.of(role).wrap(BODIES.get(intent)[i % 3].replace("「%s」", "这件事"), i);
            if (i > 0) json.append(',');
            json.append("{\"display_name\":\"").append(jsonSafe(role.label)).append("\",\"coach_tip\":\"").append(jsonSafe(tip(role.label, intent)))
                    .append("\",\"reply\":\"").append(jsonSafe(reply)).append("\",\"is_recommended\":").append(i == recommended).append('}');
        }
        json.append("],\"error_code\":0}");
        return Out.text(chunks(json.toString(), 12), CHUNK_DELAY_MS);
    }

    private static Out jsonError(int code, String msg) {
        return Out.text(List.of("{\"error_code\":" + code + ",\"error_msg\":\"" + jsonSafe(msg) + "\"}"), 0);
    }

    private static String tip(String label, String intent) {
        return "用「" + label + "」的方式回应：" + HINTS.get(intent);
    }

    // ---------------------------------------------------------------- the rule-based writer

    /** How a tone writes: openers, closers, emoji and polish templates. */
    static final class Style {
        String[] open, close, polish; String emo;
        static Style of(Role role) {
            Style s = new Style();
            s.open = role.open.length == 0 ? new String[]{""} : role.open;
            s.close = role.close.length == 0 ? new String[]{""} : role.close;
            s.polish = role.polish.length == 0 ? new String[]{"%s"} : role.polish;
            s.emo = role.emo;
            return s;
        }
        /** A custom role writes in the style of its first character word. */
        static Style of(State.CustomRole c, State st) {
            int base = 1;
            for (int id : c.keywordIds) {
                for (Catalog.Word w : st.cat.words) if (w.id == id) {
                    if (w.label.equals("幽默") || w.label.equals("开朗")) base = 2;
                    else if (w.label.equals("温柔") || w.label.equals("体贴") || w.label.equals("细心")) base = 3;
                    else if (w.label.equals("霸道") || w.label.equals("高冷")) base = 8;
                    else if (w.label.equals("可爱")) base = 4;
                }
                break;
            }
            Style s = of(st.cat.roles.get(base));
            if (!c.nickname.isBlank()) s.open = new String[]{c.nickname + "，", s.open[0]};
            return s;
        }
        String wrap(String body, int v) {
            return open[Math.floorMod(v, open.length)] + body + close[Math.floorMod(v / 3, close.length)] + emo;
        }
    }

    static String reply(String q, Style style, String address, int v) {
        String intent = intent(q);
        String[] bodies = BODIES.get(intent);
        String body = bodies[Math.floorMod(v, bodies.length)];
        return address + style.wrap(body.contains("%s") ? String.format(body, topic(q)) : body, v / bodies.length);
    }

    static String polish(String q, Style style, int v) {
        String x = q.replaceAll("[。！？!?.~～\\s]+$", "");
        return String.format(style.polish[Math.floorMod(v, style.polish.length)], x) + (Math.floorMod(v, 2) == 1 ? style.emo : "");
    }

    static String intent(String q) {
        String s = q.toLowerCase();
        if (s.matches(".*(难过|伤心|不开心|累|烦|哭|压力|emo|失眠|生病|难受|委屈).*")) return "comfort";
        if (s.matches(".*(吃饭|约|周末|出去|看电影|见面|一起|逛街|旅行).*")) return "invite";
        if (s.matches(".*(谢谢|感谢|多谢).*")) return "thanks";
        if (s.matches(".*(哈哈|笑死|hhh|好好笑|逗).*")) return "fun";
        if (s.matches(".*(忙|加班|开会|工作|上班|作业).*")) return "busy";
        if (s.matches(".*(喜欢你|想你|爱你|想见你).*")) return "affection";
        if (s.matches("^(你好|在吗|嗨|hi|hello|早安|早上好|晚上好|哈喽).*")) return "greet";
        if (s.matches(".*(随便|算了|呵呵|无所谓)$") || s.matches("^(嗯|哦|噢|好吧)[。.!！]*$")) return "cold";
        if (s.matches(".*[?？吗呢么]\\s*$")) return "question";
        return "chat";
    }

    /** The gist of the words: the last clause, without particles and punctuation, at most 8 chars. */
    static String topic(String q) {
        String[] parts = q.trim().split("[，,。.!！?？~～\\s]+");
        String t = "";
        for (int i = parts.length - 1; i >= 0 && t.isEmpty(); i--) t = parts[i].replaceAll("^(这个|那个|我们|你们|我|你|他|她|就|也|还|那|这)+", "").replaceAll("(啊|呀|呢|吧|吗|哦|啦|了)+$", "");
        if (t.isEmpty()) t = q.trim();
        return lineSafe(clip(t, 8));
    }

    /** At most n characters of s as a person sees them (👍🏻 is one), cut before an emoji code ([呲牙]) that the cut would split, never to nothing. */
    static String clip(String s, int n) {
        String head = s.replaceFirst("(?s)^(\\X{0," + n + "}).*", "$1");
        int open = head.lastIndexOf('[');
        return open > 0 && s.indexOf(']', open) >= head.length() && s.substring(open).matches("(?s)\\[\\p{L}{1,6}].*") ? head.substring(0, open) : head;
    }

    static String relationAdjust(String text, String relation) {
        return relation.equals("同事领导") ? text.replace("你", "您") : text;
    }

    static String timeOfDay() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return h < 5 ? "深夜" : h < 11 ? "早上" : h < 14 ? "中午" : h < 18 ? "下午" : h < 23 ? "晚上" : "深夜";
    }

    /** Super-wording lines: no '|' and no line breaks. */
    static String lineSafe(String s) { return s.replace('|', '/').replaceAll("[\\r\\n]+", " "); }

    /** Values read by regex up to the next quote: no quotes, backslashes or line breaks. */
    static String jsonSafe(String s) { return lineSafe(s).replace('"', '\'').replace("\\", "/"); }

    static List<String> chunks(String s, int size) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < s.length(); ) {
            int end = Math.min(s.length(), s.offsetByCodePoints(i, Math.min(size, s.codePointCount(i, s.length()))));
            out.add(s.substring(i, end));
            i = end;
        }
        return out;
    }
}
