/*
 * Supplies a fixed demo chat analysis: a list entry and a matching detail screen, each picked by
 * the current user's gender. record() turns the gender into one of two negative ids and builds the
 * summary row. detail() turns that id back into a scripted conversation with findings and
 * recommendations. Both stamp their times ten minutes before the moment of the call, so repeated
 * calls give different timestamps. No mutable state is kept, and the gender is read from
 * UserManager on each call that uses the default.
 */
package com.bradevel.garvevex.data.chatanalysis

import com.bradevel.garvevex.utils.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object ChatAnalysisExample {

    /**
     * The two example ids, both negative. isExampleId matches exactly these two values, and
     * detail() tells them apart only by comparing with RECORD_ID_SELF_FEMALE.
     */
    const val RECORD_ID_SELF_MALE = -1L
    const val RECORD_ID_SELF_FEMALE = -2L

    private const val ROLE_ME = "me"
    private const val ROLE_OTHER = "other"

    /**
     * These figures are constants and are not computed from the scripted lines. Each script has 16
     * lines, 8 from each side, so 8 + 8 = 16. If you edit a script, update these counts by hand.
     */
    private const val MATCH_SCORE = 85
    private const val MESSAGE_COUNT = 16
    private const val MESSAGE_COUNT_SELF = 8
    private const val MESSAGE_COUNT_OTHER = 8
    private const val DURATION_TEXT = "10分钟"
    /**
     * Minutes subtracted from the current time for every timestamp built here, both in the record
     * and in the detail.
     */
    private const val TIME_OFFSET_MINUTES = 10L

    private const val MALE_SELF_TITLE = "她在保住双人约会，你在给自己降级成饭搭子。"
    private const val FEMALE_SELF_TITLE = "他在排约会，你在替他写婉拒通知。"

    private const val OTHER_MALE_NAME = "小伟"
    private const val OTHER_FEMALE_NAME = "小夏"

    /**
     * One scripted message. When mine is true it becomes ROLE_ME, otherwise ROLE_OTHER. Emotion
     * and intent default to empty, and buildDetail turns blank values into null, so the user's own
     * lines carry no annotation.
     */
    private data class Line(
        val mine: Boolean,
        val text: String,
        val emotion: String = "",
        val intent: String = ""
    )

    /** 当前用户的性别（userInfo.gander，1 为男生）；取不到时按 1 处理。 */
    fun currentSelfGender(): Int =
        UserManager.currentUser?.userInfo?.gander ?: 1

    /**
     * Lets callers decide whether an id refers to a demo record rather than a real one; only -1
     * and -2 match.
     */
    fun isExampleId(id: Long): Boolean =
        id == RECORD_ID_SELF_MALE || id == RECORD_ID_SELF_FEMALE

    /**
     * Only a gender of exactly 1 maps to the male-self id. Any other value, such as 0 or 2, gives
     * RECORD_ID_SELF_FEMALE.
     */
    fun recordIdFor(selfGender: Int): Long =
        if (selfGender == 1) RECORD_ID_SELF_MALE else RECORD_ID_SELF_FEMALE

    /**
     * The default argument is evaluated on each call, so a change of logged-in user changes which
     * example is returned.
     */
    fun record(selfGender: Int = currentSelfGender()): ChatAnalysisRecord =
        buildRecord(recordIdFor(selfGender))

    /**
     * Any id other than -2 falls through to the male-self detail, including -1 and non-example ids
     * such as 42.
     */
    fun detail(recordId: Long): ChatAnalysisDetail =
        if (recordId == RECORD_ID_SELF_FEMALE) femaleSelfDetail() else maleSelfDetail()

    /**
     * Builds the list row. The other person is always of the opposite gender to the user. The
     * example title is placed in lastMessage, and type is fixed to "1".
     */
    private fun buildRecord(id: Long): ChatAnalysisRecord {
        // True only for -1, so the female-self id and any unexpected id take the female-self
        // branch here.
        val selfMale = id == RECORD_ID_SELF_MALE
        return ChatAnalysisRecord(
            id = id,
            chatUserName = if (selfMale) OTHER_FEMALE_NAME else OTHER_MALE_NAME,
            chatUserId = null,
            avatarUrl = null,
            type = "1",
            messageCount = MESSAGE_COUNT,
            lastMessage = if (selfMale) MALE_SELF_TITLE else FEMALE_SELF_TITLE,
            analyzedAt = timeOf(TIME_OFFSET_MINUTES, "yyyy-MM-dd HH:mm:ss"),
            isExample = true
        )
    }

    // -------- 自己是男生：演示对方（小夏）是女生 --------

    private fun maleSelfDetail(): ChatAnalysisDetail = buildDetail(
        id = RECORD_ID_SELF_MALE,
        otherName = OTHER_FEMALE_NAME,
        lines = MALE_SELF_LINES,
        summary = MALE_SELF_TITLE,
        summaryExplanation = "有好感，而且明显。她主动改时间、想和你单独看电影，连你的懒觉都安排上了，最后还提醒你别再拿玩笑收尾。你要确认的信号，已经不止一条。反复试探到这里可以收了；想要大结果，周日就把那半句话说完整，再认真听她的回答。",
        exploreGains = "她主动促成单独见面，记得你的偏好，并亲口表达每天想找你聊天，好感已有多条依据。适合进一步表明心意，尚未确认恋爱关系。",
        exploreGainList = listOf(
            SummaryFinding(
                title = "真正加分的是她给了替代时间",
                interpretation = "别被“周六要排练”劝退。她把“什么时候能见你”接着往下谈，还参与挑场次，这才是本次邀约值得看的投入。",
                label = "主动投入"
            ),
            SummaryFinding(
                title = "一句关心可能是礼貌 多条信号能互相印证",
                interpretation = "报平安、记作息，单看都可以是朋友式关心；加上主动保留双人局、明确区别于饭搭子，好感的方向就清楚多了。",
                label = "好感印证"
            ),
            SummaryFinding(
                title = "你们卡在没说清 不是没话聊",
                interpretation = "她愿意听，你也有心意。下一步不必再设计一道试探题，直接表达，再确认双方是否都想谈恋爱。",
                label = "表白窗口"
            )
        ),
        recommendations = listOf(
            ChatAnalysisRecommendation(
                "方案01",
                "接稳就够了",
                "她已经接住“见面说”，不用再追问“你是不是也喜欢我”，把期待自然留到周日。",
                "好，这次认真说。周日见。"
            ),
            ChatAnalysisRecommendation(
                "方案02",
                "把喜欢说具体 别做现场答辩",
                "找一个能好好说话的时候，说你喜欢和她相处，也想确认关系。表达不用写成小作文。",
                "上次没说完的，其实是我喜欢你。跟你待在一起很开心，我想和你谈恋爱，你愿意吗？"
            ),
            ChatAnalysisRecommendation(
                "方案03",
                "表达之后 把回答的位置留给她",
                "表达完之后先听。她愿意，就一起确认关系；她需要时间，就别连着追问。认真表达才有价值，替她作答并没有。",
                ""
            )
        )
    )

    // -------- 自己是女生：演示对方（小伟）是男生 --------

    private fun femaleSelfDetail(): ChatAnalysisDetail = buildDetail(
        id = RECORD_ID_SELF_FEMALE,
        otherName = OTHER_MALE_NAME,
        lines = FEMALE_SELF_LINES,
        summary = FEMALE_SELF_TITLE,
        summaryExplanation = "有好感，而且已经主动往约会推进。他确实忙，但他也在问你的事、找能见面的时间、落实订位，最后亲口提出约会。你不用把“体谅他”做成提前退场。你的时间也金贵，看他有没有实际投入；这一次，投入和表达能对上，可以接住这份喜欢。",
        exploreGains = "他主动关心近况、提供替代时间并落实订位，还明确表达特殊关注、主动提出约会。多项信号支持较明显的好感，双方尚未确认恋爱关系。",
        exploreGainList = listOf(
            SummaryFinding(
                title = "忙不忙 看解释 想不想见 看安排",
                interpretation = "关键是他说完忙之后做了什么。这次他给出替代时间、主动说明想约你，还完成订位，不能只截出“周五开会”就判没兴趣。",
                label = "安排落地"
            ),
            SummaryFinding(
                title = "特殊待遇 已经不只体现在记口味上",
                interpretation = "记住香菜可能是细心；承认一直想约你、主动提出约会，则让这份细心有了清楚的感情指向。",
                label = "特殊关注"
            ),
            SummaryFinding(
                title = "你可以主动 不必一直做客气的朋友",
                interpretation = "你发起邀约，他接住并推进，双方都有投入。大女主的主动权，是愿意时敢往前一步，也保留自己的判断。",
                label = "拿回主动权"
            )
        ),
        recommendations = listOf(
            ChatAnalysisRecommendation(
                "方案01",
                "先把约会赴了 不再追加好感调查",
                "他问约会，你已经答应。当前不用追问“你对我到底什么意思”；临近见面再正常确认时间就够了。",
                ""
            ),
            ChatAnalysisRecommendation(
                "方案02",
                "见面时 给他一个明确的积极回应",
                "如果你也喜欢他，可以主动说明。表达感受不用绕成玩笑，也不用假装自己只是来吃火锅。",
                "我之前说不打扰，是怕自己会错意。其实我也一直想见你，而且是想跟喜欢的人约会的那种。"
            ),
            ChatAnalysisRecommendation(
                "方案03",
                "双方表明心意后 再问到关系上",
                "想要大结果，就别只停在互相说“你很特别”。如果相处舒服、双方都表达喜欢，可以自然问清是否要开始恋爱；对方还没想好，就听实际回答。",
                "那我们认真在一起试试，好不好？"
            )
        )
    )

    /**
     * Assembles the detail from the scripted lines and the texts passed in; the score and counts
     * come from shared constants. Message ids are built from the record id and the line's
     * position, e.g. "example_-2_0" for the first female-self line. They stay unique within one
     * detail because each index appears once.
     */
    private fun buildDetail(
        id: Long,
        otherName: String,
        lines: List<Line>,
        summary: String,
        summaryExplanation: String,
        exploreGains: String,
        exploreGainList: List<SummaryFinding>,
        recommendations: List<ChatAnalysisRecommendation>
    ): ChatAnalysisDetail {
        // Computed once, outside the mapping lambda, because it is attached to the first message
        // only. It uses a different pattern from the detail's analyzedAt, which is formatted
        // separately below.
        val firstTime = timeOf(TIME_OFFSET_MINUTES, "yyyy-MM-dd HH:mm:ss")
        val messages = lines.mapIndexed { index, line ->
            ChatAnalysisMessage(
                messageId = "example_${id}_$index",
                speakerRole = if (line.mine) ROLE_ME else ROLE_OTHER,
                content = line.text,
                // 只有第一条消息带时间
                sentAt = if (index == 0) firstTime else null,
                emotion = line.emotion.takeIf { it.isNotBlank() },
                intent = line.intent.takeIf { it.isNotBlank() }
            )
        }
        // attitudeScore and the three message counts come from constants rather than from
        // messages.size. scoreExplanation carries the exploreGains text, and keyFindings carries
        // exploreGainList.
        return ChatAnalysisDetail(
            recordId = id,
            chatUserName = otherName,
            messages = messages,
            summaryTitle = summary,
            summaryDescription = summaryExplanation,
            attitudeScore = MATCH_SCORE,
            scoreExplanation = exploreGains,
            messageCount = MESSAGE_COUNT,
            messageCountSelf = MESSAGE_COUNT_SELF,
            messageCountOther = MESSAGE_COUNT_OTHER,
            durationText = DURATION_TEXT,
            analyzedAt = timeOf(TIME_OFFSET_MINUTES, "yyyy.MM.dd HH:mm"),
            keyFindings = exploreGainList,
            recommendations = recommendations
        )
    }

    // -------- 文案：自己是男生 → 对方（小夏）是女生 --------

    private val MALE_SELF_LINES = listOf(
        Line(true, "到家了吗？今天那家店确实好吃。"),
        Line(false, "到了，你到家也跟我说一声。", "🙂 友好、关心", "你问她到没到，她也惦记你到没到。关心有来有回，是个好开头；但一句报平安，还不够给关系盖章。"),
        Line(true, "好。周六要不要去看你上次说的那部电影？"),
        Line(false, "周六下午要排练，周日可以，你有空吗？", "🙂 积极、期待", "重点在“周日可以”。她主动找了一个能见你的时间，这次邀约有人一起往前推。别只盯着前半句，把后半句的机会漏了。"),
        Line(true, "周日有空，我问问阿哲去不去。"),
        Line(false, "阿哲下次再叫吧，这次想跟你单独看。", "❤️ 亲近、期待独处", "你往约会里加人，她亲手把双人局保住了。这条很有分量：她想要的是和你单独相处，阿哲这次可以安心放假。"),
        Line(true, "行，那就两张。你想看几点的？"),
        Line(false, "七点半吧，你上次说周末想睡懒觉，就不约上午了。", "🙂 体贴、关心", "你随口说的作息，被她用来挑场次。记得你，再照顾你，这份关注已经落到行动里，比多发几个爱心实在。"),
        Line(true, "我随口说的你还记得。"),
        Line(false, "你说的话，我又不是都左耳进右耳出。", "❤️ 亲近、轻微调侃", "她顺着你的话，带点小傲娇地承认自己有认真听。结合前面的单独邀约，这句让气氛更近了一步，接住就好，不用再审一遍。"),
        Line(true, "有时候怕你只是把我当饭搭子。"),
        Line(false, "饭搭子我可不会每天都想找他聊天。", "❤️ 亲近、含蓄表达好感", "你把自己往饭搭子里放，她直接给你划出来：“每天都想找你”是她亲口说的。好感的依据都摆到桌上了，别忙着替自己降级。"),
        Line(true, "那我周日是不是该认真一点？"),
        Line(false, "你平时也挺认真的，就是有些话总说一半。", "❤️ 亲近、试探", "她把话题点到了“没说完的话”。结合你刚才的试探，这更像在给认真表达留位置，别再用一句“哈哈”把机会带过去。"),
        Line(true, "那剩下的见面说。"),
        Line(false, "好，这次别又说自己在开玩笑啊。", "❤️ 期待、认真", "她答应听你见面说，还特意堵住“开玩笑”这条退路。表白窗口就在这里：把你的心意说清，答案让她自己给。"),
    )

    // -------- 文案：自己是女生 → 对方（小伟）是男生 --------

    private val FEMALE_SELF_LINES = listOf(
        Line(false, "今天汇报怎么样？", "🙂 关心、体贴", "他记得你的重要安排，还主动来问结果。关心有具体对象、具体事情，比群发式的“忙完了吗”多了一份针对性。"),
        Line(true, "过啦！本来想跟你说，看你最近忙就没打扰。"),
        Line(false, "这种消息可以直接找我，我想知道。", "🙂 关心、在意", "你怕打扰，他主动告诉你可以联系，还说“我想知道”。这是在邀请你继续分享，不用先替他把聊天窗口关了。"),
        Line(true, "那周五请你吃饭？不方便就下次。"),
        Line(false, "周五七点才开完会，怕赶过去太晚。周六呢？可以慢慢吃。", "🙂 积极、体贴", "这一句要看完整：周五不方便，他马上给了周六，还想留出从容相处的时间。“忙”是日程限制，这次没有被用来结束邀约。"),
        Line(true, "周六可以，不用专门给我挤时间。"),
        Line(false, "不是挤时间，我本来就想约你。这周六还没安排，就是想先问你。", "❤️ 期待、主动示好", "你在客气后退，他把真实意愿补出来：本来就想约你。还有“先问你”这层优先考虑，别再把自己理解成临时填空的饭友。"),
        Line(true, "那吃我上次发你的那家火锅？"),
        Line(false, "订好了，六点，给你备注了不放香菜。", "🙂 体贴、认真", "时间、订位和口味都落实了。他把“有空约”往前推成了一顿能赴的饭，这种花心思、做安排，才是看得见的投入。"),
        Line(true, "你还记得啊，你对朋友都这么细吗？"),
        Line(false, "没记过别人这么多事。", "❤️ 亲近、含蓄示好", "你问是不是朋友都有份，他明确说了区别。话里的特殊关注有前面的安排支撑，不是一句甜话孤零零地挂着。"),
        Line(true, "哈哈，那我是不是有点特殊待遇？"),
        Line(false, "你才发现？我一直在想怎么约你才显得没那么明显。", "❤️ 好感、轻松调侃", "他承认邀约里藏着自己的小心思，好感已经说得很明白。前面你担心“不好意思拒绝”，这句给出了很直接的反证。"),
        Line(true, "现在挺明显了。"),
        Line(false, "那我不绕了，周六当约会，行吗？", "❤️ 认真、期待", "他主动把这次见面定义为约会，并征求你的意愿。窗口已经打开，你可以表达自己的喜欢；约会之后要不要成为恋人，再一起说清楚。"),
        Line(true, "行，我也不想一直只和你在微信里聊。"),
    )

    /**
     * Formats the moment minutesAgo before now using the device's default locale and time zone.
     * For example, a call at 14:30 with 10 gives "2024-… 14:20:00" under "yyyy-MM-dd HH:mm:ss", or
     * the same instant under "yyyy.MM.dd HH:mm" without seconds. A new SimpleDateFormat is created
     * per call, so no formatter instance is shared between callers.
     */
    private fun timeOf(minutesAgo: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault())
            .format(Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAgo)))
}
