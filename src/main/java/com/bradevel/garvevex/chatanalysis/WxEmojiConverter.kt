/*
 * Replaces bracketed tags in chat text with emoji strings taken from a dictionary, after adapting
 * that dictionary to the device's SDK level. resolveFor starts from the base map and passes it
 * through up to four fallback maps in turn, from newest to oldest. Each pass keeps every tag key
 * and swaps only those values found in the fallback map. The adapted map is built once, on first
 * use by replace, and reused after that.
 */
package com.bradevel.garvevex.chatanalysis

import android.os.Build

/**
 * 微信聊天 `[表情]` 标记转换器。
 *
 * 把文本里的 `[涵义]` 占位替换为对应的 emoji。
 * 映射按 [resolveFor] 依系统版本逐级降级：
 * sdk < 34 降级 Unicode 15.0 新码位，sdk < 33 降级 Unicode 14.0 新码位，
 * sdk < 31 降级 Unicode 13.1 新码位，sdk < 28 降级 Unicode 11.0 新码位。
 * 不在词典里的方括号标签保持原样。
 */
object WxEmojiConverter {

    /**
     * Base mapping from tag text (without brackets) to emoji string, used unchanged when the SDK
     * is 34 or higher. Several tags share one value, and every key is at most 8 characters long,
     * so each key can be matched by the tag pattern.
     */
    private val EMOJI: Map<String, String> = buildMap {
        put("微笑", "\uD83D\uDE42")
        put("撇嘴", "\uD83D\uDE12")
        put("色", "\uD83D\uDE0D")
        put("发呆", "\uD83D\uDE10")
        put("得意", "\uD83D\uDE0E")
        put("流泪", "\uD83D\uDE22")
        put("害羞", "\uD83E\uDEE3")
        put("闭嘴", "\uD83E\uDD10")
        put("睡", "\uD83D\uDE34")
        put("大哭", "\uD83D\uDE2D")
        put("尴尬", "\uD83D\uDE05")
        put("发怒", "\uD83D\uDE21")
        put("调皮", "\uD83D\uDE1C")
        put("呲牙", "\uD83D\uDE01")
        put("惊讶", "\uD83D\uDE32")
        put("难过", "\uD83D\uDE1E")
        put("囧", "\uD83D\uDE33")
        put("抓狂", "\uD83E\uDD2F")
        put("吐", "\uD83E\uDD2E")
        put("偷笑", "\uD83E\uDD2D")
        put("愉快", "\uD83D\uDE04")
        put("白眼", "\uD83D\uDE44")
        put("傲慢", "\uD83D\uDE24")
        put("困", "\uD83D\uDE2A")
        put("惊恐", "\uD83D\uDE31")
        put("憨笑", "\uD83D\uDE04")
        put("悠闲", "\uD83D\uDE0C")
        put("咒骂", "\uD83E\uDD2C")
        put("疑问", "\uD83E\uDD14")
        put("嘘", "\uD83E\uDD2B")
        put("晕", "\uD83D\uDE35")
        put("衰", "\uD83D\uDE14")
        put("骷髅", "\uD83D\uDC80")
        put("敲打", "\uD83D\uDD28")
        put("再见", "\uD83D\uDC4B")
        put("擦汗", "\uD83D\uDE05")
        put("抠鼻", "\uD83E\uDD2D")
        put("鼓掌", "\uD83D\uDC4F")
        put("坏笑", "\uD83D\uDE0F")
        put("右哼哼", "\uD83D\uDE24")
        put("鄙视", "\uD83D\uDE12")
        put("委屈", "\uD83E\uDD7A")
        put("快哭了", "\uD83E\uDD79")
        put("阴险", "\uD83D\uDE3C")
        put("亲亲", "\uD83D\uDE18")
        put("可怜", "\uD83E\uDD7A")
        put("笑脸", "\uD83D\uDE00")
        put("生病", "\uD83E\uDD12")
        put("脸红", "\u263A\uFE0F")
        put("破涕为笑", "\uD83D\uDE02")
        put("恐惧", "\uD83D\uDE28")
        put("失望", "\uD83D\uDE1E")
        put("无语", "\uD83D\uDE11")
        put("嘿哈", "\uD83D\uDE06")
        put("捂脸", "\uD83E\uDD26")
        put("奸笑", "\uD83D\uDE0F")
        put("机智", "\uD83E\uDD13")
        put("皱眉", "\uD83D\uDE1F")
        put("耶", "\u270C\uFE0F")
        put("吃瓜", "\uD83C\uDF49")
        put("加油", "\uD83D\uDCAA")
        put("汗", "\uD83D\uDE13")
        put("天啊", "\uD83D\uDE31")
        put("Emm", "\uD83E\uDD14")
        put("社会社会", "\uD83E\uDD1D")
        put("旺柴", "\uD83D\uDC36")
        put("好的", "\uD83D\uDC4C")
        put("打脸", "\uD83E\uDD26")
        put("哇", "\uD83D\uDE2E")
        put("翻白眼", "\uD83D\uDE44")
        put("666", "6\uFE0F\u20E3")
        put("让我看看", "\uD83E\uDEE3")
        put("叹气", "\uD83D\uDE2E\u200D\uD83D\uDCA8")
        put("苦涩", "\uD83D\uDE16")
        put("裂开", "\uD83E\uDEE0")
        put("嘴唇", "\uD83D\uDC44")
        put("爱心", "\u2764\uFE0F")
        put("心碎", "\uD83D\uDC94")
        put("拥抱", "\uD83E\uDD17")
        put("强", "\uD83D\uDC4D")
        put("弱", "\uD83D\uDC4E")
        put("握手", "\uD83E\uDD1D")
        put("胜利", "\u270C\uFE0F")
        put("抱拳", "\uD83D\uDE4F")
        put("勾引", "\uD83E\uDEF4")
        put("拳头", "\u270A")
        put("OK", "\uD83D\uDC4C")
        put("合十", "\uD83D\uDE4F")
        put("啤酒", "\uD83C\uDF7A")
        put("咖啡", "\u2615")
        put("蛋糕", "\uD83C\uDF82")
        put("玫瑰", "\uD83C\uDF39")
        put("凋谢", "\uD83E\uDD40")
        put("菜刀", "\uD83D\uDD2A")
        put("炸弹", "\uD83D\uDCA3")
        put("便便", "\uD83D\uDCA9")
        put("月亮", "\uD83C\uDF19")
        put("太阳", "\u2600\uFE0F")
        put("庆祝", "\uD83C\uDF89")
        put("礼物", "\uD83C\uDF81")
        put("红包", "\uD83E\uDDE7")
        put("發", "\uD83C\uDC04")
        put("福", "\uD83E\uDDE7")
        put("烟花", "\uD83C\uDF86")
        put("爆竹", "\uD83E\uDDE8")
        put("猪头", "\uD83D\uDC37")
        put("跳跳", "\uD83D\uDC83\uD83C\uDFFB")
        put("发抖", "\uD83E\uDEE8")
        put("转圈", "\uD83D\uDCAB")
    }

