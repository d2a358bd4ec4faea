package standin.backend;

// Stand-in for the app's backend: the server's own catalogue (roles and presets with their reply
// styles, tags, relations, opening-line items, vocabulary, products, skins, levels, tutors,
// banners, config). Answers are computed from this catalogue and the stored state.

import java.util.*;
import static standin.backend.BackendServer.m;

final class Catalog {

    /** A keyboard role: a reply-helper tone (bnh), a super-wording preset (chs) or an opening-line item (kcb). */
    static final class Role {
        int id, cat; String kind, label, desc, emo; boolean vip, hot, isNew, def;
        String[] open, close, polish;
        Role(int id, String kind, int cat, String label, String desc, String emo, String flags,
             String[] open, String[] close, String[] polish) {
            this.id = id; this.kind = kind; this.cat = cat; this.label = label; this.desc = desc; this.emo = emo;
            vip = flags.contains("v"); hot = flags.contains("h"); isNew = flags.contains("n"); def = flags.contains("d");
            this.open = open; this.close = close; this.polish = polish;
        }
    }

    static final class Product {
        int id, days, subscribeType, isMain; String name, price, original, rec, tag, placement;
        Product(int id, String placement, String name, String price, String original, int days, int subscribeType, int isMain, String rec, String tag) {
            this.id = id; this.placement = placement; this.name = name; this.price = price; this.original = original;
            this.days = days; this.subscribeType = subscribeType; this.isMain = isMain; this.rec = rec; this.tag = tag;
        }
        boolean perpetual() { return days == 0; }
    }

    static final class Word {
        int id, hot; String usage, label, emo, user;
        Word(int id, String usage, String label, String emo, int hot) { this.id = id; this.usage = usage; this.label = label; this.emo = emo; this.hot = hot; }
    }

    final Map<Integer, Role> roles = new LinkedHashMap<>();
    final Map<Integer, String> bnhTags = new LinkedHashMap<>(), chsTags = new LinkedHashMap<>(), kcbTags = new LinkedHashMap<>();
    final Map<Integer, String[]> relations = new LinkedHashMap<>();   // id -> {name, desc, address}
    final Map<Integer, String[]> kcbLines = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Word> words = new ArrayList<>();
    final List<String> questions = List.of("今天加班到好晚，好累啊", "周末要不要一起去看电影？", "你在干嘛呢", "我有点不开心", "哈哈哈你太逗了");

