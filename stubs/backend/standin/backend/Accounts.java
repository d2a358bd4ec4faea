package standin.backend;

// Stand-in for the app's backend: devices, visitor (guest) accounts, SMS / one-key / WeChat login,
// phone and WeChat binding, profile, account cancel, visitor sync. The SMS gateway only writes
// each code to stdout ("[sms] <phone> code <code>") and keeps it for BackendServer.lastSmsCode.

import java.security.*;
import java.util.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;
import standin.backend.State.Account;
import static standin.backend.BackendServer.m;

final class Accounts {

    static final long SMS_TTL_MS = 5 * 60_000L;
    static final long TOKEN_TTL_MS = 30L * 24 * 3600_000L;
    private static final SecureRandom RND = new SecureRandom();

    static void register(BackendServer s) {
        s.on("POST", "v2/device/visitor-login", Accounts::visitorLogin);
        s.on("POST", "v2/device/check", r -> {
            String dev = r.device();
            boolean isNew = dev == null || !r.st.seenDevices.contains(dev);
            if (dev != null) r.st.seenDevices.add(dev);
            return m("is_new", isNew, "hwBtn", false);
        });
        s.on("GET", "v2/sms/code/login", r -> sendSms(r, "login"));
        s.on("GET", "v2/sms/code/bind", r -> sendSms(r, "bind"));
        s.on("GET", "v1/sms/code/{usage}", r -> sendSms(r, r.s("usage")));
        s.on("POST", "v2/device/smsCode", r -> {
            String phone = phone(r.s("phone"));
            checkCode(r.st, "login", phone, r.s("sms_code"));
            return loginFormal(r, r.st.byPhone.get(phone), a -> a.phone = phone, 2);
        });
        s.on("POST", "v2/device/phone", r -> {
            String phone = oneKeyPhone(r.s("token"));
            return loginFormal(r, r.st.byPhone.get(phone), a -> a.phone = phone, 3);
        });
        s.on("POST", "v2/device/third/wechat", r -> {
            String openid = wechatId(r.s("code"));
            return loginFormal(r, r.st.byWechat.get(openid), a -> a.wechat = openid, 4);
        });
        s.on("POST", "v2/auth/third/google", r -> {
            String gid = "google:" + r.need("code");
            return loginFormal(r, r.st.byWechat.get(gid), a -> a.wechat = gid, 5);
        });
        s.on("POST", "v2/account/phone/bind", r -> {
            String phone = phone(r.s("phone"));
            State.Sms sms = r.st.sms.get("bind:" + phone);
            checkCode(r.st, "bind", phone, r.s("new_phone_sms_code"));
            try {
                return bindPhone(r, phone, r.i("is_sure", 0) == 1, false);
            } catch (Fail f) {
                // a bind that asks for confirmation keeps the code valid for the confirmed retry
                if (f.code == 100001) r.st.sms.put("bind:" + phone, sms);
                throw f;
            }
        });
        s.on("POST", "v2/account/phone/bind-once-v3", r ->
                bindPhone(r, oneKeyPhone(r.s("token")), r.i("is_sure", 0) == 1, true));
        s.on("POST", "v2/account/third/wechat/bind", r -> {
            Account a = r.user();
            String openid = wechatId(r.s("code"));
            Account other = r.st.byWechat.get(openid);
            if (other != null && other != a) throw new Fail(100003, "该微信已绑定其他账号");
            if (a.wechat != null && !a.wechat.equals(openid)) r.st.byWechat.remove(a.wechat);
            a.wechat = openid;
            a.formal = true;
            r.st.byWechat.put(openid, a);
            return userBean(r, a, r.token, false, 4);
        });
        s.on("POST", "v2/account/third/wechat/unbind", r -> {
            Account a = r.user();
            if (a.wechat == null) throw new Fail(100005, "当前账号未绑定微信");
            if (a.phone == null) throw new Fail(100006, "请先绑定手机号再解绑微信");
            r.st.byWechat.remove(a.wechat);
            a.wechat = null;
            return null;
        });
        s.on("GET", "v2/account", r -> account(r.st, r.user()));
        s.on("GET", "v2/device/get-visitor", r -> m("visitor", account(r.st, r.user())));
        s.on("POST", "v2/account/info", r -> { update(r.user(), r); return null; });
        s.on("POST", "v2/device/update-visitor", r -> { update(r.user(), r); return null; });
        s.on("POST", "v2/account/cancel/applies", r -> {
            Account a = r.user();
            if (!a.formal) throw new Fail(1201, "游客账号无需注销");
            a.cancelled = true;
            if (a.phone != null) r.st.byPhone.remove(a.phone);
            if (a.wechat != null) r.st.byWechat.remove(a.wechat);
            r.st.byToken.values().removeIf(x -> x == a);
            return null;
        });
        s.on("POST", "v2/device/user-sync-to-visitor", r -> {
            Account a = r.user();
            if (!a.formal) throw new Fail(2007, "当前已是游客账号");
            Account v = visitorFor(r);
            if (v == null) throw new Fail(2008, "未找到本设备的游客账号");
            if (v.syncedFrom != null && v.syncedFrom == a.id) throw new Fail(2006, "已同步");
            copyKeyboard(a, v);
            v.syncedFrom = a.id;
            return null;
        });
    }

