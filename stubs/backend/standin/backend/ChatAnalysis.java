package standin.backend;

// Stand-in for the app's backend: in-app chat analysis. Parses pasted chat text (or uploaded
// screenshots) into format messages, runs the confirmation flow (who is who, which contact,
// relationship), the analysis run with its free-trial quota, the streamed summary JSON, records,
// contacts and score changes. All texts are computed from the messages by simple rules.

import com.google.gson.*;
import java.util.*;
import java.util.regex.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Out;
import standin.backend.BackendServer.Req;
import standin.backend.State.Account;
import standin.backend.State.ChatTask;
import standin.backend.State.ChatUser;
import static standin.backend.BackendServer.m;

final class ChatAnalysis {

    static final int FREE_CHAT_ANALYSES = 2;
    static final String[] RELATIONS = {"", "刚认识", "心动对象", "暧昧中", "恋人", "前任", "朋友", "同事"};
    static final String REIMPORT = "这段记录只有你的消息，请导入包含对方发言的记录";

    /** One format message. */
    static final class Msg {
        String id, speaker = "", role = "", text = "", time = "";
        boolean other() { return "other".equals(role); }
        Map<String, Object> json() { return m("message_id", id, "speaker_id", speaker, "role_type", role, "raw_text", text, "time_label", time); }
    }

