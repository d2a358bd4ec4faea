package com.bradevel.garvevex.data.chatanalysis

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.LogUtil
import java.io.IOException

class ChatAnalysisRepository(private val database: ChatAnalysisDatabase) {

    /** 启动分析并拿到本次 analysis id。 */
    suspend fun startAnalysis(chatAnalysisId: Long): ChatAnalysisRunResult {
        val response = RetrofitUtil.streamApiService.postChatAnalysisV2(chatAnalysisId)
        if (response.isSuccess && response.data != null) {
            val data = response.data!!
            val formatMessages = formatMessagesOf(data)
            val chatUserPayload = data.get("chat_user")
                ?.takeIf { it.isJsonObject }
                ?.asJsonObject
            val result = ChatAnalysisRunResult(
                analysisId = data.longOrNull("id") ?: chatAnalysisId,
                chatUserId = data.longOrNull("chat_user_id"),
                chatUserAvatar = chatUserPayload?.stringOrNull("avatar")?.trim()?.takeIf { it.isNotBlank() },
                status = data.intOrNull("status") ?: 0,
                formatMessages = if (formatMessages.size() > 0) formatMessages.toString() else null
            )
            // 缓存分析结果，失败不影响返回
            runCatching { cacheAnalysisResult(data, result) }
            return result
        }
        // A paywall code only raises the paywall exception on a failed response. A success with
        // null data throws IllegalStateException.
        if (!response.isSuccess && ChatAnalysisPaywallException.isPaywallCode(response.code)) {
            throw ChatAnalysisPaywallException(response.message, response.code)
        }
        throw IllegalStateException(response.message ?: "启动聊天分析失败")
    }

    private fun formatMessagesOf(data: JsonObject): JsonArray {
        val messages = data.get("get_chat_analysis_log")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("format_all")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("messages")
        return if (messages != null && messages.isJsonArray) messages.asJsonArray else JsonArray()
    }

    /** 本地库里缓存的 format messages。 */
    private fun cachedFormatMessages(analysisId: Long): String? {
        if (analysisId <= 0L) return null
        database.readableDatabase.rawQuery(
            "SELECT format_messages FROM analysis_record WHERE id = ?",
            arrayOf(analysisId.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) return null
            return cursor.getString(0)?.takeIf { it.isNotBlank() }
        }
    }