    // ---------------------------------------------------------------- login

    static Object visitorLogin(Req r) {
        String install = r.s("install_id");
        if (install == null || install.isBlank()) install = r.device();
        if (install == null || install.isBlank()) throw new Fail(422, "缺少 install_id");
        State st = r.st;
        Account v = st.visitorsByInstall.get(install);
        boolean created = false;
        if (v == null || v.cancelled || v.formal) {
            v = newAccount(st, false);
            v.installId = install;
            v.deviceId = r.device();
            v.nickname = "游客" + (v.id % 100000);
            st.visitorsByInstall.put(install, v);
            created = true;
        }
        if (r.device() != null) { st.visitorsByDevice.put(r.device(), v); st.seenDevices.add(r.device()); }
        Integer g = r.iOrNull("gander");
        if (g != null) v.gender = g;
        return userBean(r, v, issue(st, v), created, 1);
    }

    interface Setter { void set(Account a); }

    /** Finds or creates the formal account and logs in as it. */
    private static Object loginFormal(Req r, Account found, Setter identity, int loginType) {
        boolean created = false;
        Account a = found;
        if (a == null || a.cancelled) {
            a = newAccount(r.st, true);
            Account v = visitorFor(r);
            if (v != null) {
                copyKeyboard(v, a); a.gender = v.gender;
                // the visitor's custom roles named on its keyboard go with their keys
                for (String key : a.bnh) {
                    State.CustomRole c = key.endsWith("_2") ? Roles.ownRole(r.st, v, Roles.parse(key.split("_")[0])) : null;
                    if (c != null) c.accountId = a.id;
                }
            }
            a.nickname = "用户" + (a.id % 100000);
            created = true;
        }
        identity.set(a);
        if (r.device() != null) a.deviceId = r.device();
        a.formal = true;
        index(r.st, a);
        return userBean(r, a, issue(r.st, a), created, loginType);
    }

    /**
     * Binds the phone to the current account. A phone that belongs to another account: a plain
     * visitor logs in as that account (1217); otherwise 100001 asks for confirmation, and with
     * is_sure=1 the phone moves here unless the other account is a VIP (100002, or 100004 with
     * the phone for the one-key path).
     */
    private static Object bindPhone(Req r, String phone, boolean sure, boolean oneKey) {
        Account a = r.user();
        State st = r.st;
        Account other = st.byPhone.get(phone);
        if (other == a) return oneKey ? m("phone", phone) : userBean(r, a, r.token, false, 2);
        if (other != null && !other.cancelled) {
            boolean plainVisitor = !a.formal && !a.vip() && !hasOrders(st, a);
            if (plainVisitor) throw new Fail(1217, "该手机号已注册，已为你登录", userBean(r, other, issue(st, other), false, 2));
            if (!sure) throw new Fail(100001, "该手机号已绑定其他账号，确认后将换绑到当前账号");
            if (other.vip()) {
                if (oneKey) throw new Fail(100004, "该手机号已是会员账号，无法换绑", m("phone", phone));
                throw new Fail(100002, "该手机号已是会员账号，无法换绑");
            }
            other.phone = null;
        }
        if (a.phone != null) st.byPhone.remove(a.phone);
        a.phone = phone;
        a.formal = true;
        index(st, a);
        return oneKey ? m("phone", phone) : userBean(r, a, r.token, false, 2);
    }

