package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import com.google.gson.JsonParser
import com.bradevel.garvevex.api.RetrofitUtil

class ChatAnalysisRepository(
    context: Context,
    private val database: ChatAnalysisDatabase = ChatAnalysisDatabase.getInstance(context.applicationContext),
) {
    fun detail(id: Long): ChatAnalysisDetail? {
        // Ids of -1 and below are served by ChatAnalysisExample and never touch the database. Id 0
        // still runs the query.
        if (id <= -1) return ChatAnalysisExample.detail(id)
        val db = database.readableDatabase
        return db.rawQuery(
            """
            SELECT chat_user_name, chat_user_id, summary_title, summary_desc, analysis_overview,
                   attitude_score, message_count, message_count_self, message_count_other,
                   duration_text, analyzed_at, current_background, type
            FROM analysis_record
            WHERE id = ?
            """.trimIndent(),
            arrayOf(id.toString()),
        ).use { cursor ->
            if (!cursor.moveToFirst()) return null

            val units = readUnits(id)
            val summary = readSummary(id)
            val overview = cursor.getString(4).orEmpty()
            val interpretationHighlights = summary?.messageInsights.orEmpty()
            val messages = readMessages(id, units, interpretationHighlights)
            // Summary values win over stored columns. Each text falls back through the stored
            // column, then the overview, then fixed text. A summary attitude score of 0 or less
            // defers to the stored score, or to 0 when that column is null.
            ChatAnalysisDetail(
                id = id,
                chatUserName = cursor.getString(0).orEmpty().ifBlank { "聊天对象" },
                chatUserId = if (cursor.isNull(1)) null else cursor.getLong(1),
                messages = messages,
                summaryTitle = summary?.coreConclusion
                    .orEmpty()
                    .ifBlank { cursor.getString(2).orEmpty() }
                    .ifBlank { overview }
                    .ifBlank { "本次聊天分析已完成" },
                summaryDesc = summary?.coreConclusionExplanation
                    .orEmpty()
                    .ifBlank { cursor.getString(3).orEmpty() }
                    .ifBlank { overview }
                    .ifBlank { "服务端暂未返回本次总结。" },
                attitudeScore = summary?.attitudeScore?.takeIf { it > 0 } ?: if (cursor.isNull(5)) 0 else cursor.getInt(5),
                attitudeDescription = summary?.attitudeDescription.orEmpty(),
                messageCount = cursor.getInt(6),
                messageCountSelf = cursor.getInt(7),
                messageCountOther = cursor.getInt(8),
                durationText = computeDurationText(messages).ifBlank { cursor.getString(9).orEmpty() },
                analyzedAt = formatAnalyzedAt(cursor.getString(10)),
                interpretationFindings = summary?.findings.orEmpty().ifEmpty {
                    // Without summary findings, each unit becomes one finding.
                    units.map {
                        SummaryFinding(
                            title = it.title.ifBlank { "这条消息的沟通信号" },
                            content = it.content,
                        )
                    }
                },
                interpretationRecommendations = summary?.nextSteps.orEmpty().map {
                    ChatAnalysisRecommendation(
                        label = it.label,
                        title = it.adviceTitle,
                        content = it.explanation,
                        reply = it.reply.orEmpty(),
                        emotionInference = it.action,
                        strategy = it.limitations,
                    )
                },
                isSynced = summary != null,
                hasSummaryDetail = summary?.findings?.isNotEmpty() == true || summary?.nextSteps?.isNotEmpty() == true,
                currentBackground = cursor.getString(11).orEmpty(),
                isCurrentChatAnalysis = !cursor.isNull(12) && cursor.getInt(12).toString() == "2",
            )
        }
    }

    /**
     * 根据 id 读取详情；本地没有时，回落到列表接口拉取并缓存后再读取。
     */
    suspend fun detailOrRemote(id: Long): ChatAnalysisDetail? =
        detail(id) ?: remoteDetail(id)

    private suspend fun remoteDetail(id: Long): ChatAnalysisDetail? {
        // Non-positive ids are never requested remotely. Negative ids have already been answered
        // by detail().
        if (id <= 0) return null
        // Network and body-read failures become null instead of propagating to the caller.
        val raw = runCatching {
            RetrofitUtil.apiService.getChatAnalysisList(id.toString()).use { it.string() }
        }.getOrNull()
        if (raw.isNullOrBlank()) return null

        val obj = runCatching { JsonParser.parseString(raw).asJsonObject }.getOrNull() ?: return null
        val code = runCatching { obj.get("code")?.asInt }.getOrNull()
        // A missing or unreadable "code" counts as success. Only an explicit non-zero code aborts.
        if ((code ?: 0) != 0) return null

        // When "data" is absent or is not an object, the whole response body is treated as the
        // payload.
        val data = obj.get("data")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: obj
        cacheMissingRecords(data)
        // Re-reads through the local path, so this returns null unless cacheMissingRecords stored
        // a row for this id.
        return detail(id)
    }

    /**
     * 该分析记录是否已有完整总结：存在发现信号 或 下一步建议。
     */
    fun hasFullSummary(chatAnalysisId: Long): Boolean {
        if (chatAnalysisId <= 0) return false
        // Adds up findings and next steps across every summary of this analysis. One item of
        // either kind is enough.
        return database.readableDatabase.rawQuery(
            """
            SELECT
                (SELECT COUNT(*) FROM analysis_summary_finding f
                    JOIN analysis_summary s ON f.summary_id = s.id
                    WHERE s.analysis_id = ?)
              + (SELECT COUNT(*) FROM analysis_summary_next_step n
                    JOIN analysis_summary s2 ON n.summary_id = s2.id
                    WHERE s2.analysis_id = ?)
            """.trimIndent(),
            arrayOf(chatAnalysisId.toString(), chatAnalysisId.toString()),
        ).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) > 0 }
    }

    companion object
}