    Catalog() {
        bnhTags.put(1, "热门推荐"); bnhTags.put(2, "恋爱甜蜜"); bnhTags.put(3, "社交达人"); bnhTags.put(4, "职场沟通");
        chsTags.putAll(bnhTags);
        kcbTags.put(11, "日常问候"); kcbTags.put(12, "搭讪破冰"); kcbTags.put(13, "约会邀约");

        bnh(1, 3, "高情商", "说话让人舒服，分寸感拉满", "💡", "hd", a("懂你，", "我明白，"), a("，你说对吧？", "，慢慢来就好"), a("其实我想说，%s，你觉得呢？", "我认真想了想：%s，希望你能懂我"));
        bnh(2, 3, "幽默", "轻松化解尴尬，聊天不冷场", "😄", "hd", a("哈哈，", "报告！"), a("，不许笑我", "，这波我先笑为敬"), a("%s，不接受反驳哦", "郑重宣布：%s（认真脸）"));
        bnh(3, 2, "暖男", "体贴细心，让对方被照顾", "🌞", "d", a("乖，", "别担心，"), a("，有我在呢", "，记得照顾好自己"), a("%s，别怕，有我在", "想跟你说，%s，你要好好的"));
        bnh(4, 2, "撒娇", "软萌可爱，拉近距离", "🥺", "", a("哼，", "人家"), a("嘛～", "，你要哄我"), a("%s嘛～", "人家就是想说%s"));
        bnh(5, 2, "热烈深情", "真诚热烈，表达心意", "🔥", "v", a("说真的，", "认真地讲，"), a("，我一直都在", "，想把最好的都给你"), a("%s，这是我最真心的话", "我想让你知道，%s"));
        bnh(6, 4, "成熟稳重", "理性靠谱，情绪稳定", "👑", "", a("收到，", "理解，"), a("，我们一起想办法", "，有需要随时说"), a("%s，我们可以一起把它处理好", "我的想法是：%s"));
        bnh(7, 4, "职场礼貌", "得体专业，适合同事领导", "💼", "v", a("您好，", "感谢反馈，"), a("，辛苦了", "，我这边会尽快跟进"), a("您好，%s，辛苦您了", "关于这件事：%s，感谢理解"));
        bnh(11, 3, "知心好友", "耐心倾听，给出贴心建议", "🤝", "n", a("我在听，", "嗯嗯，"), a("，说出来会好受些", "，我站你这边"), a("%s，慢慢说，我都在", "听你这么说，%s"));
        bnh(12, 2, "文艺浪漫", "诗意表达，温柔细腻", "🌸", "", a("你看，", "忽然想到，"), a("，像晚风一样温柔", "，愿你被世界温柔以待"), a("%s，像月光落在窗台", "想把%s写进诗里"));
        bnh(13, 4, "高效沟通", "言简意赅，重点清晰", "📌", "", a("简单说，", "重点是，"), a("，请知悉", "，有问题再沟通"), a("要点：%s", "%s，以上"));
        bnh(14, 3, "元气少女", "活力满满，快乐传染", "🌈", "n", a("哇，", "嘿嘿，"), a("，冲鸭！", "，今天也要开心"), a("%s，元气满满！", "耶！%s"));
        bnh(8, 1, "霸道总裁", "强势宠溺，安全感满满", "😎", "vhn", a("听着，", "过来，"), a("，这事我说了算", "，别让我担心"), a("%s，就这么定了", "听我的：%s"));
        bnh(10, 3, "直球", "不绕弯子，真诚直接", "🎯", "h", a("直说吧，", "坦白讲，"), a("，就这样", "，我是认真的"), a("%s。就这么简单", "直说：%s"));

        chs(201, 3, "高情商回复", "💡", "h", a("懂你的意思，", "换个角度想，"), a("，你觉得呢？", "，慢慢来"));
        chs(202, 3, "幽默化解", "😄", "h", a("哈哈哈，", "笑死，"), a("，我先笑为敬", "，这题我会"));
        chs(203, 2, "撒娇卖萌", "🥺", "", a("哼～", "人家"), a("嘛～", "，快哄哄我"));
        chs(204, 3, "真诚直球", "🎯", "", a("说实话，", "坦白讲，"), a("，我是认真的", "，就这么简单"));
        chs(205, 2, "温柔共情", "🌷", "", a("抱抱，", "我懂，"), a("，我陪着你", "，你已经很棒了"));
        chs(206, 1, "反问拉扯", "🪝", "vn", a("那你呢，", "你猜，"), a("，你先说", "，不告诉你"));
        chs(207, 1, "霸气回应", "😎", "v", a("听好了，", "过来，"), a("，就这么定了", "，别多想"));
        chs(209, 4, "冷静理性", "🧊", "", a("客观来看，", "冷静分析一下，"), a("，我们一步步来", "，先把事情理清楚"));

        kcb(301, 11, "早安问候", "☀️", "", "早上好呀，今天也要元气满满", "起床了吗？我已经在想今天和你聊什么了", "%s好，给你送上今天第一份好心情");
        kcb(302, 11, "晚安", "🌙", "", "今天辛苦啦，早点休息，晚安", "把今天的烦恼都交给我，你安心睡吧", "%s了，愿你有个甜甜的梦");
        kcb(303, 12, "幽默搭讪", "😄", "", "你好，请问你的微笑是在哪里充的值？", "打扰一下，我迷路了，可以问问去你心里的路吗", "%s还在线的人，一定是有趣的人，比如你");
        kcb(304, 12, "土味情话", "💘", "v", "你知道我的缺点是什么吗？是缺点你", "我最近有点忙，忙着想你", "%s的风都没有你甜");
        kcb(305, 12, "破冰提问", "🧊", "", "最近有什么让你开心的小事吗？", "如果周末只能做一件事，你会选什么？", "%s适合聊天，你最近在追什么剧？");
        kcb(306, 13, "周末邀约", "🎬", "", "这周末有空吗？想约你去看场电影", "听说新开了一家好吃的店，要不要一起去试试", "%s想到一个好地方，想带你去");

        relations.put(1, a("暧昧对象", "关系还没挑明", ""));
        relations.put(2, a("恋人", "已经在一起", "宝贝，"));
        relations.put(3, a("朋友", "普通朋友或闺蜜兄弟", "朋友，"));
        relations.put(4, a("同事领导", "工作上的关系", ""));
        relations.put(5, a("家人", "爸妈兄弟姐妹", ""));
        relations.put(6, a("前任", "曾经在一起", ""));
        relations.put(7, a("刚认识", "刚刚开始聊天", ""));

        product(101, "android", "连续包月", "19.9", "39.9", 31, 4, 0, "到期自动续费，可随时取消", "首月特惠");
        product(102, "android", "月卡", "29.9", "39.9", 31, 1, 0, "", "");
        product(103, "android", "季卡", "59.9", "119.7", 92, 1, 0, "", "");
        product(104, "android", "年卡", "128", "478.8", 365, 1, 1, "平均每月10.7元", "最划算");
        product(105, "android", "永久会员", "298", "598", 0, 1, 0, "一次购买永久使用", "");
        product(106, "pop_fix", "限时首月", "10", "30", 31, 1, 1, "仅限今天", "限时");   // whole yuan: the home discount popup reads both as integers
        product(107, "activity", "活动年卡", "98", "478.8", 365, 1, 1, "活动价", "活动");
        product(108, "activity", "活动季卡", "49.9", "119.7", 92, 1, 0, "", "");
        product(201, "theme", "主题会员礼包", "12.9", "29.9", 31, 1, 1, "含全部主题皮肤", "主题");
        product(202, "detain", "挽留特惠月卡", "15.9", "29.9", 31, 1, 1, "限时挽留价", "特惠");

        String[] ch = {"温柔", "开朗", "高冷", "幽默", "细心", "体贴", "霸道", "可爱"};
        String[] hb = {"旅行", "电影", "健身", "音乐", "游戏", "美食", "摄影", "阅读"};
        String[] pr = {"恋爱中", "暧昧期", "单身", "想脱单", "社交达人", "职场新人"};
        for (int i = 0; i < ch.length; i++) words.add(new Word(501 + i, "characters", ch[i], "", i < 3 ? 1 : 0));
        for (int i = 0; i < hb.length; i++) words.add(new Word(601 + i, "hobby", hb[i], "", i < 3 ? 1 : 0));
        for (int i = 0; i < pr.length; i++) words.add(new Word(701 + i, "preset", pr[i], "", i < 2 ? 1 : 0));
    }

