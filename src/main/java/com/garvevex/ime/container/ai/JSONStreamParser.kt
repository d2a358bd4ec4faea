/*
 * Extracts fields from a JSON response that arrives in chunks, using regular expressions over the
 * whole accumulated text rather than a JSON parser. Each append adds the chunk to one buffer and
 * reruns every extractor against it, so string values are reported while still growing and
 * callbacks can fire many times with longer text. The parsedFields set stops rescanning a field
 * once its value is complete; reply_cards never gets such a marker and is rebuilt on every append.
 */
package com.garvevex.ime.container.ai

import java.util.regex.Pattern

class JSONStreamParser {
    /**
     * Only ever appended to, so each extractor sees the full text from the start.
     */
    private var buffer = StringBuilder()
    private val parsedFields = mutableSetOf<String>()

    var insightModel: InsightModel = InsightModel()
    var guidanceHint: String = ""
    /**
     * One entry per card, indexed by its position in the array and overwritten in place as the
     * card's text grows.
     */
    val replys = mutableListOf<StrategyReply>()
    var errorMessage: String = ""
    var errorCode: Int = 0

    var onInsightParsed: ((InsightModel) -> Unit)? = null
    var onGuidanceHintParsed: ((String) -> Unit)? = null
    var onChatTitleParsed: ((String) -> Unit)? = null
    var onStrategyReplyParsed: ((StrategyReply, Int) -> Unit)? = null
    var onErrorParsed: ((Int) -> Unit)? = null

    fun append(chunk: String) {
        // "garvevex:" is removed from each chunk before it is buffered, so the field patterns never
        // see it.
        val newChunk = chunk.replace("garvevex:", "")
        buffer.append(newChunk)
        streamParseInsight()
        streamParseGuidanceHint()
        streamParseChatTitle()
        streamParseStrategyReplies()
        checkStaticStringField("error_msg")
        checkStaticIntField("error_code")
    }

    private fun streamParseInsight() {
        if ("psychological_analysis_complete" in parsedFields) return

        // The pattern stops at the first quote or at the buffer's end, so an unterminated value
        // yields the text so far; e.g. a buffer ending in "core_risk":"ab gives ab.
        val pA = regexExtract("\"psychological_analysis\"\\s*:\\s*\"([^\"]*)") ?: ""
        val cR = regexExtract("\"core_risk\"\\s*:\\s*\"([^\"]*)") ?: ""

        if (pA.isNotEmpty() || cR.isNotEmpty()) {
            insightModel.deepAnalysis = if (pA.isNotEmpty() && cR.isNotEmpty()) {
                pA + cR  // 两个都有，拼接
            } else {
                pA.ifEmpty { cR }  // 任一为空，取另一个
            }
            // Fires on every append while either value is still open, each time with the latest
            // combined text.
            onInsightParsed?.invoke(insightModel)

            // 字段闭合了才标记完成
            if (isStringValueClosed("psychological_analysis") &&
                isStringValueClosed("core_risk")) {
                parsedFields.add("psychological_analysis_complete")
            }
        }
    }

    private fun streamParseGuidanceHint() {
        if ("guidance_hint_complete" in parsedFields) return
        val hint = regexExtract("\"guidance_hint\"\\s*:\\s*\"([^\"]*)") ?: ""
        // An empty value is neither stored nor reported.
        if (hint.isNotEmpty()) {
            guidanceHint = hint
            onGuidanceHintParsed?.invoke(hint)
            if (isStringValueClosed("guidance_hint")) {
                parsedFields.add("guidance_hint_complete")
            }
        }
    }

    private fun streamParseChatTitle() {
        if ("chat_title" in parsedFields) return
        val title = regexExtract("\"chat_title\"\\s*:\\s*\"([^\"]*)")
        // A null check is used here, so an empty title "" is reported and closes the field at
        // once.
        if (title != null) {
            onChatTitleParsed?.invoke(title)
            if (isStringValueClosed("chat_title")) {
                parsedFields.add("chat_title")
            }
        }
    }

