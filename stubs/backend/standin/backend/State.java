package standin.backend;

// Stand-in for the app's backend: the in-memory state of one server run (accounts, tokens, SMS
// codes, keyboard settings, custom roles, chat analyses, orders, messages, uploads, logs).
// All access happens under the State's monitor (BackendServer.serve synchronizes on it).

import java.util.*;

final class State {

    String baseUrl;
    private long seq = 1000;
    final Catalog cat = new Catalog();

    final Map<String, Account> byToken = new HashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> visitorsByInstall = new HashMap<>();
    final Map<String, Account> visitorsByDevice = new HashMap<>();
    final Map<String, Account> byPhone = new HashMap<>();
    final Map<String, Account> byWechat = new HashMap<>();
    final Set<String> seenDevices = new HashSet<>();
    final Map<String, Sms> sms = new HashMap<>();          // usage + ":" + phone
    final Map<String, Sms> lastSms = new HashMap<>();      // phone -> last code sent

    final Map<String, Order> orders = new LinkedHashMap<>();
    String lastOrderNo;
    final Map<String, byte[]> objects = new LinkedHashMap<>(); // "bucket/key" -> bytes
    final Map<String, String> objectTypes = new HashMap<>();
    final Map<Long, ImgTask> imgTasks = new HashMap<>();
    final Map<Long, ChatTask> chatTasks = new LinkedHashMap<>();
    final Map<Long, ChatUser> chatUsers = new LinkedHashMap<>();
    final Map<Integer, CustomRole> customRoles = new LinkedHashMap<>();
    final Map<Integer, Catalog.Word> userWords = new LinkedHashMap<>();   // custom hobbies
    final Map<String, Integer> chatTrialsUsed = new HashMap<>();          // device or account -> runs
    final Map<Integer, Integer> presetUse = new HashMap<>();
    final Map<Integer, Integer> tutorClicks = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final Map<String, Long> detainmentUntil = new HashMap<>();             // device -> end of its last-chance offer window
    final Map<String, Long> newUserPkgUntil = new HashMap<>();             // device -> end of its new-user package window
    final List<String> telemetry = new ArrayList<>();
    /** The app version the version check offers, and whether that upgrade is forced. */
    String latestVersion = Misc.LATEST_VERSION; boolean forceUpgrade;

    long next() { return ++seq; }

    static final class Sms { String phone, usage, code; long sentAt; }

    static final class Account {
        long id;
        boolean formal, cancelled;
        String installId, deviceId, phone, wechat, createdAt;
        String nickname = "", avatar = "", birthday = "", job = "", chatName, chatObjectName;
        int gender = 1, isGuided, isNotice = 1;
        Integer emotionalState, option, presetModel, intimacy = 3, chatStyle, skinId;
        List<String> myNames = new ArrayList<>();
        boolean perpetual; long vipUntil;
        List<String> bnh = new ArrayList<>();          // "<id>_<type>", in keyboard order
        List<Integer> chs = new ArrayList<>();
        Integer preKeyboardRole;
        Long syncedFrom;
        final Map<String, Integer> aiUsesByDay = new HashMap<>();
        int imgTrialsUsed;
        final List<Message> messages = new ArrayList<>();
        final List<SubOrder> subOrders = new ArrayList<>();
        Integer lastSeenVipPopup;

        boolean vip() { return perpetual || vipUntil > System.currentTimeMillis(); }
        int memberVip() { return perpetual ? 2 : vip() ? 1 : 0; }
        String vipExpiredAt() { return perpetual ? "2099-12-31 23:59:59" : vipUntil > 0 ? BackendServer.fmt(vipUntil) : null; }
    }

    static final class Order {
        String sn; long accountId; Catalog.Product product; int gateway, payfor, status = 1;
        long createdAt, paidAt; boolean unpaidDone;
    }

    static final class SubOrder {
        int id; String sn; Catalog.Product product; long createdAt, expireAt; int gateway, refundStatus;
        int aiUsesAtPurchase;
    }

    static final class Message {
        int id; String type = "1", title, content, payType; int packageId, readStatus; long createdAt;
    }

    static final class ImgTask {
        long id, accountId; List<String> urls = new ArrayList<>(); boolean analysed;
    }

    static final class CustomRole {
        int id; long accountId; String name = "", nickname = "", avatar = "", birthday = "", job = "", pid = "", statusName = "";
        int gender, type = 1, status, eventType; List<Integer> hobbyIds = new ArrayList<>(), keywordIds = new ArrayList<>();
        /** Set once the role went through generation (a save with "form", or the guide's pre-keyboard role): status 1, not the draft 0. */
        boolean generated;
        long createdAt;
    }

    static final class ChatUser {
        long id, accountId; int relationship, gender, meetWay, expectDirection; String remark = "", avatar = "";
        final List<String> names = new ArrayList<>();
    }

    /** One chat-analysis task: the parsed chat, its flow state, the run and the summary. */
    static final class ChatTask {
        long id, logId, accountId; int type = 1; String trialKey;
        final List<ChatAnalysis.Msg> msgs = new ArrayList<>();
        final List<String> speakers = new ArrayList<>();
        final List<String> images = new ArrayList<>();
        String myName, otherName, nextAction = "analyze", background = "";
        Long chatUserId, specifiedUserId; boolean specified, singleSelfOnly;
        boolean run, unlocked; int score; String overview = "", title = "", desc = "", attitudeDesc = "";
        Map<String, Object> summary;   // the summary JSON, once generated
        long createdAt, updatedAt, runAt;
    }
}