    private static String[] a(String... s) { return s; }

    private void bnh(int id, int cat, String label, String desc, String emo, String flags, String[] open, String[] close, String[] polish) {
        roles.put(id, new Role(id, "bnh", cat, label, desc, emo, flags, open, close, polish));
    }

    private void chs(int id, int cat, String label, String emo, String flags, String[] open, String[] close) {
        roles.put(id, new Role(id, "chs", cat, label, label + "风格的回复", emo, flags, open, close, new String[]{"%s"}));
    }

    private void kcb(int id, int cat, String label, String emo, String flags, String... lines) {
        roles.put(id, new Role(id, "kcb", cat, label, label + "开场白", emo, flags, new String[0], new String[0], new String[0]));
        kcbLines.put(id, lines);
    }

    private void product(int id, String placement, String name, String price, String original, int days, int subType, int isMain, String rec, String tag) {
        products.put(id, new Product(id, placement, name, price, original, days, subType, isMain, rec, tag));
    }

    List<Role> roles(String kind) {
        List<Role> out = new ArrayList<>();
        for (Role r : roles.values()) if (r.kind.equals(kind)) out.add(r);
        return out;
    }

    List<Product> products(String placement) {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) if (p.placement.equals(placement)) out.add(p);
        return out;
    }

    String avatar(String base, String kind, int id) { return base + "static/" + kind + "/" + id + ".png"; }

    /** Theme skins: each with one light (mode 1) and one dark (mode 2) colour set. */
    List<Map<String, Object>> skins(String base) {
        String[][] t = {{"1", "简约白", "#FFFFFF", "#222222", "#7A8BFA"}, {"2", "樱花粉", "#FFE4EC", "#5A2A3A", "#FF7EA8"}, {"3", "薄荷绿", "#E6FFF4", "#1F4A3A", "#3CC79B"}};
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] s : t) {
            int id = Integer.parseInt(s[0]);
            List<Map<String, Object>> modes = new ArrayList<>();
            for (int mode = 1; mode <= 2; mode++) {
                boolean light = mode == 1;
                String bg = light ? s[2] : "#1E1E1E", fg = light ? s[3] : "#EEEEEE", accent = s[4], key = light ? "#FFFFFF" : "#2C2C2C";
                Map<String, Object> d = m("id", id * 10 + mode, "skin_id", id, "mode", mode,
                        "android_bg_img", base + "static/skin/" + id + "_" + mode + ".png", "ls_android_bg_img", base + "static/skin/" + id + "_" + mode + "_ls.png",
                        "android_key_26_corner_size", "8", "android_key_corner_size", "8");
                String[] bgKeys = {"cand_selected_bg_color", "func_btn_press_bg_color", "key_26_btn_press_bg_color", "key_9_btn_press_bg_color", "key_bnh_words_bg_color", "key_btn_bg_color", "key_chs_copy_bg_color", "key_chs_words_bg_color", "key_clear_del_bg_color", "key_copy_send_bg_color", "long_btn_press_bg_color", "long_btn_press_selected_bg_color", "return_btn_gray_bg_color", "return_btn_press_bg_color", "return_btn_regular_bg_color"};
                String[] fgKeys = {"cand_font_color", "cand_selected_font_color", "func_btn_press_font_color", "key_26_btn_press_font_color", "key_9_btn_press_font_color", "key_bnh_words_font_color", "key_btn_font_color", "key_chs_btn_font_color", "key_chs_copy_font_color", "key_chs_words_font_color", "key_copy_send_font_color", "key_del_icon_color", "key_little_char_color", "key_page_title_color", "long_btn_press_font_color", "long_btn_press_selected_font_color", "nav_btn_color", "return_btn_gray_font_color", "return_btn_press_font_color", "return_btn_regular_font_color"};
                String[] accentKeys = {"func_btn_border_color", "func_pen_touch_color", "key_frame_color_size", "logo_frame_color", "nav_bnh_selected_color", "nav_btn_under_color", "nav_chs_selected_color", "return_btn_border_color", "return_btn_hl_bg_color"};
                for (String k : bgKeys) d.put(k, key);
                for (String k : fgKeys) d.put(k, fg);
                for (String k : accentKeys) d.put(k, accent);
                d.put("return_btn_hl_font_color", "#FFFFFF");
                d.put("key_26_btn_press_bg_color", bg);
                modes.add(d);
            }
            out.add(m("id", id, "name", s[1], "effect_img", base + "static/skin/" + id + "_effect.png", "modes", modes));
        }
        return out;
    }
}