    static void register(BackendServer s) {
        s.on("POST", "v1/device/users/get-vis-info", r -> {
            Account a = r.user();
            return m("chat_analysis_remain_times", remaining(r, a));
        });
        s.on("POST", "v1/device/users/create-chat-analysis-log-v2", r -> {
            Account a = r.user();
            List<String> texts = new ArrayList<>();
            try {
                for (JsonElement e : JsonParser.parseString(r.s("message", "[]")).getAsJsonArray()) texts.add(e.getAsString());
            } catch (Exception e) { texts.add(r.s("message", "")); }
            List<Msg> msgs = parse(texts, a.myNames);
            return create(r, a, msgs, 1, null);
        });
        s.on("POST", "v1/device/users/create-chat-analysis-log-img", r -> {
            Account a = r.user();
            List<Msg> msgs = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            JsonElement list = r.json == null ? null : r.json.get("img_list");
            if (list != null && list.isJsonArray()) for (JsonElement e : (JsonArray) list) urls.add(e.getAsString());
            if (urls.isEmpty()) throw new Fail(422, "请先选择截图");
            for (String url : urls) {
                byte[] b = Storage.resolve(r.st, url);
                if (b == null) throw new Fail(2001, "图片识别失败，请重新上传");
                String text = Storage.asText(b);
                List<Msg> got = text != null ? parse(List.of(text), a.myNames) : Storage.bubbles(b, msgs.size());
                if (got == null) throw new Fail(2001, "图片识别失败，请重新上传");
                msgs.addAll(got);
            }
            return create(r, a, msgs, 2, urls);
        });
        s.on("POST", "v1/device/users/post-chat-analysis-log-v2", ChatAnalysis::answer);
        s.on("POST", "v1/device/users/post-chat-analysis-v2", ChatAnalysis::run);
        s.on("POST", "v1/device/users/summary-analysis-stream", ChatAnalysis::summaryStream);
        s.on("POST", "v1/device/users/retry-post-chat-analysis", r -> {
            ChatTask t = task(r);
            t.background = r.s("current_background", "").trim();
            t.summary = null;
            t.updatedAt = System.currentTimeMillis();
            return null;
        });
        s.on("GET", "v1/device/users/get-chat-analysis-status", r -> m("status", task(r).summary != null ? 1 : 0));
        s.on("GET", "v1/device/users/get-chat-analysis-detail-log", r -> {
            ChatTask t = task(r);
            return m("id", t.id, "status", t.summary != null ? "success" : "pending", "model_summary_response", t.summary,
                    "format_all", m("messages", jsonMsgs(t.msgs)), "model_item_response", m("messageAnalysisUnits", units(t)),
                    "chat_user_id", t.chatUserId, "chat_other_name", t.otherName, "chat_my_name", t.myName, "type", t.type,
                    "current_background", t.background, "created_at", BackendServer.fmt(t.createdAt), "updated_at", BackendServer.fmt(t.updatedAt));
        });
        s.on("GET", "v1/device/users/chat-analysis-list", r -> {
            Account a = r.user();
            List<String> ids = r.s("chat_analysis_ids") == null ? null : List.of(r.s("chat_analysis_ids").split(","));
            long cu = r.l("chat_user_id", 0);
            List<Object> rows = new ArrayList<>();
            List<ChatTask> all = new ArrayList<>(r.st.chatTasks.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                ChatTask t = all.get(i);
                if (t.accountId != a.id || !t.run) continue;
                if (ids != null && !ids.contains(String.valueOf(t.id))) continue;
                if (cu > 0 && (t.chatUserId == null || t.chatUserId != cu)) continue;
                rows.add(item(r.st, t));
            }
            return BackendServer.page(rows, r.i("page", 1), r.i("pageSize", 10), "v1/device/users/chat-analysis-list", r.st.baseUrl);
        });
        s.on("POST", "v1/device/users/delete-my-analysis", r -> {
            ChatTask t = task(r);
            r.st.chatTasks.remove(t.id);
            return null;
        });
        s.on("GET", "v1/device/users/get-all-chat-user", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (ChatUser u : r.st.chatUsers.values()) if (u.accountId == a.id) out.add(userJson(r.st, u));
            return out;
        });
        s.on("GET", "v1/device/users/get-chat-user-detail", r -> userJson(r.st, chatUser(r, r.l("chat_user_id", 0))));
        s.on("POST", "v1/device/users/update-chat-user", r -> {
            ChatUser u = chatUser(r, r.l("chat_user_id", 0));
            if (r.s("remark_name") != null) u.remark = r.s("remark_name").trim();
            if (r.iOrNull("gender") != null) u.gender = r.iOrNull("gender");
            if (r.iOrNull("relationship") != null) u.relationship = r.iOrNull("relationship");
            if (r.iOrNull("meet_way") != null) u.meetWay = r.iOrNull("meet_way");
            if (r.iOrNull("expect_direction") != null) u.expectDirection = r.iOrNull("expect_direction");
            if (r.s("avatar") != null && !r.s("avatar").isBlank()) u.avatar = r.s("avatar");
            if (r.s("names") != null) {
                List<String> names = new ArrayList<>();
                try { for (JsonElement e : JsonParser.parseString(r.s("names")).getAsJsonArray()) if (!e.getAsString().isBlank()) names.add(e.getAsString().trim()); }
                catch (Exception e) { throw new Fail(422, "names 格式错误"); }
                u.names.clear();
                u.names.addAll(names);
            }
            return null;
        });
        s.on("POST", "v1/device/users/delete-chat-user", r -> {
            ChatUser u = chatUser(r, r.l("chat_user_id", 0));
            r.st.chatUsers.remove(u.id);
            r.st.chatTasks.values().removeIf(t -> t.chatUserId != null && t.chatUserId == u.id);
            return null;
        });
        s.on("POST", "v1/device/users/update-chat-analysis", r -> {
            ChatTask t = task(r);
            ChatUser u = chatUser(r, r.l("chat_user_id", 0));
            t.chatUserId = u.id;
            if (t.otherName != null && !u.names.contains(t.otherName)) u.names.add(t.otherName);
            return null;
        });
        s.on("GET", "v1/device/users/get-recent-point-change", r -> {
            ChatTask t = task(r);
            ChatTask prev = null;
            for (ChatTask x : r.st.chatTasks.values())
                if (x != t && x.run && t.chatUserId != null && t.chatUserId.equals(x.chatUserId) && x.runAt < t.runAt && (prev == null || x.runAt > prev.runAt)) prev = x;
            return m("last_attitude_score", prev == null ? 0 : prev.score, "current_attitude_score", t.score, "is_first_analysis", prev == null ? 1 : 0);
        });
    }

    // ---------------------------------------------------------------- parsing

    private static final Pattern SAID = Pattern.compile("^\\s*([^:：\\s]{1,16})\\s*[:：]\\s*(.+)$");
    private static final Pattern HEADER = Pattern.compile("^\\s*(\\S{1,16})\\s+((?:\\d{4}[-/年])?\\d{1,2}[-/月]\\d{1,2}日?\\s*\\d{1,2}:\\d{2}(?::\\d{2})?|\\d{1,2}:\\d{2}(?::\\d{2})?)\\s*$");
    private static final Pattern TIME = Pattern.compile("^\\s*((?:\\d{4}[-/年])?\\d{1,2}[-/月]\\d{1,2}日?\\s*\\d{1,2}:\\d{2}(?::\\d{2})?|\\d{1,2}:\\d{2})\\s*$");

    /** Pasted chat text: "name: text" lines, or "name time" headers followed by text lines. */
    static List<Msg> parse(List<String> texts, List<String> myNames) {
        List<Msg> out = new ArrayList<>();
        String time = "", headerSpeaker = null;
        for (String block : texts) {
            for (String line : block.replace("\r", "").split("\n")) {
                if (line.isBlank()) continue;
                Matcher h = HEADER.matcher(line), t = TIME.matcher(line), said = SAID.matcher(line);
                if (h.matches()) { headerSpeaker = h.group(1); time = h.group(2); continue; }
                if (t.matches()) { time = t.group(1); continue; }
                Msg msg = new Msg();
                if (said.matches() && !said.group(1).matches("\\d+")) { msg.speaker = said.group(1); msg.text = said.group(2).trim(); headerSpeaker = null; }
                else if (headerSpeaker != null) { msg.speaker = headerSpeaker; msg.text = line.trim(); }
                else if (!out.isEmpty() && !out.get(out.size() - 1).speaker.isEmpty()) { out.get(out.size() - 1).text += "\n" + line.trim(); continue; }
                else msg.text = line.trim();
                msg.time = time;
                msg.id = String.valueOf(out.size() + 1);
                out.add(msg);
            }
        }
        return out;
    }

    /** Without a flow: a known name of mine or "我" is me; otherwise the second speaker is me. */
    static void assignRoles(List<Msg> msgs, List<String> myNames) {
        List<String> speakers = speakers(msgs);
        String me = null;
        for (String sp : speakers) if (isMe(sp, myNames)) me = sp;
        if (me == null && speakers.size() > 1) me = speakers.get(1);
        for (Msg x : msgs) if (x.role.isEmpty()) x.role = x.speaker.equals(me) ? "self" : "other";
    }

    private static boolean isMe(String name, List<String> myNames) {
        return name.equals("我") || name.equalsIgnoreCase("me") || myNames.contains(name);
    }

    static List<String> speakers(List<Msg> msgs) {
        List<String> out = new ArrayList<>();
        for (Msg x : msgs) if (!x.speaker.isEmpty() && !out.contains(x.speaker)) out.add(x.speaker);
        return out;
    }

    // ---------------------------------------------------------------- flow

    private static Object create(Req r, Account a, List<Msg> msgs, int type, List<String> images) {
        if (msgs.isEmpty()) throw new Fail(3004, "未识别到聊天内容，请重新导入");
        ChatTask t = new ChatTask();
        t.id = r.st.next();
        t.logId = r.st.next();
        t.accountId = a.id;
        t.type = type;
        t.trialKey = r.device() != null ? "dev:" + r.device() : "acc:" + a.id;
        t.createdAt = t.updatedAt = System.currentTimeMillis();
        t.msgs.addAll(msgs);
        t.speakers.addAll(speakers(msgs));
        if (images != null) t.images.addAll(images);
        boolean bubbles = !msgs.get(0).role.isEmpty();
        if (bubbles) { t.myName = "我"; t.otherName = "对方"; for (Msg x : msgs) x.speaker = x.other() ? "对方" : "我"; }
        long cu = r.l("chat_user_id", 0);
        if (cu > 0) {
            ChatUser u = r.st.chatUsers.get(cu);
            if (u != null && u.accountId == a.id) { t.specified = true; t.specifiedUserId = cu; }
        }
        r.st.chatTasks.put(t.id, t);
        Map<String, Object> flow = decide(r.st, a, t);
        if (Integer.valueOf(3004).equals(flow.get("analysis_code"))) { r.st.chatTasks.remove(t.id); throw new Fail(3004, REIMPORT); }
        return flow;
    }

    private static Object answer(Req r) {
        Account a = r.user();
        ChatTask t = task(r);
        String action = r.s("action", t.nextAction);
        switch (action) {
            case "choose_self": {
                String me = r.need("chat_my_name");
                if (!t.speakers.contains(me)) throw new Fail(422, "请选择聊天中的昵称");
                t.myName = me;
                if (!a.myNames.contains(me)) a.myNames.add(me);
                break;
            }
            case "choose_speaker_role": {
                boolean self = r.need("speaker_role").equalsIgnoreCase("self");
                String name = t.speakers.isEmpty() ? "对方" : t.speakers.get(0);
                for (Msg x : t.msgs) { x.role = self ? "self" : "other"; if (x.speaker.isEmpty()) x.speaker = self ? "我" : name; }
                t.myName = self ? name : "我";
                if (self) t.singleSelfOnly = true; else t.otherName = name;
                break;
            }
            case "confirm_chat_user_name": {
                long id = r.l("chat_user_id", t.specifiedUserId != null ? t.specifiedUserId : 0);
                ChatUser u = r.st.chatUsers.get(id);
                if ("1".equals(r.s("confirm")) && u != null && u.accountId == a.id) link(t, u);
                else { t.specified = false; t.specifiedUserId = null; t.nextAction = "declined"; }
                break;
            }
            case "choose_chat_user": {
                ChatUser u = r.st.chatUsers.get(r.l("chat_user_id", 0));
                if (u != null && u.accountId == a.id) link(t, u); else t.nextAction = "declined";
                break;
            }
            case "choose_relationship": {
                int rel = Roles.parse(r.need("relationship"));
                ChatUser u = new ChatUser();
                u.id = r.st.next();
                u.accountId = a.id;
                u.relationship = rel >= 1 && rel <= 7 ? rel : 1;
                u.remark = t.otherName == null ? "" : t.otherName;
                if (t.otherName != null) u.names.add(t.otherName);
                r.st.chatUsers.put(u.id, u);
                link(t, u);
                break;
            }
            default:
                throw new Fail(422, "不支持的步骤 " + action);
        }
        t.updatedAt = System.currentTimeMillis();
        return decide(r.st, a, t);
    }

    private static void link(ChatTask t, ChatUser u) {
        t.chatUserId = u.id;
        if (t.otherName != null && !u.names.contains(t.otherName)) u.names.add(t.otherName);
    }

    /** Works out the next question of the flow and answers with the flow data. */
    private static Map<String, Object> decide(State st, Account a, ChatTask t) {
        boolean declined = "declined".equals(t.nextAction);
        Map<String, Object> payload = m("speaker_names", t.speakers, "single_speaker", t.speakers.size() <= 1,
                "speaker_role_options", List.of(m("type", "self", "name", "我发的"), m("type", "other", "name", "对方发的")),
                "chat_other_name", t.otherName, "chat_user_id", null, "chat_users", List.of(),
                "specified_chat_user_id", t.specifiedUserId, "specified_chat_user", null,
                "confirm_options", List.of(m("type", true, "name", "是同一个人"), m("type", false, "name", "不是，是新的人")),
                "relationship_options", relationOptions());
        Integer code = null;
        if (t.myName == null) {
            for (String sp : t.speakers) if (isMe(sp, a.myNames)) t.myName = sp;
        }
        if (t.myName == null) t.nextAction = t.speakers.size() <= 1 ? "choose_speaker_role" : "choose_self";
        else {
            if (t.msgs.get(0).role.isEmpty() || t.otherName == null) {
                Map<String, Integer> count = new LinkedHashMap<>();
                for (Msg x : t.msgs) {
                    if (x.role.isEmpty()) x.role = x.speaker.equals(t.myName) ? "self" : "other";
                    if (x.other()) count.merge(x.speaker, 1, Integer::sum);
                }
                t.otherName = count.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
            }
            payload.put("chat_other_name", t.otherName);
            if (t.singleSelfOnly || t.msgs.stream().noneMatch(Msg::other)) { code = 3004; t.nextAction = "failed"; }
            else if (t.chatUserId != null) t.nextAction = "analyze";
            else if (t.specified && t.specifiedUserId != null && st.chatUsers.get(t.specifiedUserId) != null) {
                ChatUser u = st.chatUsers.get(t.specifiedUserId);
                if (u.names.contains(t.otherName)) { link(t, u); t.nextAction = "analyze"; }
                else { t.nextAction = "confirm_chat_user_name"; payload.put("specified_chat_user", option(u)); payload.put("chat_user_id", u.id); }
            } else {
                List<ChatUser> same = new ArrayList<>();
                for (ChatUser u : st.chatUsers.values()) if (u.accountId == a.id && u.names.contains(t.otherName)) same.add(u);
                if (same.isEmpty() || declined) t.nextAction = "choose_relationship";
                else if (same.size() == 1) { t.nextAction = "confirm_chat_user_name"; payload.put("chat_user_id", same.get(0).id); payload.put("specified_chat_user", option(same.get(0))); }
                else { t.nextAction = "choose_chat_user"; List<Object> opts = new ArrayList<>(); for (ChatUser u : same) opts.add(option(u)); payload.put("chat_users", opts); }
            }
        }
        Map<String, Object> flow = m("chat_analysis_id", t.id, "chat_analysis_log_id", t.logId,
                "status", "analyze".equals(t.nextAction) ? "ready" : "pending", "next_action", t.nextAction,
                "chat_my_name", t.myName, "chat_other_name", t.otherName, "chat_user_id", t.chatUserId,
                "is_specified_chat_user", t.specified, "payload", payload);
        if (code != null) flow.put("analysis_code", code);
        return flow;
    }

    private static List<Object> relationOptions() {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i < RELATIONS.length; i++) out.add(m("name", RELATIONS[i], "type", i));
        return out;
    }

    private static Map<String, Object> option(ChatUser u) {
        List<Object> names = new ArrayList<>();
        for (String n : u.names) names.add(m("name", n));
        return m("id", u.id, "remark_name", u.remark, "relationship", u.relationship, "get_names", names);
    }

    // ---------------------------------------------------------------- run and summary

    private static int remaining(Req r, Account a) {
        String key = r.device() != null ? "dev:" + r.device() : "acc:" + a.id;
        return Math.max(0, FREE_CHAT_ANALYSES - r.st.chatTrialsUsed.getOrDefault(key, 0));
    }

    private static Object run(Req r) {
        Account a = r.user();
        ChatTask t = task(r);
        if (!"analyze".equals(t.nextAction)) throw new Fail(3005, "请先完成分析前的确认");
        if (!t.unlocked) {
            if (!a.vip()) {
                int used = r.st.chatTrialsUsed.getOrDefault(t.trialKey, 0);
                if (used >= FREE_CHAT_ANALYSES) throw new Fail(10002, "免费分析次数已用完，开通会员继续分析");
                r.st.chatTrialsUsed.put(t.trialKey, used + 1);
            }
            t.unlocked = true;
        }
        t.score = score(t.msgs);
        long other = t.msgs.stream().filter(Msg::other).count();
        t.title = title(t.score);
        t.desc = "共" + t.msgs.size() + "条消息，对方" + other + "条；" + band(t.score);
        t.attitudeDesc = band(t.score);
        t.overview = (t.otherName == null ? "对方" : t.otherName) + "的回应" + (t.score >= 55 ? "积极" : "偏冷淡") + "，好感度" + t.score + "分";
        if (!t.run) t.runAt = System.currentTimeMillis();
        t.run = true;
        t.updatedAt = System.currentTimeMillis();
        Map<String, Object> res = item(r.st, t);
        res.put("get_chat_analysis_log", m("id", t.logId, "chat_user_id", t.chatUserId, "chat_other_name", t.otherName, "chat_my_name", t.myName,
                "format_all", m("messages", jsonMsgs(t.msgs)), "model_item_response", m("messageAnalysisUnits", units(t))));
        return res;
    }

    private static Object summaryStream(Req r) {
        Account a = r.user();
        ChatTask t = task(r);
        if (!t.run) throw new Fail(3005, "请先开始分析");
        if (!a.vip() && !t.unlocked) throw new Fail(10001, "生成完整总结需要开通会员");
        if (r.s("current_background") != null) t.background = r.s("current_background").trim();
        List<Msg> msgs = t.msgs;
        try {
            List<Msg> sent = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(r.s("messages", "")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Msg x = new Msg();
                x.id = str(o, "message_id"); x.speaker = str(o, "speaker_id"); x.role = str(o, "role_type"); x.text = str(o, "raw_text"); x.time = str(o, "time_label");
                sent.add(x);
            }
            if (!sent.isEmpty() && sent.stream().anyMatch(Msg::other)) msgs = sent;
        } catch (Exception ignored) { /* the stored messages are used */ }
        t.score = score(msgs);
        t.summary = summary(r.st, t, msgs);
        t.updatedAt = System.currentTimeMillis();
        return Out.text(Streams.chunks(BackendServer.GSON.toJson(t.summary), 24), 20);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int score(List<Msg> msgs) {
        int other = 0, self = 0, otherLen = 0, selfLen = 0, questions = 0, warm = 0, cold = 0;
        for (Msg x : msgs) {
            if (x.other()) {
                other++; otherLen += x.text.length();
                if (x.text.matches("(?s).*[?？吗呢].*")) questions++;
                if (x.text.matches("(?s).*(哈哈|嘻嘻|好呀|好啊|喜欢|想你|一起|可以呀|😊|😄|❤|～|~|！).*")) warm++;
                if (x.text.matches("^(嗯|哦|噢|好吧|随便|算了|呵呵|在忙|忙)[。.!！]*$")) cold++;
            } else { self++; selfLen += x.text.length(); }
        }
        if (other == 0) return 10;
        double s = 50 + Math.min(questions, 4) * 6 + Math.min(warm, 5) * 4 - cold * 8;
        if (self > 0) {
            s += Math.max(-15, Math.min(15, ((double) otherLen / other / Math.max(1.0, (double) selfLen / self) - 1) * 10));
            s += ((double) other / (other + self) - 0.5) * 40;
        }
        return (int) Math.max(5, Math.min(98, Math.round(s)));
    }

    static String band(int score) {
        return score >= 75 ? "对方回应积极，明显愿意和你聊下去。" : score >= 55 ? "对方态度友好，还在慢慢观察你。"
                : score >= 35 ? "对方回应一般，需要找到共同话题。" : "对方回应偏冷淡，投入度不高。";
    }

    private static String title(int score) {
        return score >= 75 ? "对方对你很有好感，可以大胆推进" : score >= 55 ? "对方愿意和你聊，但还在观察"
                : score >= 35 ? "对方态度一般，先找到共同话题" : "对方目前兴趣不高，建议放慢节奏";
    }

    private static String emotion(String text) {
        if (text.matches("(?s).*(哈哈|嘻嘻|开心|喜欢|好呀|😊|😄|❤).*")) return "开心";
        if (text.matches("(?s).*(累|烦|难过|不开心|生气|委屈).*")) return "低落";
        if (text.matches("^(嗯|哦|噢|好吧|随便|算了|呵呵)[。.!！]*$")) return "冷淡";
        return "平静";
    }

    private static List<Object> units(ChatTask t) {
        List<Object> out = new ArrayList<>();
        if (!t.run) return out;
        for (Msg x : t.msgs) {
            if (!x.other() || out.size() >= 8) continue;
            String intent = Streams.intent(x.text), emo = emotion(x.text);
            out.add(m("anchorMessageId", x.id, "analysisTitle", "对方情绪：" + emo, "analysisContent", Streams.HINTS.get(intent)));
        }
        return out;
    }

    private static Map<String, Object> summary(State st, ChatTask t, List<Msg> msgs) {
        int other = 0, self = 0, warm = 0, cold = 0;
        Msg lastOther = null;
        List<Object> insights = new ArrayList<>();
        for (Msg x : msgs) {
            if (!x.other()) { self++; continue; }
            other++;
            lastOther = x;
            String emo = emotion(x.text);
            if (emo.equals("开心")) warm++;
            if (emo.equals("冷淡")) cold++;
            insights.add(m("message_id", x.id, "status", emo.equals("开心") ? "positive" : emo.equals("平静") ? "neutral" : "negative",
                    "emotion", emo, "intent", Streams.HINTS.get(Streams.intent(x.text))));
        }
        int share = other + self == 0 ? 0 : other * 100 / (other + self);
        ChatUser u = t.chatUserId == null ? null : st.chatUsers.get(t.chatUserId);
        String name = t.otherName == null ? "对方" : t.otherName;
        String context = (u != null && u.relationship > 0 && u.relationship < RELATIONS.length ? "你们的关系是「" + RELATIONS[u.relationship] + "」，" : "")
                + (t.background.isEmpty() ? "" : "结合你补充的背景「" + (t.background.length() > 20 ? t.background.substring(0, 20) + "…" : t.background) + "」，");
        String lastText = lastOther == null ? "" : lastOther.text;
        String topic = Streams.topic(lastText), quoted = Streams.clip(lastText, 16);
        Streams.Style warmStyle = Streams.Style.of(st.cat.roles.get(201)), direct = Streams.Style.of(st.cat.roles.get(204));
        List<Object> findings = List.of(
                m("title", "主动程度", "interpretation", name + "发了" + other + "条消息，占全部的" + share + "%。" + (share >= 50 ? "对方愿意投入时间回复你。" : "目前更多是你在推动聊天。"), "label", share >= 50 ? "积极" : "被动"),
                m("title", "情绪信号", "interpretation", "对方有" + warm + "条消息带着开心的情绪，" + cold + "条比较冷淡。", "label", warm >= cold ? "正向" : "偏冷"),
                m("title", "聊天话题", "interpretation", "最近一次对方聊到「" + topic + "」，" + Streams.HINTS.get(Streams.intent(lastText)) + "。", "label", "话题"));
        List<Object> steps = List.of(
                m("direction_id", "advance", "label", "推进关系", "advice_title", t.score >= 55 ? "顺势发出邀约" : "先把话题聊热",
                        "explanation", context + (t.score >= 55 ? "对方态度友好，可以把线上聊天往线下推进。" : "对方还在观察，先多聊对方感兴趣的事。"),
                        "action", t.score >= 55 ? "约一个具体时间和地点" : "围绕「" + topic + "」多问一句",
                        "reply", Streams.reply(lastText, direct, "", BackendServer.hash(lastText + "advance")), "limitations", List.of("不要一次发太多条", "对方没回复时别连续追问")),
                m("direction_id", "steady", "label", "稳住节奏", "advice_title", "先回应对方的情绪",
                        "explanation", context + "对方最后说「" + (quoted.equals(lastText) ? lastText : quoted + "…") + "」，先接住这句话。",
                        "action", "用共情的方式回复最后一条消息",
                        "reply", Streams.reply(lastText, warmStyle, "", BackendServer.hash(lastText + "steady")), "limitations", List.of("避免说教", "少用反问句")));
        Map<String, Object> sum = m("core_conclusion", m("summary", title(t.score), "explanation", context + band(t.score) + "好感度" + t.score + "分。"),
                "attitude", m("score", t.score, "rubric_version", "standin-1", "description", band(t.score)),
                "findings", findings, "next_steps", steps, "message_insights", insights);
        return m("summary", sum);
    }

    // ---------------------------------------------------------------- records and contacts

    private static Map<String, Object> item(State st, ChatTask t) {
        long other = t.msgs.stream().filter(Msg::other).count();
        ChatUser u = t.chatUserId == null ? null : st.chatUsers.get(t.chatUserId);
        return m("id", t.id, "user_id", t.accountId, "chat_user_id", t.chatUserId,
                "chat_user_name", u != null && !u.remark.isEmpty() ? u.remark : t.otherName, "type", t.type, "status", t.summary != null ? 1 : 0,
                "message_count", t.msgs.size(), "message_count_self", t.msgs.size() - other, "message_count_other", other,
                "analysis_overview", t.overview, "current_background", t.background, "summary_title", t.title, "summary_desc", t.desc,
                "attitude_score", t.score, "attitude_description", t.attitudeDesc,
                "created_at", BackendServer.fmt(t.createdAt), "updated_at", BackendServer.fmt(t.updatedAt),
                "chat_user", u == null ? null : userJson(st, u), "format_all", m("messages", jsonMsgs(t.msgs)));
    }

    private static List<Object> jsonMsgs(List<Msg> msgs) {
        List<Object> out = new ArrayList<>();
        for (Msg x : msgs) out.add(x.json());
        return out;
    }

    private static Map<String, Object> userJson(State st, ChatUser u) {
        int count = 0;
        for (ChatTask t : st.chatTasks.values()) if (t.run && t.chatUserId != null && t.chatUserId == u.id) count++;
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < u.names.size(); i++) names.add(m("id", u.id * 100 + i, "name", u.names.get(i)));
        return m("id", u.id, "user_id", u.accountId, "relationship", u.relationship, "remark_name", u.remark, "avatar", u.avatar,
                "gender", u.gender, "meet_way", u.meetWay, "expect_direction", u.expectDirection, "get_analyses_count", count, "get_names", names);
    }

    private static ChatTask task(Req r) {
        Account a = r.user();
        ChatTask t = r.st.chatTasks.get(r.l("chat_analysis_id", -1));
        if (t == null || t.accountId != a.id) throw new Fail(404, "分析记录不存在");
        return t;
    }

    private static ChatUser chatUser(Req r, long id) {
        Account a = r.user();
        ChatUser u = r.st.chatUsers.get(id);
        if (u == null || u.accountId != a.id) throw new Fail(404, "聊天对象不存在");
        return u;
    }
}
