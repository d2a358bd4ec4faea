/*
 * Strips the timestamp lines that sit between chat messages, together with a name-like line just
 * above each, to make preview text. Line endings are normalized and the text is split into lines.
 * If the first nonblank line is itself a timestamp, the text is returned unchanged. Otherwise each
 * timestamp line with a nonblank non-timestamp line above it and a nonblank line below it is
 * dropped. Surviving lines are trimmed and joined, and the original text comes back when nothing
 * was removed or the result is blank.
 */
package com.bradevel.garvevex.chatanalysis

object ChatPreviewTextFilter {
    /**
     * Optional period-of-day word before a time, as in 下午 3:05.
     */
    private const val AMPM_PART =
        "(?:上午|下午|凌晨|中午|晚上|早上|傍晚)?\\h*"

    private const val TIME_PART =
        "\\d{1,2}:\\d{2}(?::\\d{2})?"

    private const val FULL_DATE =
        "(?:\\d{4}年\\d{1,2}月\\d{1,2}日" +
            "|\\d{4}[-/.]\\d{1,2}[-/.]\\d{1,2})"

    private const val SHORT_DATE =
        "(?:\\d{1,2}月\\d{1,2}日" +
            "|昨天|今天|前天" +
            "|星期[一二三四五六日天])"

    private const val DATE_PART =
        "(?:$FULL_DATE|$SHORT_DATE)"

    /**
     * A date with an optional time after it, as in 昨天 21:07; both patterns must match the whole
     * trimmed line.
     */
    private val TIMESTAMP_WITH_DATE = Regex(
        "$DATE_PART\\h*$AMPM_PART(?:$TIME_PART)?"
    )

    private val TIMESTAMP_ONLY = Regex(
        "$AMPM_PART$TIME_PART"
    )

    /**
     * Unifies line breaks to \n and removes zero-width spaces and BOMs, which would otherwise stop
     * whole-line matches.
     */
    private fun normalize(text: String): String {
        return text
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .replace("\u200B", "")
            .replace("\uFEFF", "")
    }

    private fun isTimestampLine(line: String): Boolean {
        val trimmed = line.trim()
        if (trimmed.isEmpty()) return false
        return trimmed.matches(TIMESTAMP_WITH_DATE) ||
            trimmed.matches(TIMESTAMP_ONLY)
    }

    private fun looksLikeSpeakerName(line: String): Boolean {
        val trimmed = line.trim()
        // Any short line qualifies: nonblank, at most 20 characters, not a timestamp, and without
        // the punctuation listed below.
        if (trimmed.isEmpty() || trimmed.length > NAME_MAX_LENGTH) return false
        if (isTimestampLine(trimmed)) return false
        return trimmed.none(NAME_FORBIDDEN_CHARS::contains)
    }

    fun filter(text: String): String {
        if (text.isBlank()) return text

        val normalized = normalize(text)
        val lines = normalized.split('\n')

        val firstNonEmptyIndex = lines.indexOfFirst { it.isNotBlank() }
        // A leading timestamp is taken to mean the text is not in the expected message layout, so
        // it is left untouched.
        if (firstNonEmptyIndex >= 0 && isTimestampLine(lines[firstNonEmptyIndex])) {
            return text
        }

        // Drops timestamp lines that sit between messages, plus a speaker name right above them.
        val keep = BooleanArray(lines.size) { true }
        var changed = false

        // Example: ["hi", "Sam", "10:30", "ok"] drops "10:30" and also "Sam", giving "hi\nok".
        for (index in lines.indices) {
            val line = lines[index]
            if (!isTimestampLine(line)) continue

            val hasMessageAbove = index - 1 >= 0 &&
                keep[index - 1] &&
                lines[index - 1].isNotBlank() &&
                !isTimestampLine(lines[index - 1])

            val hasMessageBelow = index + 1 < lines.size &&
                lines[index + 1].isNotBlank()

            if (hasMessageAbove && hasMessageBelow) {
                keep[index] = false
                if (looksLikeSpeakerName(lines[index - 1])) {
                    keep[index - 1] = false
                }
                changed = true
            }
        }

        if (!changed) return text

        // Each kept line is trimmed; inner blank lines remain, and only the ends of the whole
        // result are trimmed.
        val result = lines.filterIndexed { index, _ -> keep[index] }
            .joinToString("\n") { it.trim() }
            .trim()

        return result.ifBlank { text }
    }

    private const val NAME_MAX_LENGTH = 20

    /**
     * Chinese and ASCII sentence punctuation, quotes, brackets and tildes; any one of them marks a
     * line as a message rather than a name.
     */
    private const val NAME_FORBIDDEN_CHARS = "。，、！？；：“”‘’…,.!?;:\"'()（）~～"
}
