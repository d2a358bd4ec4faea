package com.bradevel.garvevex.data.chatanalysis

import android.content.ContentValues
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.LogUtil
import java.util.concurrent.ConcurrentHashMap

class ChatAnalysisRepository(private val database: ChatAnalysisDatabase) {
    companion object

    /**
     * Keyed by analysis id. The value is the System.currentTimeMillis() of the last recovery
     * attempt, and it is read and written by recoverSummaryFromDetailLog.
     */
    private val detailLogRecoveryAt = ConcurrentHashMap<Long, Long>()
    /**
     * 查远端当前聊天分析状态；请求失败或无数据时返回 null。
     */
    suspend fun remoteSummaryStatus(chatAnalysisId: Long): Int? {
        if (chatAnalysisId <= 0) return null
        return runCatching {
            val response = RetrofitUtil.apiService.getChatAnalysisStatus(chatAnalysisId)
            if (response.isSuccess) response.data?.status else null
        }.getOrNull()
    }

    /**
     * 本地没有完整摘要时，用远端 detail-log 恢复摘要，并把原文部分写入本地。
     * 非 force 时同一条记录 60 秒内只尝试一次。
     *
     * @return true 表示本方法已写入摘要；false 表示没恢复到摘要。
     */
    suspend fun recoverSummaryFromDetailLog(chatAnalysisId: Long, force: Boolean = false): Boolean {
        if (chatAnalysisId <= 0) return false
        val existing = detail(chatAnalysisId)
        // A record that already has a full summary is left untouched and reported as not
        // recovered.
        if (existing?.hasFullSummary == true) return false

        val nowMs = System.currentTimeMillis()
        if (!force) {
            val last = detailLogRecoveryAt[chatAnalysisId]
            // With last = 10_000 and now = 69_999 the gap is 59_999, so it is skipped. At 70_000
            // the attempt runs again.
            if (last != null && nowMs - last < 60_000L) return false
        }
        // This is stamped before the request, so a failed or empty fetch still blocks non-force
        // retries for 60 seconds.
        detailLogRecoveryAt[chatAnalysisId] = nowMs

        val data = runCatching {
            val response = RetrofitUtil.apiService.getChatAnalysisDetailLog(chatAnalysisId)
            if (response.isSuccess) response.data else null
        }.getOrNull() ?: return false
        val status = data.stringOrNull("status").orEmpty()
        // A missing or blank status is accepted. Only a non-blank value other than "success" (in
        // any case) rejects.
        if (status.isNotBlank() && !status.equals("success", ignoreCase = true)) return false
        val modelSummary = data.get("model_summary_response")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: return false
        val summaryData = modelSummary.get("summary")?.takeIf { it.isJsonObject }?.asJsonObject
        val summary = toSummary(modelSummary, summaryData, chatAnalysisId)
        if (!hasAnyContent(summary)) return false

        // A failure here is only logged, and the summary is still saved. Any throw inside the
        // transaction rolls back every row written by that call.
        runCatching { cacheDetailLogBase(data, chatAnalysisId) }
            .onFailure { LogUtil.d("cache detail-log base failed: ${it.message}") }
        saveSummary(summary)
        markPaywallResolved(chatAnalysisId)
        LogUtil.d("recover summary from detail-log ok: id=$chatAnalysisId")
        return true
    }