    private static boolean hasOrders(State st, Account a) {
        for (State.Order o : st.orders.values()) if (o.accountId == a.id && o.status == 6) return true;
        return false;
    }

    // ---------------------------------------------------------------- SMS, one-key, WeChat

    private static Object sendSms(Req r, String usage) {
        String phone = phone(r.s("phone"));
        State.Sms sms = new State.Sms();
        sms.phone = phone; sms.usage = usage; sms.sentAt = System.currentTimeMillis();
        sms.code = String.format("%06d", RND.nextInt(1_000_000));
        r.st.sms.put(usage + ":" + phone, sms);
        r.st.lastSms.put(phone, sms);
        System.out.println("[sms] " + phone + " code " + sms.code);
        return null;
    }

    private static void checkCode(State st, String usage, String phone, String code) {
        if (code == null || code.trim().length() < 4) throw new Fail(1101, "请输入验证码");
        State.Sms sms = st.sms.get(usage + ":" + phone);
        if (sms == null) throw new Fail(1102, "请先获取验证码");
        if (System.currentTimeMillis() - sms.sentAt > SMS_TTL_MS) throw new Fail(1103, "验证码已过期，请重新获取");
        if (!sms.code.equals(code.trim())) throw new Fail(1104, "验证码错误");
        st.sms.remove(usage + ":" + phone);
    }

    static String phone(String p) {
        String v = p == null ? "" : p.replaceAll("[\\s-]", "");
        if (v.startsWith("+86")) v = v.substring(3);
        if (!v.matches("1\\d{10}")) throw new Fail(1100, "请输入正确的手机号");
        return v;
    }

    /** The login stand-in builds one-key tokens as "onekey-<11 digits>". */
    static String oneKeyPhone(String token) {
        String t = token == null ? "" : token.trim();
        if (!t.matches("onekey-1\\d{10}")) throw new Fail(1105, "一键登录失败，请使用验证码登录");
        return t.substring(7);
    }

    /** The WeChat identity is the code the WeChat stand-in returns. */
    static String wechatId(String code) {
        if (code == null || code.isBlank()) throw new Fail(1106, "微信授权失败");
        return "wx:" + code.trim();
    }

    // ---------------------------------------------------------------- accounts

    static Account newAccount(State st, boolean formal) {
        Account a = new Account();
        a.id = st.next();
        a.formal = formal;
        a.createdAt = BackendServer.now();
        for (Catalog.Role role : st.cat.roles("bnh")) if (role.def) a.bnh.add(role.id + "_1");
        for (Catalog.Role role : st.cat.roles("chs")) if (!role.vip && a.chs.size() < 5) a.chs.add(role.id);
        st.accounts.put(a.id, a);
        return a;
    }

    private static void index(State st, Account a) {
        if (a.phone != null) st.byPhone.put(a.phone, a);
        if (a.wechat != null) st.byWechat.put(a.wechat, a);
    }

    /** The visitor of the request's device, or of the device the caller last logged in on. */
    static Account visitorFor(Req r) {
        String dev = r.device();
        Account u = dev == null ? r.userOrNull() : null;
        if (u != null) dev = u.deviceId;
        return dev == null ? null : r.st.visitorsByDevice.get(dev);
    }