    fun updateRecordChatUserName(analysisId: Long, name: String) {
        if (analysisId <= 0L || name.isBlank()) return
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET chat_user_name = ? WHERE id = ?",
            arrayOf(name, analysisId)
        )
    }

    /** 保存当前 analysis 的背景。 */
    fun saveCurrentBackground(analysisId: Long, background: String) {
        if (analysisId <= 0L) return
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET current_background = ? WHERE id = ?",
            arrayOf(background, analysisId)
        )
    }

    fun backgroundDraft(analysisId: Long): ChatBackgroundDraft {
        if (analysisId <= 0L) return ChatBackgroundDraft.EMPTY
        database.readableDatabase.rawQuery(
            "SELECT background_draft, background_draft_at FROM analysis_record WHERE id = ?",
            arrayOf(analysisId.toString())
        ).use { cursor ->
            if (!cursor.moveToFirst() || cursor.isNull(0)) return ChatBackgroundDraft.EMPTY
            val raw = cursor.getString(0).orEmpty()
            if (raw.isBlank()) return ChatBackgroundDraft.EMPTY
            // A missing or null time column gives savedAt 0.
            val savedAt = if (cursor.columnCount > 1 && !cursor.isNull(1)) cursor.getLong(1) else 0L
            return ChatBackgroundDraft(raw = raw, savedAt = savedAt)
        }
    }

    /** 保存背景草稿；内容为空时清除草稿及其时间。 */
    fun saveBackgroundDraft(analysisId: Long, draft: String) {
        if (analysisId <= 0L) return
        val normalized = draft.trim().takeIf { it.isNotEmpty() }
        database.writableDatabase.execSQL(
            "UPDATE analysis_record SET background_draft = ?, background_draft_at = ? WHERE id = ?",
            arrayOf(normalized, if (normalized != null) System.currentTimeMillis() else 0L, analysisId)
        )
    }

    /**
     * 流式生成完整总结。
     * 每读到一段就尝试解析当前累计的文本，解析成功即回调 [onProgress]。
     */
    @Throws(ChatAnalysisPaywallException::class, IOException::class)
    suspend fun streamSummary(
        chatAnalysisId: Long,
        messages: String? = null,
        currentBackground: String? = null,
        onProgress: (ChatAnalysisSummary) -> Unit = {}
    ): ChatAnalysisSummary {
        // Explicit messages take priority, and the cached format messages are the fallback. A
        // blank or non-positive id without messages fails here before any request.
        val formatMessages = messages?.takeIf { it.isNotBlank() }
            ?: cachedFormatMessages(chatAnalysisId)
            ?: throw IllegalStateException("缺少聊天记录，无法生成完整总结")
        val background = currentBackground?.trim()?.takeIf { it.isNotBlank() }
        LogUtil.d("summary stream: id=$chatAnalysisId, messages=${formatMessages.length} chars, background=${background?.length ?: 0} chars")
        val response = RetrofitUtil.summaryApiService.summaryAnalysisStream(
            chatAnalysisId,
            formatMessages,
            background
        )
        if (!response.isSuccessful) {
            // A failure to read the error body counts as an empty string, so it falls through to
            // the generic status-code error.
            val errorBody = runCatching { response.errorBody()?.string().orEmpty() }.getOrDefault("")
            paywallMessage(errorBody)?.let { throw paywallException(chatAnalysisId, it) }
            throw IllegalStateException("生成完整总结失败（${response.code()}）")
        }
        val body = response.body() ?: throw IllegalStateException("生成完整总结失败：响应为空")

        var latest: ChatAnalysisSummary? = null
        val raw = StringBuilder()
        body.byteStream().bufferedReader(Charsets.UTF_8).use { reader ->
            val buffer = CharArray(2048)
            while (true) {
                val read = reader.read(buffer)
                // The reader returns -1 at end of stream, and 0 is also treated as the end.
                if (read <= 0) break
                val text = String(buffer, 0, read)
                raw.append(text)
                // A paywall reply is a short JSON object at the start of the stream, so it is only
                // checked while the text is at most 1024 chars. The whole text is checked again
                // after the stream ends.
                if (raw.length <= 1024) {
                    paywallMessage(raw.toString())?.let { throw paywallException(chatAnalysisId, it) }
                }
                // The whole accumulated text is re-parsed on every chunk, and each success
                // replaces latest and is reported through onProgress.
                val parsed = parseSummary(raw.toString(), chatAnalysisId)
                if (parsed != null) {
                    latest = parsed
                    onProgress(parsed)
                }
            }
        }

        paywallMessage(raw.toString())?.let { throw paywallException(chatAnalysisId, it) }
        // The last successful in-stream parse is reused, so the text is parsed again only if no
        // chunk ever yielded a summary.
        val summary = latest ?: parseSummary(raw.toString(), chatAnalysisId)
            ?: throw IllegalStateException("完整总结解析失败")
        val storedSummary = saveSummary(summary)
        // This runs only after the summary is saved, so a failed save leaves the paywall state
        // unchanged.
        markPaywallResolved(chatAnalysisId)
        return storedSummary
    }

    private fun paywallMessage(raw: String): PaywallHit? {
        if (raw.isEmpty()) return null
        // A cheap substring test runs first, so only text containing a paywall code is normalized
        // and parsed as JSON.
        if (!raw.contains("10001") && !raw.contains("10002")) return null
        val normalized = normalizeStreamText(raw)
        if (!normalized.startsWith("{")) return null
        val root = runCatching { JsonParser.parseString(normalized).asJsonObject }.getOrNull() ?: return null
        val code = root.intOrNull("code")
        if (!ChatAnalysisPaywallException.isPaywallCode(code)) return null
        return PaywallHit(
            code ?: 10001,
            root.stringOrNull("message").orEmpty().ifBlank { "生成完整总结需要开通会员" }
        )
    }

    private fun parseSummary(raw: String, chatAnalysisId: Long): ChatAnalysisSummary? {
        val normalized = normalizeStreamText(raw)
        if (normalized.isBlank()) return null

        // Candidates are tried in order: the full text, its repaired form, then the last line
        // starting with "{" and its repaired form. The first one with a summary, core_conclusion
        // or attitude object wins.
        val candidates = mutableListOf(normalized)
        repairTruncatedJson(normalized)?.let(candidates::add)
        normalized.lineSequence()
            .map(String::trim)
            .filter { it.startsWith("{") }
            .lastOrNull()
            ?.let {
                candidates.add(it)
                repairTruncatedJson(it)?.let(candidates::add)
            }

        candidates.forEach { candidate ->
            val root = runCatching { JsonParser.parseString(candidate).asJsonObject }.getOrNull() ?: return@forEach
            val summary = root.get("summary")?.takeIf { it.isJsonObject }?.asJsonObject
            val hasConclusion = summary != null ||
                (root.get("core_conclusion")?.isJsonObject == true) ||
                (root.get("attitude")?.isJsonObject == true)
            if (!hasConclusion) return@forEach
            return toSummary(root, summary, chatAnalysisId)
        }
        return null
    }

    companion object
}
