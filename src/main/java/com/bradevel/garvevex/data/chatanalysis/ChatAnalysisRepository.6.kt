package com.bradevel.garvevex.data.chatanalysis

import android.content.ContentValues
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bradevel.garvevex.model.entity.ChatUserDetail

class ChatAnalysisRepository(
    private val database: ChatAnalysisDatabase
) {
    companion object

    private fun cacheAnalysisResult(
        data: JsonObject,
        result: ChatAnalysisRunResult
    ) {
        val analysisId = result.chatAnalysisId
        // Without a positive analysis id there is no key to store under, so nothing is cached.
        if (analysisId <= 0L) return

        val logData = data["get_chat_analysis_log"]
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
        val messages = formatMessagesOf(data)
        val units = logData
            ?.get("model_item_response")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.get("messageAnalysisUnits")
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: JsonArray()
        val now = now()
        val userId = logData?.longOrNull("id")
        // The id from the run result takes precedence over the log's chat_user_id.
        val chatUserId = result.chatUserId ?: logData?.longOrNull("chat_user_id")

        val db = database.writableDatabase
        // The record, its messages and its units are written all or nothing. Any insertOrThrow
        // failure skips setTransactionSuccessful, so endTransaction rolls everything back.
        db.beginTransaction()
        try {
            // Delete first so that caching the same analysis again replaces its record row;
            // otherwise insertOrThrow would fail on the duplicate id and roll back the whole
            // write.
            db.delete("analysis_record", "id = ?", arrayOf(analysisId.toString()))
            val recordValues = ContentValues().apply {
                put("id", analysisId)
                // The log's "id" field is what goes into chat_analysis_log_id.
                if (userId != null) put("chat_analysis_log_id", userId) else putNull("chat_analysis_log_id")
                if (chatUserId != null) put("chat_user_id", chatUserId) else putNull("chat_user_id")
                put(
                    "chat_user_name",
                    logData?.stringOrNull("chat_other_name")
                        ?.takeIf { it.isNotBlank() }
                        ?: "未识别名称"
                )
                put("chat_my_name", logData?.stringOrNull("chat_my_name").orEmpty())
                put("type", data.intOrNull("type") ?: 1)
                put("status", data.intOrNull("status") ?: 0)
                // The fallback counts every array entry, including non-object ones that get no
                // analysis_message row.
                put("message_count", data.intOrNull("message_count") ?: messages.size())
                put("message_count_self", data.intOrNull("message_count_self") ?: 0)
                put("message_count_other", data.intOrNull("message_count_other") ?: 0)
                put("analysis_overview", data.stringOrNull("analysis_overview").orEmpty())
                put("current_background", data.stringOrNull("current_background").orEmpty())
                put("summary_title", data.stringOrNull("summary_title").orEmpty())
                put("summary_desc", data.stringOrNull("summary_desc").orEmpty())
                put("attitude_score", data.intOrNull("attitude_score") ?: 0)
                put("duration_text", computeDurationText(messages))
                if (result.formatMessages != null) {
                    put("format_messages", result.formatMessages)
                } else {
                    putNull("format_messages")
                }
                // analyzed_at prefers updated_at, then created_at, and stays null if neither
                // exists. created_at and updated_at fall back to the current time instead.
                val analyzedAt = data.stringOrNull("updated_at") ?: data.stringOrNull("created_at")
                if (analyzedAt != null) put("analyzed_at", analyzedAt) else putNull("analyzed_at")
                put("created_at", data.stringOrNull("created_at") ?: now)
                put("updated_at", data.stringOrNull("updated_at") ?: now)
            }
            db.insertOrThrow("analysis_record", null, recordValues)

            for (i in 0 until messages.size()) {
                // Entries that aren't objects are skipped, but i still advances. sort_order and
                // the fallback message_id keep the array position, so gaps can appear. For
                // example, the third entry gets sort_order 2 and message_id "2".
                val message = messages[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val values = ContentValues().apply {
                    put("analysis_id", analysisId)
                    put("message_id", message.stringOrNull("message_id") ?: i.toString())
                    put("speaker_id", message.stringOrNull("speaker_id").orEmpty())
                    put("role_type", message.stringOrNull("role_type").orEmpty())
                    put("content", message.stringOrNull("raw_text").orEmpty())
                    put("time_label", message.stringOrNull("time_label").orEmpty())
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_message", null, values)
            }

            for (i in 0 until units.size()) {
                val unit = units[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val title = unit.stringOrNull("analysisTitle").orEmpty()
                val content = unit.stringOrNull("analysisContent").orEmpty()
                // A unit with both title and content blank is dropped, and sort_order keeps its
                // original index.
                if (title.isBlank() && content.isBlank()) continue
                val values = ContentValues().apply {
                    put("analysis_id", analysisId)
                    put("anchor_message_id", unit.stringOrNull("anchorMessageId").orEmpty())
                    put("title", title)
                    put("content", content)
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_unit", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * A page without a "data" array caches nothing.
     */
    private fun cacheMissingRecords(pageJson: JsonObject) {
        val rows = pageJson["data"]
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: return

        for (item in rows) {
            val obj = item?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            val remoteId = obj.longOrNull("id") ?: continue
            // Records already stored locally are never overwritten by page data, and non-positive
            // ids are ignored.
            if (remoteId <= 0L || hasRecord(remoteId)) continue
            // A failing row is skipped so the rest of the page is still cached. Its own
            // transaction has already rolled back.
            runCatching { insertRemoteRecord(obj) }
        }
    }

    private fun hasRecord(recordId: Long): Boolean = database.readableDatabase
        .rawQuery(
            "SELECT 1 FROM analysis_record WHERE id = ? LIMIT 1",
            arrayOf(recordId.toString())
        )
        .use { it.moveToFirst() }

    private fun insertRemoteRecord(item: JsonObject) {
        val remoteId = item.longOrNull("id")?.takeIf { it > 0L } ?: return
        val formatAll = item["format_all"]
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
        val messages = formatAll
            ?.get("messages")
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
            ?: JsonArray()

        // chat_user 直接用 Gson 反序列化为 ChatUserDetail，失败时视为没有。
        val chatUserJson = item["chat_user"]?.takeIf { it.isJsonObject }?.asJsonObject
        val chatUser = chatUserJson?.let {
            runCatching { Gson().fromJson(it, ChatUserDetail::class.java) }.getOrNull()
        }

        // 名字：有 chat_user 时取其 displayName，否则取顶层 chat_user_name。
        val displayName = if (chatUser != null) {
            chatUser.displayName.takeIf { it.isNotBlank() } ?: "未识别名称"
        } else {
            item.stringOrNull("chat_user_name")
                ?.takeIf { it.isNotBlank() }
                ?: "未识别名称"
        }
        val summaryTitle = item.stringOrNull("summary_title").orEmpty()
        val summaryDesc = item.stringOrNull("summary_desc").orEmpty()
        val attitudeScore = item.intOrNull("attitude_score") ?: 0
        val attitudeDescription = item.stringOrNull("attitude_description").orEmpty()
        val createdAt = item.stringOrNull("created_at") ?: now()
        // updated_at falls back to created_at, which may itself be the current time. That means
        // analyzed_at is always set for remote records.
        val updatedAt = item.stringOrNull("updated_at") ?: createdAt

        val db = database.writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues().apply {
                put("id", remoteId)
                // Records built from page data never carry a log id or the user's own name.
                putNull("chat_analysis_log_id")
                // 优先取 chat_user 的 id，不大于 0 时退化到顶层 chat_user_id 字段。
                val chatUserId = chatUser?.id?.takeIf { it > 0 } ?: item.longOrNull("chat_user_id")
                if (chatUserId != null) put("chat_user_id", chatUserId) else putNull("chat_user_id")
                put("chat_user_name", displayName)
                put("chat_my_name", "")
                put("type", item.intOrNull("type") ?: 1)
                put("status", item.intOrNull("status") ?: 0)
                put("message_count", item.intOrNull("message_count") ?: messages.size())
                put("message_count_self", item.intOrNull("message_count_self") ?: 0)
                put("message_count_other", item.intOrNull("message_count_other") ?: 0)
                put("analysis_overview", item.stringOrNull("analysis_overview").orEmpty())
                put("current_background", item.stringOrNull("current_background").orEmpty())
                put("summary_title", summaryTitle)
                put("summary_desc", summaryDesc)
                put("attitude_score", attitudeScore)
                put("duration_text", computeDurationText(messages))
                // An empty message list is stored as NULL rather than "[]", matching a missing
                // format_messages in cacheAnalysisResult.
                if (messages.size() > 0) {
                    put("format_messages", messages.toString())
                } else {
                    putNull("format_messages")
                }
                put("analyzed_at", updatedAt)
                put("created_at", createdAt)
                put("updated_at", updatedAt)
            }
            db.insertOrThrow("analysis_record", null, values)

            for (i in 0 until messages.size()) {
                val message = messages[i]?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
                val values = ContentValues().apply {
                    put("analysis_id", remoteId)
                    put("message_id", message.stringOrNull("message_id") ?: i.toString())
                    put("speaker_id", message.stringOrNull("speaker_id").orEmpty())
                    put("role_type", message.stringOrNull("role_type").orEmpty())
                    put("content", message.stringOrNull("raw_text").orEmpty())
                    put("time_label", message.stringOrNull("time_label").orEmpty())
                    put("sort_order", i)
                }
                db.insertOrThrow("analysis_message", null, values)
            }

            // A summary row is written only when at least one text field is present. With a title
            // of "" and a description of "x", a row is still inserted with an empty conclusion
            // summary.
            if (summaryTitle.isNotBlank() || summaryDesc.isNotBlank() || attitudeDescription.isNotBlank()) {
                val summaryValues = ContentValues().apply {
                    put("analysis_id", remoteId)
                    put("core_conclusion_summary", summaryTitle)
                    put("core_conclusion_explanation", summaryDesc)
                    put("attitude_score", attitudeScore)
                    put("attitude_rubric_version", "")
                    put("attitude_description", attitudeDescription)
                    put("created_at", now())
                }
                db.insertOrThrow("analysis_summary", null, summaryValues)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun computeDurationText(messages: JsonArray): String {
        val items = (0 until messages.size()).map { i ->
            messages[i]?.takeIf { it.isJsonObject }?.asJsonObject?.stringOrNull("time_label").orEmpty()
        }
        return durationOf(items)
    }

    private fun computeDurationText(messages: List<ChatAnalysisMessage>): String =
        durationOf(messages.map { it.sentAt.orEmpty() })

    // 取第一个和最后一个可解析的时间标签之间的跨度；任一端解析不出时为空。
    private fun durationOf(labels: List<String>): String {
        val first = labels.firstNotNullOfOrNull { parseTimeLabel(it) } ?: return ""
        val last = labels.asReversed().firstNotNullOfOrNull { parseTimeLabel(it) } ?: return ""
        // minOf and maxOf keep the span ordered even if labels run backwards, so formatSpan always
        // receives (earlier, later). With only one parsable label, both ends are the same value.
        return formatSpan(minOf(first, last), maxOf(first, last))
    }

}