    /**
     * Every append rescans all cards from the first reply_cards match and reports each one again
     * with its index.
     */
    private fun streamParseStrategyReplies() {
        val pattern = Pattern.compile("\"reply_cards\"\\s*:\\s*\\[")
        val matcher = pattern.matcher(buffer.toString())
        if (!matcher.find()) return

        val arrayStartIndex = matcher.end()
        val afterArrayStart = buffer.substring(arrayStartIndex)

        val objectChunks = findPotentialObjectChunks(afterArrayStart)

        for ((index, chunk) in objectChunks.withIndex()) {
            val reply = StrategyReply().apply {
                this.displayName = regexExtract(chunk, "\"display_name\"\\s*:\\s*\"([^\"]*)") ?: ""
                this.strategyDesc = regexExtract(chunk, "\"coach_tip\"\\s*:\\s*\"([^\"]*)") ?: ""
                val replyText = regexExtract(chunk, "\"reply\"\\s*:\\s*\"([^\"]*)") ?: ""
                this.reply = replyText
                if (Regex("\"is_recommended\"\\s*:\\s*true").containsMatchIn(chunk)) {
                    this.isRecommended = true
                }
            }
            if (index < replys.size) {
                replys[index] = reply
            } else {
                replys.add(reply)
            }
            onStrategyReplyParsed?.invoke(reply, index)
        }
    }

    private fun checkStaticStringField(name: String) {
        if (name in parsedFields) return
        // The lazy group needs a closing quote, so nothing is taken until the value is complete,
        // and the value is then fixed.
        val value = regexExtract("\"$name\"\\s*:\\s*\"(.*?)\"")
        if (value != null) {
            if (name == "error_msg") errorMessage = value
            parsedFields.add(name)
        }
    }

    private fun checkStaticIntField(name: String) {
        if (name in parsedFields) return
        // The lookahead needs a comma, whitespace or closing brace after the digits, so a number
        // cut off mid-stream is not read early: a buffer ending in "error_code":40 matches
        // nothing, and once it reads "error_code":404, the value 404 is taken. Quoted digits also
        // match.
        val value = regexExtract("\"$name\"\\s*:\\s*\"?(\\d+)\"?(?=[,\\s}])")?.toIntOrNull()
        if (value != null) {
            if (name == "error_code") {
                errorCode = value
                // A code of 0 is stored and closes the field without raising onErrorParsed.
                if (value > 0) onErrorParsed?.invoke(value)
            }
            parsedFields.add(name)
        }
    }

    private fun regexExtract(pattern: String): String? {
        return regexExtract(buffer.toString(), pattern)
    }

    private fun regexExtract(text: String, pattern: String): String? {
        val m = Pattern.compile(pattern).matcher(text)
        return if (m.find()) m.group(1) else null
    }

    /**
     * Splits the text into top-level {...} objects by brace depth; a last object still open at the
     * end is returned too, so the card being streamed is included.
     */
    private fun findPotentialObjectChunks(text: String): List<String> {
        val chunks = mutableListOf<String>()
        var braceLevel = 0
        var startIndex: Int? = null
        for (i in text.indices) {
            when (text[i]) {
                '{' -> {
                    if (braceLevel == 0) startIndex = i
                    braceLevel++
                }
                '}' -> {
                    braceLevel--
                    if (braceLevel == 0 && startIndex != null) {
                        chunks.add(text.substring(startIndex, i + 1))
                        startIndex = null
                    }
                }
            }
        }
        if (startIndex != null && braceLevel > 0) {
            chunks.add(text.substring(startIndex))
        }
        return chunks
    }

    private fun isFieldClosed(fieldName: String): Boolean {
        val pattern = Pattern.compile("\"$fieldName\"\\s*:")
        val matcher = pattern.matcher(buffer.toString())
        if (!matcher.find()) return false
        val afterFieldName = buffer.substring(matcher.end())
        var foundOpenBrace = false
        var braceLevel = 0
        for (c in afterFieldName) {
            if (c == '{') { foundOpenBrace = true; braceLevel++ }
            else if (c == '}') braceLevel--
            if (foundOpenBrace && braceLevel == 0) return true
        }
        return false
    }

    private fun isStringValueClosed(fieldName: String): Boolean {
        val pattern = Pattern.compile("\"$fieldName\"\\s*:\\s*\"[^\"]*\"")
        // True once the key's first string value has both its opening and closing quote in the
        // buffer.
        return pattern.matcher(buffer.toString()).find()
    }
}
