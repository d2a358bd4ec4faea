package standin.backend;

// Stand-in for the app's backend: VIP products, theme and retention packages, the home index,
// orders, subscriptions, refunds and in-site messages. Orders are created from the chosen product
// and its price and stay unpaid (status 1): no payment gateway exists here. Only a test's own call,
// BackendServer.markOrderPaid(orderNo), marks one paid (status 6); the account then becomes VIP
// for the product's term.

import java.security.*;
import java.nio.charset.*;
import java.util.*;
import standin.backend.BackendServer.Fail;
import standin.backend.BackendServer.Req;
import standin.backend.Catalog.Product;
import standin.backend.State.Account;
import standin.backend.State.Order;
import static standin.backend.BackendServer.m;

final class Orders {

    static final long DAY_MS = 24 * 3600_000L;
    static final int REFUND_DAYS = 7, REFUND_MAX_AI_USES = 3;

    static void register(BackendServer s) {
        s.on("GET", "v2/device/account/vip2", r -> {
            Account a = r.user();
            String platform = r.s("platform", "android");
            String placement = platform.equals("activity") ? "activity" : platform.equals("pop_fix") ? "pop_fix" : "android";
            List<Object> vips = new ArrayList<>();
            for (Product p : r.st.cat.products(placement)) vips.add(vip(p));
            return m("user", m("member_vip", a.memberVip(), "perpetual_vip", a.perpetual ? 1 : 0, "vip_expired_at", a.vipExpiredAt()),
                    "pop_fix", vip(r.st.cat.products.get(106)), "banners", List.of(banner(r.st, 1, "开通会员 解锁全部角色"), banner(r.st, 2, "无限次帮你回")),
                    "vip", vips, "method", methods(), "pay_policy", 1);
        });
        s.on("GET", "v2/device/account/vip2/theme", r -> {
            Account a = r.user();
            int type = r.i("type", 3);
            long now = System.currentTimeMillis();
            Product p;
            long endAt;
            if (type == 5) {
                p = r.st.cat.products.get(202);
                // one last-chance window per device, as the app keeps it (its guest and its login share it)
                endAt = r.st.detainmentUntil.computeIfAbsent(detainmentKey(r, a), k -> now + Math.max(60, r.i("remain_seconds", 900)) * 1000L);
            } else {
                p = r.st.cat.products.get(201);
                endAt = (now / DAY_MS + 1) * DAY_MS;
            }
            return themePkg(r.st, p, type, endAt);
        });
        s.on("POST", "v2/orders/buy", Orders::buy);
        s.on("GET", "v2/orders/query", r -> {
            r.user();
            Order o = r.st.orders.get(r.need("order_sn"));
            if (o == null) throw new Fail(404, "订单不存在");
            return orderJson(o);
        });
        s.on("POST", "v2/orders/unpaid/done", r -> {
            Account a = r.user();
            Order o = r.st.orders.get(r.need("order_sn"));
            if (o == null || o.accountId != a.id) throw new Fail(404, "订单不存在");
            o.unpaidDone = true;
            return Accounts.userBean(r, a, r.token, false, 1);
        });
        s.on("GET", "v2/orders/unpaid", r -> unpaid(r.st, r.user()));
        s.on("POST", "v1/orders/{orderId}/google/paid", r -> {
            r.user();
            throw new Fail(10020, "无法验证该购买凭证");
        });
        s.on("GET", "v2/device/index", r -> {
            Account a = r.user();
            boolean buyer = false;
            for (Order o : r.st.orders.values()) if (o.accountId == a.id && o.status == 6) buyer = true;
            long now = System.currentTimeMillis();
            Product act = r.st.cat.products.get(106);
            // the renewal offer: for accounts without a membership now, and for members whose term ends within 3 days
            boolean expiring = !a.perpetual && a.vip() && a.vipUntil - now < 3 * DAY_MS;
            Map<String, Object> discount = a.vip() && !expiring ? null : m("id", act.id, "activity_type", 1, "show_name", act.name, "price", act.price,
                    // the home discount popup rolls its price up from a whole-number original price
                    "original_price", String.valueOf(Math.round(Double.parseDouble(act.original))), "avg_price", act.price, "avg_txt", "首月", "rec_text", act.rec, "tag_name", act.tag,
                    "activity_end_at", BackendServer.fmt((now / DAY_MS + 1) * DAY_MS),
                    "user_vip_expired_at", a.vipExpiredAt(), "user_vip_expired_tips", expiredTips(a, now));
            // the new-user package: granted to a device by a wl=1 call, then kept for its window whatever wl later calls send
            Long wlUntil = r.i("wl", 0) == 1 ? r.st.newUserPkgUntil.computeIfAbsent(detainmentKey(r, a), k -> now + DAY_MS) : r.st.newUserPkgUntil.get(detainmentKey(r, a));
            return m("user_activity_pkg", discount, "unpaid_order", unpaid(r.st, a),
                    "user_prompt_theme_pkg", a.vip() ? null : themePkg(r.st, r.st.cat.products.get(201), 3, (now / DAY_MS + 1) * DAY_MS),
                    "user_new_wl_theme_pkg", wlUntil != null && now < wlUntil && !buyer ? themePkg(r.st, r.st.cat.products.get(201), 4, wlUntil) : null);
        });
        s.on("GET", "v2/subscribe/get-subscribe-list", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (State.SubOrder so : a.subOrders) {
                if (so.product.subscribeType != 4) continue;
                boolean active = so.refundStatus == 0 && so.expireAt > System.currentTimeMillis();
                out.add(m("name", so.product.name, "pay_type", so.gateway, "receipt_status", active ? 1 : 0, "created_at", BackendServer.fmt(so.createdAt),
                        "day", so.product.days, "next_pay_time", active ? BackendServer.fmt(so.expireAt) : null, "subscribe_price", so.product.price,
                        "expire_time", BackendServer.fmt(so.expireAt), "cancel_time", active ? null : BackendServer.fmt(so.expireAt)));
            }
            return out;
        });
        s.on("GET", "v2/subscribe/get-subscribe-order-list", r -> {
            Account a = r.user();
            List<Object> out = new ArrayList<>();
            for (State.SubOrder so : a.subOrders)
                out.add(m("id", so.id, "package_name", so.product.name, "created_at", BackendServer.fmt(so.createdAt), "expire_at", BackendServer.fmt(so.expireAt),
                        "total_price", so.product.price, "paid_gateway", so.gateway, "apply_refund_subscribe_order_status", so.refundStatus));
            return out;
        });
        s.on("POST", "v2/subscribe/apply-refund-subscribe-order", Orders::refund);
        s.on("GET", "v2/subscribe/get-in-site-message-list", r -> {
            Account a = r.user();
            List<Object> rows = new ArrayList<>();
            for (int i = a.messages.size() - 1; i >= 0; i--) rows.add(messageJson(r.st, a, a.messages.get(i)));
            return BackendServer.page(rows, r.i("page", 1), 10, "v2/subscribe/get-in-site-message-list", r.st.baseUrl);
        });
        s.on("GET", "v2/subscribe/get-in-site-message-unread-count", r -> {
            int n = 0;
            for (State.Message msg : r.user().messages) if (msg.readStatus == 0) n++;
            return m("count", n);
        });
        s.on("POST", "v2/subscribe/read-in-site-message", r -> {
            Account a = r.user();
            int id = r.i("id", -1);
            for (State.Message msg : a.messages) if (msg.id == id) { msg.readStatus = 1; return null; }
            throw new Fail(404, "消息不存在");
        });
    }

    private static Object buy(Req r) {
        Account a = r.user();
        Product p = r.st.cat.products.get(Roles.parse(r.need("package_id")));
        if (p == null) throw new Fail(10010, "该套餐已下架");
        if (a.perpetual) throw new Fail(10014, "你已是永久会员，无需重复购买");
        int gateway = r.i("pay_gateway", 0);
        if (gateway != 0 && gateway != 1) throw new Fail(422, "不支持的支付方式");
        if (p.placement.equals("detain")) {
            // the app reads 10011 as "already a member" and 10012 as "not eligible" (it then ends its window)
            if (a.vip()) throw new Fail(10011, "您已经是会员，无需购买");
            Long until = r.st.detainmentUntil.get(detainmentKey(r, a));
            if (until == null || System.currentTimeMillis() > until) throw new Fail(10012, "不符合购买条件");
        }
        Order o = new Order();
        o.sn = "SO" + BackendServer.day(System.currentTimeMillis()).replace("-", "") + r.st.next();
        o.accountId = a.id;
        o.product = p;
        o.gateway = gateway;
        o.payfor = r.i("payfor", 1);
        o.createdAt = System.currentTimeMillis();
        r.st.orders.put(o.sn, o);
        r.st.lastOrderNo = o.sn;
        return m("order", orderJson(o), "pay", gateway == 0 ? wxPay(o) : null, "pays", gateway == 1 ? aliPay(o) : null);
    }

    /** The renewal popup's line on the account's membership: ended, ending, or never had. */
    private static String expiredTips(Account a, long now) {
        if (a.vipUntil == 0) return "你还不是会员，限时特惠开通";
        String day = BackendServer.fmt(a.vipUntil).substring(0, 10);
        return a.vipUntil <= now ? "你的会员已于" + day + "到期" : "你的会员将于" + day + "到期";
    }

    private static String detainmentKey(Req r, Account a) {
        return r.device() != null ? "device:" + r.device() : "account:" + a.id;
    }

    /** Called from BackendServer.markOrderPaid (a test's own call). */
    static boolean markPaid(State st, String sn) {
        Order o = st.orders.get(sn);
        if (o == null) return false;
        if (o.status == 6) return true;
        o.status = 6;
        o.paidAt = System.currentTimeMillis();
        Account a = st.accounts.get(o.accountId);
        Product p = o.product;
        if (p.perpetual()) a.perpetual = true;
        else a.vipUntil = Math.max(a.vipUntil, o.paidAt) + p.days * DAY_MS;
        State.SubOrder so = new State.SubOrder();
        so.id = (int) st.next();
        so.sn = sn;
        so.product = p;
        so.createdAt = o.paidAt;
        so.expireAt = p.perpetual() ? o.paidAt + 36500 * DAY_MS : a.vipUntil;
        so.gateway = o.gateway;
        so.aiUsesAtPurchase = totalAiUses(a);
        a.subOrders.add(0, so);
        State.Message msg = new State.Message();
        msg.id = (int) st.next();
        msg.type = "2";
        // a charge notice, the kind the message detail shows: the plan, its term and price, the day charged
        msg.title = "会员扣费通知";
        msg.content = "「" + p.name + "」已扣费 ¥" + p.price + "，" + (p.perpetual() ? "永久有效。" : "有效期至" + BackendServer.fmt(a.vipUntil) + "。");
        msg.payType = String.valueOf(o.gateway);
        msg.packageId = p.id;
        msg.createdAt = o.paidAt;
        a.messages.add(msg);
        System.out.println("[backend] order " + sn + " marked paid: account " + a.id + " VIP until " + a.vipExpiredAt());
        return true;
    }

    private static Object refund(Req r) {
        Account a = r.user();
        int id = r.i("id", -1);
        State.SubOrder so = null;
        for (State.SubOrder x : a.subOrders) if (x.id == id) so = x;
        if (so == null) throw new Fail(404, "订单不存在");
        if (so.refundStatus != 0) throw new Fail(10015, "该订单已申请过退款");
        boolean usedOk = totalAiUses(a) - so.aiUsesAtPurchase <= REFUND_MAX_AI_USES;
        boolean noEarlierRefund = true;
        for (State.SubOrder x : a.subOrders) if (x != so && x.refundStatus != 0) noEarlierRefund = false;
        boolean timeOk = System.currentTimeMillis() - so.createdAt <= REFUND_DAYS * DAY_MS;
        boolean accountOk = a.formal && !a.cancelled;
        if (!(usedOk && noEarlierRefund && timeOk && accountOk))
            throw new Fail(10000, "不符合退款条件", m("check_used_time", usedOk ? 1 : 0, "check_refund_order", noEarlierRefund ? 1 : 0,
                    "check_refund_time", timeOk ? 1 : 0, "check_account", accountOk ? 1 : 0));
        so.refundStatus = 1;
        return m("check_used_time", 1, "check_refund_order", 1, "check_refund_time", 1, "check_account", 1);   // all checks passed
    }

    private static int totalAiUses(Account a) {
        int n = 0;
        for (Map.Entry<String, Integer> e : a.aiUsesByDay.entrySet()) if (!e.getKey().startsWith("kcb:")) n += e.getValue();
        return n + a.imgTrialsUsed;
    }

    // ---------------------------------------------------------------- beans

    /** model.Vip */
    static Map<String, Object> vip(Product p) {
        String avg = p.perpetual() ? p.price : String.format("%.1f", Double.parseDouble(p.price) / Math.max(1, Math.round(p.days / 30.0)));
        double reduce = Double.parseDouble(p.original) - Double.parseDouble(p.price);
        boolean auto = p.subscribeType == 4;
        return m("id", p.id, "package_id", p.id, "show_name", p.name, "price", p.price, "original_price", p.original, "avg_price", avg,
                "avg_txt", p.perpetual() ? "一次付费" : "元/月", "diff_price", String.format("%.1f", reduce), "reduce_discount", String.format("%.1f", reduce),
                "reduce_percent", String.valueOf(Math.round(reduce * 100 / Double.parseDouble(p.original))), "rec_text", p.rec, "tag_name", p.tag,
                "recommend_tag", p.tag, "subscription", auto ? "连续包月，可随时取消" : "", "activity_pay_btn_desc", "立即开通 ¥" + p.price,
                "is_main", p.isMain, "style", 1, "manner", auto ? "auto" : "once", "form", 0, "subscribe_type", p.subscribeType,
                "end_at", null, "duration", p.days);
    }

    private static List<Object> methods() {
        return List.of(m("is_default", 1, "paid_gateway", 0, "pay_method", 0), m("is_default", 0, "paid_gateway", 1, "pay_method", 1));
    }

    private static Map<String, Object> banner(State st, int id, String title) {
        String img = st.baseUrl + "static/banner/vip_" + id + ".png";
        return m("id", id, "title", title, "img_url", img, "imgUrl", img, "link_url", "", "linkUrl", "", "jump_mode", 0, "sort", id);
    }

    private static Map<String, Object> themePkg(State st, Product p, int type, long endAtMs) {
        Map<String, Object> v = vip(p);
        v.put("end_at", endAtMs / 1000);
        return m("bg_1", st.baseUrl + "static/theme/bg_1.png", "bg_2", st.baseUrl + "static/theme/bg_2.png", "bg_3", st.baseUrl + "static/theme/bg_3.png",
                "end_at", endAtMs / 1000, "title", p.name, "sub_title", p.rec, "theme_activity_id", p.id, "price_title", "¥" + p.price,
                "type", type, "paid_gateway", 0, "package", v, "method", methods(), "float_url", st.baseUrl + "static/theme/float.png", "pay_policy", 1);
    }

    static Map<String, Object> orderJson(Order o) {
        return m("order_sn", o.sn, "status", o.status, "package_id", o.product.id, "amount", o.product.price, "pay_gateway", o.gateway, "payfor", o.payfor, "created_at", BackendServer.fmt(o.createdAt),
                "paid_at", o.paidAt == 0 ? null : BackendServer.fmt(o.paidAt));
    }

    /** The newest unpaid order of the last 24 hours that the user has not dismissed. */
    private static Map<String, Object> unpaid(State st, Account a) {
        Order found = null;
        for (Order o : st.orders.values())
            if (o.accountId == a.id && o.status == 1 && !o.unpaidDone && System.currentTimeMillis() - o.createdAt < DAY_MS) found = o;
        if (found == null || a.vip()) return null;
        return m("order_sn", found.sn, "created_at", BackendServer.fmt(found.createdAt), "package", vip(found.product), "pay", found.gateway == 0 ? wxPay(found) : null, "pays", found.gateway == 1 ? aliPay(found) : null,
                "package_id", found.product.id, "payfor", found.payfor, "method", methods(), "pay_policy", 1);
    }

    private static Map<String, Object> wxPay(Order o) {
        String nonce = Integer.toHexString(BackendServer.hash(o.sn + "nonce"));
        String ts = String.valueOf(o.createdAt / 1000);
        String prepay = "wx" + o.sn;
        // The sign here is an unkeyed SHA-256 hex digest of the joined fields, unlike WeChat Pay,
        // whose app-pay sign is made with the merchant's key (MD5 or HMAC-SHA256 in its v2 API, an
        // RSA signature in v3).
        String sign = sha256("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts);
        return m("appid", "wxstandin", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign);
    }

    private static String aliPay(Order o) {
        String s = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\"" + o.product.price
                + "\",\"subject\":\"" + o.product.name + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay&version=1.0";
        // The sign here is a bare SHA-256 hex digest of the unencoded string, unlike Alipay, whose
        // app-pay sign is an RSA signature (SHA256withRSA for RSA2) in Base64 over the sorted
        // parameters.
        return s + "&sign=" + sha256(s);
    }

    private static Map<String, Object> messageJson(State st, Account a, State.Message msg) {
        Product p = st.cat.products.get(msg.packageId);
        return m("id", msg.id, "user_id", a.id, "type", msg.type, "title", msg.title, "content", msg.content, "pay_type", msg.payType,
                "model_id", 0, "package_id", msg.packageId, "read_status", msg.readStatus, "push_status", 1,
                "created_at", BackendServer.fmt(msg.createdAt), "updated_at", BackendServer.fmt(msg.createdAt), "next_post_time", BackendServer.fmt(msg.createdAt),
                "get_package", p == null ? null : m("id", p.id, "show_name", p.name, "duration", p.days, "subscribe_price", p.price));
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
