package standin.backend;

// Stand-in for the app's backend: keyboard roles. The user's reply-helper (bnh) and super-wording
// (chs) lists, the role market (tags, lists, events, add to keyboard with the VIP gate), the
// opening-line list, relations, and custom roles with their vocabulary and hobbies.

import com.google.gson.*;
import java.util.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;
import standin.backend.Catalog.Role;
import standin.backend.State.Account;
import standin.backend.State.CustomRole;
import static standin.backend.BackendServer.m;

final class Roles {

    static final List<String> SENSITIVE = List.of("傻逼", "垃圾", "去死", "赌博", "色情", "毒品");

    static void register(BackendServer s) {
        s.on("GET", "v2/device/my-bnh-list", r -> bnhList(r.st, r.user()));
        s.on("GET", "v2/chat/my-bangnihui-v3", r -> bnhList(r.st, r.user()));
        s.on("POST", "v1/chat/post-my-keyboard", r -> {
            Account a = r.user();
            List<String> ids = new ArrayList<>();
            for (String v : indexed(r, "my_keyboard_id")) {
                String[] p = v.split("_");
                int id = parse(p[0]), type = p.length > 1 ? parse(p[1]) : 1;
                boolean known = type == 2 ? ownRole(r.st, a, id) != null : isKind(r.st, id, "bnh");
                if (known && !ids.contains(id + "_" + type)) ids.add(id + "_" + type);
            }
            if (ids.isEmpty()) throw new Fail(20001, "键盘上至少保留一个角色");
            a.bnh = ids;
            return null;
        });
        s.on("GET", "v2/device/my-chs-list", r -> {
            List<Object> out = new ArrayList<>();
            for (int id : r.user().chs) { Role role = r.st.cat.roles.get(id); if (role != null) out.add(tone(role, 1)); }
            return out;
        });
        s.on("POST", "v1/chat/keyboards_save", r -> {
            Account a = r.user();
            List<Integer> ids = new ArrayList<>();
            for (String v : indexed(r, "my_keyboard_id")) { int id = parse(v); if (isKind(r.st, id, "chs") && !ids.contains(id)) ids.add(id); }
            if (ids.isEmpty()) throw new Fail(20001, "至少保留一个话术");
            a.chs = ids;
            return null;
        });
        s.on("GET", "v2/device/get-default-chs", r -> {
            r.user();
            List<Object> out = new ArrayList<>();
            for (Role role : r.st.cat.roles("chs")) if (!role.vip && out.size() < Misc.CHS_PRE_NUM) out.add(preset(role));
            return out;
        });
        s.on("GET", "v2/device/chs-change", r -> {
            Account a = r.user();
            List<Role> all = r.st.cat.roles("chs");
            int page = Math.max(1, r.i("page", 1)), rel = r.i("relationship_id", 0);
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Misc.CHS_PRE_NUM && i < all.size(); i++) {
                Role role = all.get((page * Misc.CHS_PRE_NUM + rel + i) % all.size());
                if (!role.vip || a.vip()) out.add(preset(role));
            }
            return out;
        });
        s.on("GET", "v2/chat/keyboard_base", r -> {
            List<Object> rel = new ArrayList<>();
            r.st.cat.relations.forEach((id, v) -> rel.add(m("id", id, "name", v[0], "desc", v[1])));
            return m("relation_types", rel);
        });
        s.on("POST", "v2/chat/preset-statistics", r -> {
            r.user();
            r.st.presetUse.merge(r.i("preset_id", 0), 1, Integer::sum);
            return null;
        });
        s.on("GET", "v2/device/kcb-list", r -> {
            Account a = r.user();
            Integer cat = r.iOrNull("category_id");
            List<Object> out = new ArrayList<>();
            for (Role role : r.st.cat.roles("kcb")) if (cat == null || cat == 0 || role.cat == cat) out.add(tone(role, 1));
            return out;
        });
        s.on("GET", "v2/device/get-bnh-tags", r -> tags(r.st.cat.bnhTags));
        s.on("GET", "v2/device/get-chs-tags", r -> tags(r.st.cat.chsTags));
        s.on("GET", "v2/account/presets/categories", r -> tags(r.st.cat.bnhTags));
        s.on("GET", "v2/device/get-bnh-emotional-preset", r -> {
            Account a = r.user();
            int tag = r.i("new_tag_id", 0);
            if (!r.st.cat.bnhTags.containsKey(tag)) tag = r.st.cat.bnhTags.keySet().iterator().next();
            return m("id", tag, "category_name", r.st.cat.bnhTags.get(tag), "data", inTag(r.st, a, "bnh", tag));
        });
        s.on("GET", "v2/account/presets/list", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            int only = r.i("category_id", 0);
            r.st.cat.bnhTags.forEach((id, name) -> { if (only == 0 || only == id) out.add(m("id", id, "category_name", name, "data", inTag(r.st, a, "bnh", id))); });
            return out;
        });
        s.on("GET", "v2/device/get-chs-list", r -> {
            Account a = r.user();
            int tag = r.i("tag_id", 0), page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", 20));
            List<Object> all = tag == 0 ? roleBeans(r.st, a, r.st.cat.roles("chs")) : inTag(r.st, a, "chs", tag);
            int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
            return m("presets", new ArrayList<>(all.subList(from, to)), "has_more", to < all.size() ? 1 : 0);
        });
        s.on("POST", "v1/account/presets/add-to-keyboard", r -> {
            Account a = r.user();
            int id = r.i("id", 0), event = r.i("event_type", 1);
            String key;
            if (event == 2) {
                CustomRole c = ownRole(r.st, a, id);
                if (c == null) throw new Fail(404, "角色不存在");
                key = id + "_2";
            } else {
                Role role = r.st.cat.roles.get(id);
                if (role == null || !role.kind.equals("bnh")) throw new Fail(404, "角色不存在");
                if (role.vip && !a.vip()) throw new Fail(10001, "该角色为会员专属，开通会员即可添加");
                key = id + "_1";
            }
            if (a.bnh.contains(key)) throw new Fail(20000, "已添加到键盘");
            a.bnh.add(key);
            return null;
        });
        s.on("POST", "v2/account/presets/keyboards_add", r -> {
            Account a = r.user();
            Role role = r.st.cat.roles.get(r.i("id", 0));
            if (role == null || !role.kind.equals("chs")) throw new Fail(404, "话术不存在");
            if (role.vip && !a.vip()) throw new Fail(10001, "该话术为会员专属，开通会员即可添加");
            if (a.chs.contains(role.id)) throw new Fail(20000, "已添加到键盘");
            a.chs.add(role.id);
            return null;
        });
        s.on("GET", "v2/device/presets/activities", r -> {
            Account a = r.user();
            int id = r.i("id", 1);
            List<Role> list = new ArrayList<>();
            for (Role role : r.st.cat.roles("bnh")) if (id == 2 ? role.hot : role.isNew) list.add(role);
            return m("id", id, "show_name", id == 2 ? "热门角色榜" : "新角色上线", "head_img_url", r.st.baseUrl + "static/event/" + id + ".png",
                    "bg_color", id == 2 ? "#FFF1E6" : "#EEF0FF", "btn_color", "#7A8BFA", "presets", roleBeans(r.st, a, list));
        });
        s.on("GET", "v2/device/group_activities", r -> List.of(
                m("id", 1, "show_name", "新角色上线", "entrance_img_url", r.st.baseUrl + "static/event/entry_1.png", "is_active", 1),
                m("id", 2, "show_name", "热门角色榜", "entrance_img_url", r.st.baseUrl + "static/event/entry_2.png", "is_active", 1)));
        s.on("GET", "v2/device/get-last-emotional-preset", r -> {
            Account a = r.user();
            List<Role> fresh = new ArrayList<>();
            for (Role role : r.st.cat.roles("bnh")) if (role.isNew && !a.bnh.contains(role.id + "_1")) fresh.add(role);
            return m("preset_recommend", roleBeans(r.st, a, fresh));
        });

        // custom roles
        s.on("GET", "v2/account/presets/base", Roles::words);
        s.on("GET", "v2/account/presets/baseV2", Roles::words);
        s.on("POST", "v1/account/presets/basic-store", r -> {
            Account a = r.user();
            String label = r.need("label");
            check(label, 8, "爱好");
            for (Catalog.Word w : r.st.userWords.values()) if (w.user.equals(String.valueOf(a.id)) && w.label.equals(label)) return m("id", w.id);
            Catalog.Word w = new Catalog.Word((int) r.st.next(), "hobby", label, r.s("emoticons", ""), 0);
            w.user = String.valueOf(a.id);
            r.st.userWords.put(w.id, w);
            return m("id", w.id);
        });
        s.on("POST", "v1/account/presets/store", r -> m("id", store(r, r.user()).id));
        s.on("POST", "v1/account/presets/verify", r -> {
            r.user();
            check(r.s("name", ""), 10, "角色名");
            check(r.s("nickname", ""), 10, "称呼");
            check(r.s("job", ""), 12, "职业");
            return m("pass", true);
        });
        s.on("POST", "v1/device/update-pre-emotional-preset-keyboard", r -> {
            Account a = r.user();
            CustomRole c = r.i("id", 0) > 0 && ownRole(r.st, a, r.i("id", 0)) != null ? ownRole(r.st, a, r.i("id", 0)) : store(r, a, guideName(r));
            a.preKeyboardRole = c.id;
            c.generated = true;
            // the guide's role carries the user's own gender and birthday: they become the profile's
            if (r.s("gander") != null) a.gender = r.i("gander", a.gender);
            if (r.s("birthday") != null && !r.s("birthday").isBlank()) a.birthday = r.s("birthday").trim();
            String key = c.id + "_2";
            a.bnh.remove(key);
            a.bnh.add(0, key);
            c.status = 2;
            return m("id", c.id);
        });
        s.on("POST", "v1/account/presets/info", r -> {
            Account a = r.user();
            CustomRole c = ownRole(r.st, a, r.i("id", 0));
            if (c == null) throw new Fail(404, "角色不存在");
            return customBean(r.st, a, c);
        });
        s.on("POST", "v1/account/presets/avatar", r -> {
            Account a = r.user();
            CustomRole c = ownRole(r.st, a, r.i("id", 0));
            if (c == null) throw new Fail(404, "角色不存在");
            int n = c.avatar.isEmpty() ? 0 : BackendServer.hash(c.avatar) % 6 + 1;
            c.avatar = r.st.baseUrl + "static/custom/" + (c.gender == 1 ? "m" : "f") + "_" + (n % 6 + 1) + ".png";
            return m("avatar", c.avatar);
        });
        s.on("GET", "v1/account/presets/history", r -> {
            Account a = r.user();
            List<CustomRole> mine = new ArrayList<>();
            for (CustomRole c : r.st.customRoles.values()) if (c.accountId == a.id) mine.add(0, c);
            int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", 20));
            List<Object> out = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) out.add(customBean(r.st, a, mine.get(i)));
            return out;
        });
    }

    // ---------------------------------------------------------------- beans

    static List<Object> bnhList(State st, Account a) {
        List<Object> out = new ArrayList<>();
        for (String key : a.bnh) {
            String[] p = key.split("_");
            int id = parse(p[0]);
            if (p.length > 1 && p[1].equals("2")) {
                CustomRole c = ownRole(st, a, id);
                if (c != null) out.add(m("id", c.id, "type", 2, "label", c.name, "emoticons", "✨", "bh_sw", 1, "chs_sw", 1, "is_vip", 0, "avatar", c.avatar));
            } else {
                Role role = st.cat.roles.get(id);
                if (role != null) out.add(tone(role, 1));
            }
        }
        return out;
    }

    static Map<String, Object> tone(Role role, int type) {
        return m("id", role.id, "type", type, "label", role.label, "emoticons", role.emo, "desc", role.desc,
                "bh_sw", 1, "chs_sw", role.kind.equals("bnh") ? 1 : 0, "is_vip", role.vip ? 1 : 0);
    }

    static Map<String, Object> preset(Role role) {
        return m("id", role.id, "show_name", role.label, "label", role.label);
    }

    static Map<String, Object> roleBean(State st, Account a, Role role) {
        boolean added = role.kind.equals("chs") ? a.chs.contains(role.id) : a.bnh.contains(role.id + "_1");
        int uses = st.presetUse.getOrDefault(role.id, 0);
        return m("id", role.id, "label", role.label, "desc", role.desc, "avatar", st.cat.avatar(st.baseUrl, role.kind, role.id),
                "emoticons", role.emo, "category_id", role.cat, "category_name", st.cat.bnhTags.get(role.cat),
                "is_default", role.def ? 1 : 0, "isHot", role.hot ? 1 : 0, "times", String.valueOf(1000 + role.id * 37 + uses),
                "is_new", role.isNew ? 1 : 0, "is_vip", role.vip ? 1 : 0, "add_status", added ? 2 : role.vip && !a.vip() ? 3 : 1);
    }

    static List<Object> roleBeans(State st, Account a, List<Role> roles) {
        List<Object> out = new ArrayList<>();
        for (Role role : roles) out.add(roleBean(st, a, role));
        return out;
    }

    /** Tag 1 ("hot") holds the hot roles as well as its own. */
    private static List<Object> inTag(State st, Account a, String kind, int tag) {
        List<Role> list = new ArrayList<>();
        for (Role role : st.cat.roles(kind)) if (role.cat == tag || (tag == 1 && role.hot)) list.add(role);
        return roleBeans(st, a, list);
    }

    private static List<Object> tags(Map<Integer, String> tags) {
        List<Object> out = new ArrayList<>();
        tags.forEach((id, name) -> out.add(m("id", id, "category_name", name, "tag_name", name)));
        return out;
    }

    private static Object words(Req r) {
        Account a = r.user();
        String usage = r.s("usage", "characters");
        Integer hot = r.iOrNull("isHot");
        int size = Math.max(1, r.i("pageSize", 100));
        List<Object> out = new ArrayList<>();
        List<Catalog.Word> all = new ArrayList<>(r.st.cat.words);
        for (Catalog.Word w : r.st.userWords.values()) if (w.user.equals(String.valueOf(a.id))) all.add(w);
        for (Catalog.Word w : all) {
            if (!w.usage.equals(usage) || (hot != null && hot == 1 && w.hot != 1) || out.size() >= size) continue;
            out.add(m("id", w.id, "label", w.label, "emoticons", w.emo, "isHot", w.hot,
                    "admin_name", w.user == null ? "官方" : "", "user_name", w.user == null ? "" : a.nickname));
        }
        return out;
    }

    private static CustomRole store(Req r, Account a) {
        return store(r, a, "");
    }

    /**
     * The first-run guide sends a role with no name (gender, birthday and the picked preset tags in
     * "pid"): the server names it after those tags.
     */
    private static String guideName(Req r) {
        List<String> labels = new ArrayList<>();
        for (String p : r.s("pid", "").split(",")) {
            int id = parse(p);
            for (Catalog.Word w : r.st.cat.words) if (w.id == id) labels.add(w.label);
        }
        String name = labels.isEmpty() ? "专属角色" : String.join("·", labels);
        return name.length() > 10 ? name.substring(0, 10) : name;
    }

    private static CustomRole store(Req r, Account a, String defaultName) {
        String name = r.s("name", "").trim();
        if (name.isEmpty()) name = defaultName;
        check(name, 10, "角色名");
        if (name.isEmpty()) throw new Fail(422, "请填写角色名");
        int id = r.i("id", 0);
        CustomRole c = id > 0 ? ownRole(r.st, a, id) : null;
        if (c == null) {
            c = new CustomRole();
            c.id = (int) r.st.next();
            c.accountId = a.id;
            c.createdAt = System.currentTimeMillis();
            r.st.customRoles.put(c.id, c);
        }
        c.name = name;
        c.nickname = r.s("nickname", c.nickname);
        c.birthday = r.s("birthday", c.birthday);
        c.job = r.s("job", c.job);
        c.pid = r.s("pid", c.pid);
        c.gender = r.i("gander", c.gender);
        c.type = r.i("type", c.type);
        c.eventType = r.i("event_type", c.eventType);
        c.statusName = r.s("status_name", c.statusName);
        if (r.s("avatar") != null && !r.s("avatar").isBlank()) c.avatar = r.s("avatar");
        if (r.json != null) {
            if (r.json.has("hobby_ids")) c.hobbyIds = ints(r.json.get("hobby_ids"));
            if (r.json.has("personal_preset_ids")) c.keywordIds = ints(r.json.get("personal_preset_ids"));
        }
        if (r.s("form") != null) c.generated = true;
        c.status = status(a, c);
        return c;
    }

    private static Map<String, Object> customBean(State st, Account a, CustomRole c) {
        c.status = status(a, c);
        return m("id", c.id, "name", c.name, "nickname", c.nickname, "avatar", c.avatar, "birthday", c.birthday, "gander", c.gender,
                "job", c.job, "pid", c.pid, "type", c.type, "event_type", c.eventType, "status", c.status,
                "status_name", c.status == 2 ? "已在键盘" : "未添加", "is_unlock", true, "created_at", BackendServer.fmt(c.createdAt),
                "hobby_ids", c.hobbyIds, "personal_preset_ids", c.keywordIds,
                "hobbies", wordBeans(st, c.hobbyIds), "personal_presets", wordBeans(st, c.keywordIds));
    }

    private static List<Object> wordBeans(State st, List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Catalog.Word w = st.userWords.get(id);
            if (w == null) for (Catalog.Word x : st.cat.words) if (x.id == id) w = x;
            if (w != null) out.add(m("id", w.id, "label", w.label, "emoticons", w.emo, "isHot", w.hot, "admin_name", "", "user_name", ""));
        }
        return out;
    }

    /** 0 = draft (editable, to be generated), 1 = generated, 2 = on the keyboard. */
    private static int status(Account a, CustomRole c) {
        return a.bnh.contains(c.id + "_2") ? 2 : c.generated ? 1 : 0;
    }

    static CustomRole ownRole(State st, Account a, int id) {
        CustomRole c = st.customRoles.get(id);
        return c != null && c.accountId == a.id ? c : null;
    }

    private static boolean isKind(State st, int id, String kind) {
        Role role = st.cat.roles.get(id);
        return role != null && role.kind.equals(kind);
    }

    static void check(String text, int max, String what) {
        if (text.length() > max) throw new Fail(422, what + "不能超过" + max + "个字");
        for (String w : SENSITIVE) if (text.contains(w)) throw new Fail(4001, what + "包含敏感词，请修改");
    }

    /** Values of form fields "name[0]", "name[1]", ... in index order. */
    static List<String> indexed(Req r, String name) {
        TreeMap<Integer, String> byIndex = new TreeMap<>();
        r.p.forEach((k, v) -> {
            if (k.startsWith(name + "[") && k.endsWith("]")) {
                try { byIndex.put(Integer.parseInt(k.substring(name.length() + 1, k.length() - 1)), v); } catch (NumberFormatException ignored) { }
            }
        });
        return new ArrayList<>(byIndex.values());
    }

    private static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : (JsonArray) e) { try { out.add(x.getAsInt()); } catch (Exception ignored) { } }
        return out;
    }

    static int parse(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }
}