    private static void copyKeyboard(Account from, Account to) {
        to.bnh = new ArrayList<>(from.bnh);
        to.chs = new ArrayList<>(from.chs);
        to.skinId = from.skinId;
        to.intimacy = from.intimacy;
        to.chatStyle = from.chatStyle;
        to.myNames = new ArrayList<>(from.myNames);
        if (to.birthday.isEmpty()) { to.birthday = from.birthday; to.gender = from.gender; }
    }

    static String issue(State st, Account a) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder("tk");
        for (byte x : b) sb.append(String.format("%02x", x));
        st.byToken.put(sb.toString(), a);
        return sb.toString();
    }

    static Map<String, Object> userBean(Req r, Account a, String token, boolean created, int loginType) {
        Account visitor = a.formal ? visitorFor(r) : a;
        return m("access_token", token, "token_type", "Bearer",
                "expired_at", BackendServer.fmt(System.currentTimeMillis() + TOKEN_TTL_MS),
                "recently_register", created, "login_type", loginType,
                "account", a.formal ? account(r.st, a) : null,
                "visitor", visitor != null && visitor != a ? account(r.st, visitor) : a.formal ? null : account(r.st, a));
    }

    /** AccountBean (snake_case keys). */
    static Map<String, Object> account(State st, Account a) {
        boolean vipKeyboard = !a.vip() && Streams.aiUsesToday(a) >= Streams.FREE_AI_PER_DAY;
        return m("id", a.id, "member_id", "M" + a.id, "nickname", a.nickname, "phone", a.phone, "gander", a.gender,
                "birthday", a.birthday, "job", a.job, "avatar_url", st.baseUrl + "static/avatar/default_" + a.gender + ".png",
                "avatar_url_v2", a.avatar, "chat_style", a.chatStyle, "mynames", a.myNames, "intimacy", a.intimacy,
                "intimacy_recommend", 3 + (int) (a.id % 3), "skin_id", a.skinId, "is_guided", a.isGuided, "is_notice", a.isNotice,
                "is_wl_new_user", !hasOrders(st, a), "guset", a.formal ? 0 : 1, "created_at", a.createdAt, "wechat_bound", a.wechat != null,
                "member_vip", a.memberVip(), "vip_expired_at", a.vipExpiredAt(), "is_vip_keyboard", vipKeyboard ? 1 : 0,
                "option", a.option, "emotional_state", a.emotionalState, "emotional_preset_model", a.presetModel,
                "name", a.chatName, "chat_object_nickname", a.chatObjectName);
    }

    private static Integer or(Req r, String k, Integer current) {
        Integer v = r.iOrNull(k);
        return v != null ? v : current;
    }

    /** Merges the sent (non-null) profile fields. */
    private static void update(Account a, Req r) {
        if (r.s("nickname") != null && !r.s("nickname").isBlank()) a.nickname = r.s("nickname").trim();
        if (r.s("avatar_url_v2") != null && !r.s("avatar_url_v2").isBlank()) a.avatar = r.s("avatar_url_v2").trim();
        if (r.s("birthday") != null && !r.s("birthday").isBlank()) a.birthday = r.s("birthday").trim();
        a.gender = or(r, "gander", a.gender);
        a.emotionalState = or(r, "emotional_state", a.emotionalState);
        a.option = or(r, "option", a.option);
        a.presetModel = or(r, "emotional_preset_model", a.presetModel);
        a.intimacy = or(r, "intimacy", a.intimacy);
        a.chatName = r.s("name", a.chatName);
        a.chatObjectName = r.s("chat_object_nickname", a.chatObjectName);
        a.skinId = or(r, "skin_id", a.skinId);
        a.isGuided = or(r, "is_guided", a.isGuided);
        a.isNotice = or(r, "is_notice", a.isNotice);
        a.chatStyle = or(r, "chat_style", a.chatStyle);
        if (r.s("chat_my_names") != null) {
            List<String> names = new ArrayList<>();
            for (String n : Arrays.asList(r.s("chat_my_names").split("[,，]"))) if (!n.isBlank()) names.add(n.trim());
            a.myNames = names;
        }
    }
}