    /**
     * 把 detail-log 里的原文部分（format_all 消息、分析单元、名称等）写入本地表；本地已有的数据不覆盖。
     */
    private fun cacheDetailLogBase(data: JsonObject, chatAnalysisId: Long) {
        val formatAll = data.get("format_all")?.takeIf { it.isJsonObject }?.asJsonObject
        val formatMessages = formatAll?.get("messages")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
        val modelItem = data.get("model_item_response")?.takeIf { it.isJsonObject }?.asJsonObject
        val messageUnits = modelItem?.get("messageAnalysisUnits")?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

        val unknown = "未识别名称"
        val chatUserName = (data.stringOrNull("chat_other_name") ?: "").trim()
        val chatUserId = data.longOrNull("chat_user_id")?.takeIf { it > 0 }
        val createdAt = data.stringOrNull("created_at") ?: now()
        // Falls back to createdAt, which itself falls back to now().
        val updatedAt = data.stringOrNull("updated_at") ?: createdAt

        val db = database.writableDatabase
        db.beginTransaction()
        try {
            // 1. analysis_record: 新行则补齐最小字段；已存在则只补空字段，不动状态/摘要
            var existsName = true; var existsAvatar = true; var existsMessages = true; var exists = false
            db.rawQuery(
                "SELECT chat_user_name, chat_user_id, format_messages FROM analysis_record WHERE id = ?",
                arrayOf(chatAnalysisId.toString())
            ).use { c ->
                if (c.moveToFirst()) {
                    exists = true
                    val existingName = c.getString(0) ?: ""
                    // The placeholder name counts as missing, so a real name from the server can
                    // replace it later.
                    existsName = existingName.isNotBlank() && existingName != unknown
                    // existsAvatar tracks whether chat_user_id is non-null.
                    existsAvatar = !c.isNull(1)
                    existsMessages = (c.getString(2) ?: "").isNotBlank()
                }
            }
            if (!exists) {
                db.insert("analysis_record", null, ContentValues().apply {
                    put("id", chatAnalysisId)
                    // chat_analysis_log_id comes from the payload "id", not from chatAnalysisId.
                    data.longOrNull("id")?.let { put("chat_analysis_log_id", it) } ?: putNull("chat_analysis_log_id")
                    chatUserId?.let { put("chat_user_id", it) } ?: putNull("chat_user_id")
                    put("chat_user_name", chatUserName.ifBlank { unknown })
                    put("chat_my_name", data.stringOrNull("chat_my_name") ?: "")
                    put("type", data.intOrNull("type") ?: 1)
                    // A new row starts with status 0 and empty summary fields. The summary itself
                    // is written afterwards by saveSummary.
                    put("status", 0)
                    put("message_count", formatMessages.size())
                    put("message_count_self", 0)
                    put("message_count_other", 0)
                    put("analysis_overview", "")
                    put("current_background", "")
                    put("summary_title", "")
                    put("summary_desc", "")
                    put("attitude_score", 0)
                    put("duration_text", computeDurationText(formatMessages))
                    if (formatMessages.size() > 0) put("format_messages", formatMessages.toString())
                    else putNull("format_messages")
                    put("analyzed_at", updatedAt)
                    put("created_at", createdAt)
                    put("updated_at", updatedAt)
                })
            } else {
                val patch = ContentValues()
                if (!existsName && chatUserName.isNotBlank()) patch.put("chat_user_name", chatUserName)
                if (!existsAvatar && chatUserId != null) patch.put("chat_user_id", chatUserId)
                // duration_text is only recomputed when format_messages is filled, so the two stay
                // derived from the same array.
                if (!existsMessages && formatMessages.size() > 0) {
                    patch.put("format_messages", formatMessages.toString())
                    patch.put("duration_text", computeDurationText(formatMessages))
                }
                if (patch.size() > 0) {
                    db.update("analysis_record", patch, "id = ?", arrayOf(chatAnalysisId.toString()))
                }
            }
            // 2. analysis_message
            val hasMessages = db.rawQuery(
                "SELECT 1 FROM analysis_message WHERE analysis_id = ? LIMIT 1",
                arrayOf(chatAnalysisId.toString())
            ).use { it.moveToFirst() }
            // Messages are inserted only when none exist for this id. Existing rows are never
            // merged or replaced.
            if (!hasMessages) {
                for (i in 0 until formatMessages.size()) {
                    val msg = formatMessages.get(i).takeIf { it.isJsonObject }?.asJsonObject ?: continue
                    db.insertOrThrow("analysis_message", null, ContentValues().apply {
                        put("analysis_id", chatAnalysisId)
                        // Without message_id, the array index is used. For example, the third
                        // entry gets "2".
                        put("message_id", msg.stringOrNull("message_id") ?: i.toString())
                        put("speaker_id", msg.stringOrNull("speaker_id") ?: "")
                        put("role_type", msg.stringOrNull("role_type") ?: "")
                        put("content", msg.stringOrNull("raw_text") ?: "")
                        put("time_label", msg.stringOrNull("time_label") ?: "")
                        // sort_order keeps the array index, so skipped non-object entries leave
                        // gaps in the order.
                        put("sort_order", i)
                    })
                }
            }
            // 3. analysis_unit
            val hasUnits = db.rawQuery(
                "SELECT 1 FROM analysis_unit WHERE analysis_id = ? LIMIT 1",
                arrayOf(chatAnalysisId.toString())
            ).use { it.moveToFirst() }
            if (!hasUnits) {
                for (i in 0 until messageUnits.size()) {
                    val unit = messageUnits.get(i).takeIf { it.isJsonObject }?.asJsonObject ?: continue
                    val title = unit.stringOrNull("analysisTitle") ?: ""
                    val content = unit.stringOrNull("analysisContent") ?: ""
                    // Units whose title and content are both blank are dropped, and their index is
                    // left as a gap in sort_order.
                    if (title.isBlank() && content.isBlank()) continue
                    db.insertOrThrow("analysis_unit", null, ContentValues().apply {
                        put("analysis_id", chatAnalysisId)
                        put("anchor_message_id", unit.stringOrNull("anchorMessageId") ?: "")
                        put("title", title)
                        put("content", content)
                        put("sort_order", i)
                    })
                }
            }
            // Without this call, endTransaction rolls back all inserts and updates above.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

}