    /** SDK < 34 时降级 Unicode 15.0 新码位 */
    private val FALLBACK_EMOJI_15: Map<String, String> = buildMap {
        put("\uD83E\uDEE8", "\uD83D\uDE28") // 发抖 → 恐惧
    }

    /** SDK < 33 时再降级 Unicode 14.0 新码位 */
    private val FALLBACK_EMOJI_14: Map<String, String> = buildMap {
        // Fallback maps are keyed by emoji value, not by tag, so one entry here changes every tag
        // whose value is that exact string.
        put("\uD83E\uDEE3", "\uD83D\uDE33")
        put("\uD83E\uDEE0", "\uD83D\uDE35")
        put("\uD83E\uDEF4", "\uD83E\uDD32")
        put("\uD83E\uDD79", "\uD83E\uDD7A")
    }

    /** SDK < 31 时再降级 Unicode 13.1 新码位 */
    private val FALLBACK_EMOJI_13: Map<String, String> = buildMap {
        put("\uD83D\uDE2E\u200D\uD83D\uDCA8", "\uD83D\uDE24") // 叹气 → 傲慢
    }

    /** SDK < 28 时再降级 Unicode 11.0 新码位 */
    private val FALLBACK_EMOJI_11: Map<String, String> = buildMap {
        put("\uD83E\uDD7A", "\uD83D\uDE22") // 可怜 → 流泪
        put("\uD83E\uDDE7", "\uD83C\uDF81") // 红包 → 礼物
        put("\uD83E\uDDE8", "\uD83C\uDF86") // 爆竹 → 烟花
    }

