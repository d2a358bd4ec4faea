package standin.backend;

// Stand-in for the app's backend: app config, version check, position banners, intimacy levels,
// keyboard skins, try-page questions, emotion tutors, feedback, and the fire-and-forget telemetry
// (appended to the server's log).

import java.util.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Out;
import standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.m;

final class Misc {

    static final int CHS_PRE_NUM = 5;
    static final String LATEST_VERSION = "v1.9.2";
    /** Channels where the AI features need a formal (logged-in) account, with their versions. */
    static final Map<String, String> AI_NEED_LOGIN = Map.of("huawei", "1.9.0,1.9.2");
    static final String[][] TUTORS = {{"1", "林老师", "恋爱沟通", "情感咨询,恋爱技巧"}, {"2", "周老师", "婚姻家庭", "婚姻关系,沟通技巧"}, {"3", "陈老师", "挽回复合", "情感挽回,心理疏导"}};
    static final String[] INTIMACY = {"刚认识", "聊得来", "有好感", "暧昧中", "热恋中"};

    static void register(BackendServer s) {
        s.on("GET", "v2/app/config", r -> {
            List<Object> needLogin = new ArrayList<>();
            AI_NEED_LOGIN.forEach((ch, v) -> needLogin.add(m("channelName", ch, "version", v)));
            String base = r.st.baseUrl;
            return m("startPopFix", m("coverurl", base + "static/pop/cover.png", "float_url", base + "static/pop/float.png"),
                    "adrEcSwitch", false, "hwBtn", false, "presetActEnImg", base + "static/event/entry_1.png", "chs_pre_num", CHS_PRE_NUM,
                    "cnStatus", List.of(m("channel", 1, "vipRetention", true)), "super_switch", 3, "channel_subscribe_switch", 1,
                    "conf", m("AINeedLogin", needLogin, "float_182_url", base + "static/pop/float_182.png", "android_float_url_new", base + "static/pop/float_new.png",
                            "xunfei_config", m("apiKey", "standin-asr-key", "apiSecret", "standin-asr-secret")));
        });
        s.on("GET", "v2/app/versions/upgradable", r -> {
            String current = r.s("current_version", r.s("version", LATEST_VERSION));
            boolean newer = compare(r.st.latestVersion, current) > 0;
            Map<String, Object> latest = version(r.st, r.st.latestVersion, "修复已知问题，体验更流畅");
            return m("force_upgradable", newer && r.st.forceUpgrade, "fucking", false, "online", true, "enable", true, "upgradable", newer,
                    "version", latest, "current_version", version(r.st, current, ""));
        });
        s.on("GET", "v2/device/get-position-ad", r -> {
            int pos = r.i("position", 1);
            String base = r.st.baseUrl;
            List<Object> banners = new ArrayList<>();
            if (pos == 1) {
                banners.add(ad(base, 11, "新角色上线", 1, 1, "/app/role_event"));
                banners.add(ad(base, 12, "聊天分析，看懂TA的心", 0, 2, null));
            } else if (pos == 5) banners.add(ad(base, 51, "情感导师在线答疑", 0, 1, "/app/teacher"));
            return m("banners", banners);
        });
        s.on("GET", "v2/intimacy/info", r -> {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < INTIMACY.length; i++) out.add(m("id", i + 1, "bot_degree", i * 20, "top_degree", (i + 1) * 20, "desc", INTIMACY[i]));
            return out;
        });
        s.on("GET", "v2/device/get-skins-list", r -> {
            List<Map<String, Object>> all = r.st.cat.skins(r.st.baseUrl);
            int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", 10));
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        });
        s.on("GET", "v2/device/keyboard-default-question", r -> m("questions", r.st.cat.questions, "reply", ""));
        s.on("POST", "v2/emotion-tutor/list", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (String[] t : TUTORS) {
                int id = Integer.parseInt(t[0]);
                int times = 1200 + id * 311 + r.st.tutorClicks.getOrDefault(id, 0);
                List<Object> cats = new ArrayList<>();
                for (String c : t[3].split(",")) cats.add(m("name", c));
                String avatar = r.st.baseUrl + "static/tutor/" + id + ".png";
                out.add(m("id", id, "exTutorId", "gh_tutor" + id, "ex_tutor_id", "gh_tutor" + id, "avatar", avatar, "nickname", t[1],
                        "goodAt", t[2], "good_at", t[2], "consultTimes", times, "consult_times", times, "categories", cats));
            }
            return m("tutors", out);
        });
        s.on("POST", "v2/emotion-tutor/increment", r -> {
            r.user();
            int id = r.i("id", -1);
            if (id < 1 || id > TUTORS.length) throw new Fail(404, "导师不存在");
            r.st.tutorClicks.merge(id, 1, Integer::sum);
            return null;
        });
        s.on("POST", "v2/feedbacks", r -> {
            State.Account a = r.user();
            String content = r.s("content", "").trim();
            if (content.isEmpty()) throw new Fail(422, "请填写反馈内容");
            if (content.length() > 500) throw new Fail(422, "反馈内容不能超过500字");
            r.st.feedbacks.add(m("account", a.id, "type", r.i("type", 4), "content", content, "images", Roles.indexed(r, "images"), "at", BackendServer.now()));
            System.out.println("[backend] feedback from " + a.id + ": " + content);
            return null;
        });
        s.on("POST", "v2/report/keyboard", r -> log(r, "keyboard event " + r.s("event_type")));
        s.on("POST", "v2/report/launchV2", r -> {
            StringBuilder sb = new StringBuilder("launch pos=" + r.s("pos") + " flag=" + r.s("flag"));
            r.p.forEach((k, v) -> { if (k.startsWith("time_list[")) sb.append(' ').append(k).append('=').append(v); });
            return log(r, sb.toString());
        });
        s.on("POST", "api/frontend/device/active", r -> log(r, "device active " + (r.json == null ? "" : r.json.toString())));
        s.on("POST", "v1/report-active", r -> log(r, "report active"));
        s.on("POST", "dataCenter/api/event/upload", r -> log(r, "event " + r.s("event_code", "?")));
    }

    private static Object log(Req r, String line) {
        State.Account a = r.userOrNull();
        r.st.telemetry.add(BackendServer.now() + " " + (a == null ? "-" : a.id) + " " + line);
        return null;
    }

    /** 1 when the channel needs a formal account for AI features in this version. */
    static boolean aiNeedsLogin(Req r) {
        String v = AI_NEED_LOGIN.get(r.s("source", "").toLowerCase());
        return v != null && List.of(v.split(",")).contains(r.s("version", LATEST_VERSION).replace("v", ""));
    }

    private static Map<String, Object> version(State st, String v, String describe) {
        return m("version", v, "describe", describe, "describe_html", describe.isEmpty() ? "" : "<p>" + describe + "</p>",
                "download_url", st.baseUrl + "static/apk/" + v + ".apk", "force_update", false, "online", 1, "apple_h5_pay_enable", false);
    }

    /** A banner with a [route] opens that app page (jump mode 4, with eventId); one without opens the H5 page. */
    private static Map<String, Object> ad(String base, int id, String title, int eventId, int sort, String route) {
        return m("id", id, "img_url", base + "static/banner/ad_" + id + ".png", "jump_mode", route != null ? 4 : 1,
                "link_url", route != null ? route : base + "static/h5/chat_analysis.html", "sort", sort, "title", title,
                "created_at", "2024-01-01 00:00:00", "updated_at", "2024-01-01 00:00:00",
                "preset_recommend_activities_id", eventId, "preset_show_url", base + "static/banner/show_" + id + ".png", "preset_alert_type", route != null ? 1 : 0);
    }

    /** Compares "v1.9.2"-style versions. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Roles.parse(x[i]) : 0, q = i < y.length ? Roles.parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