    /**
     * Each step downgrades only when sdkInt is below that step's threshold (34, 33, 31, 28). For
     * example, sdkInt 32 applies the 15 and 14 fallbacks and keeps the 13.1 and 11 steps
     * unchanged. Steps can stack: on SDK 27, 快哭了's value is first replaced by the value 可怜 uses,
     * and then the 11 fallback replaces that value with the one 流泪 uses.
     */
    internal fun resolveFor(sdkInt: Int): Map<String, String> {
        val base = EMOJI
        val step15 = if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) base else downgrade(base, FALLBACK_EMOJI_15)
        val step14 = if (sdkInt >= Build.VERSION_CODES.TIRAMISU) step15 else downgrade(step15, FALLBACK_EMOJI_14)
        val step13 = if (sdkInt >= Build.VERSION_CODES.S) step14 else downgrade(step14, FALLBACK_EMOJI_13)
        return if (sdkInt >= Build.VERSION_CODES.P) step13 else downgrade(step13, FALLBACK_EMOJI_11)
    }

    /**
     * Returns a new map and leaves both inputs unchanged, so the base map stays intact for later
     * calls with other SDK levels.
     */
    private fun downgrade(
        source: Map<String, String>,
        fallback: Map<String, String>,
    ): Map<String, String> {
        // LinkedHashMap keeps the source's key order, and the source size is used as the initial
        // capacity.
        val result = LinkedHashMap<String, String>(source.size)
        for ((key, value) in source) {
            // Only a whole value is looked up, so a value that merely contains a fallback key is
            // not changed.
            val replacement = fallback[value]
            // Values with no fallback entry pass through as they are.
            result[key] = replacement ?: value
        }
        return result
    }

    /**
     * 当前平台的表情映射（按 [resolveFor] 逐版本降级叠加）。
     */
    private val emojiResolved: Map<String, String> by lazy { resolveFor(Build.VERSION.SDK_INT) }

    // 捕获 `[tag]` 本体，tag 长度 1-8，拒绝方括号内含 `[`、`]` 或换行
    private val TAG_PATTERN = Regex("\\[([^\\[\\]\\n]{1,8})]")

    /**
     * 替换字符串中所有命中词典的 `[涵义]` 为当前平台的 emoji；
     * 未命中词典的 `[xxx]` 原样保留。
     */
    fun replace(text: String?): String {
        // Null and empty input both give an empty string. Text without '[' is returned as it is,
        // without running the regex or triggering the lazy map build.
        if (text.isNullOrEmpty() || !text.contains('[')) return text.orEmpty()
        // Each match is looked up by its inner text. For example, "[微笑][abc]" converts only the
        // first tag. "[[微笑]" keeps the leading '[', because the match cannot contain '['. Tags
        // longer than 8 characters are never matched.
        return TAG_PATTERN.replace(text) { match ->
            emojiResolved[match.groupValues[1]] ?: match.value
        }
    }
}
