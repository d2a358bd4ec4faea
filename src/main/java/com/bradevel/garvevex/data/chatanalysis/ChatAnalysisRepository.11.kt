package com.bradevel.garvevex.data.chatanalysis

import com.bradevel.garvevex.utils.LogUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray

// Reads stored analysis summaries, their findings, next steps, insights, units and
// messages from the local database, and tracks which analyses are held back by a
// paywall in local settings.
class ChatAnalysisRepository(
    private val database: ChatAnalysisDatabase,
) {
    private data class PaywallHit(val code: Int, val message: String)

    companion object {
        /**
         * Caps how many paywalled ids are kept per owner in local settings.
         */
        private const val MAX_PAYWALLED_ANALYSIS_IDS = 20
    }

    /**
     * Only the newest summary row for the analysis is used, chosen by highest id. Returns null
     * when the analysis has no summary.
     */
    private fun readSummary(analysisId: Long): ChatAnalysisSummary? {
        database.readableDatabase.rawQuery(
            """
            SELECT id, core_conclusion_summary, core_conclusion_explanation,
                   attitude_score, attitude_rubric_version, attitude_description
            FROM analysis_summary
            WHERE analysis_id = ?
            ORDER BY id DESC
            LIMIT 1
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { summaryCursor ->
            if (!summaryCursor.moveToFirst()) return null
            val summaryId = summaryCursor.getLong(0)
            // Findings, next steps and insights are each loaded with their own query keyed by this
            // summary id.
            return ChatAnalysisSummary(
                id = summaryId,
                analysisId = analysisId,
                coreConclusionSummary = summaryCursor.getString(1).orEmpty(),
                coreConclusionExplanation = summaryCursor.getString(2).orEmpty(),
                attitudeScore = summaryCursor.getInt(3),
                attitudeRubricVersion = summaryCursor.getString(4).orEmpty(),
                attitudeDescription = summaryCursor.getString(5).orEmpty(),
                findings = readSummaryFindings(summaryId),
                nextSteps = readSummaryNextSteps(summaryId),
                messageInsights = readSummaryInsights(summaryId),
            )
        }
    }

    private fun readSummaryFindings(summaryId: Long): List<SummaryFinding> {
        val findings = mutableListOf<SummaryFinding>()
        database.readableDatabase.rawQuery(
            """
            SELECT title, interpretation, label
            FROM analysis_summary_finding
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                findings += SummaryFinding(
                    title = cursor.getString(0).orEmpty(),
                    interpretation = cursor.getString(1).orEmpty(),
                    label = cursor.getString(2).orEmpty(),
                )
            }
        }
        return findings
    }

    private fun readSummaryNextSteps(summaryId: Long): List<SummaryNextStep> {
        val nextSteps = mutableListOf<SummaryNextStep>()
        database.readableDatabase.rawQuery(
            """
            SELECT direction_id, label, advice_title, explanation, action, reply, limitations
            FROM analysis_summary_next_step
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // reply stays nullable, unlike the other text columns, which fall back to an empty
                // string.
                nextSteps += SummaryNextStep(
                    directionId = cursor.getString(0).orEmpty(),
                    label = cursor.getString(1).orEmpty(),
                    adviceTitle = cursor.getString(2).orEmpty(),
                    explanation = cursor.getString(3).orEmpty(),
                    action = cursor.getString(4).orEmpty(),
                    reply = cursor.getString(5),
                    limitations = parseStringArray(cursor.getString(6)),
                )
            }
        }
        return nextSteps
    }

    /**
     * 读取消息结构化洞察。
     */
    private fun readSummaryInsights(summaryId: Long): List<SummaryMessageInsight> {
        val insights = mutableListOf<SummaryMessageInsight>()
        database.readableDatabase.rawQuery(
            """
            SELECT message_id, status, emotion, intent
            FROM analysis_summary_message_insight
            WHERE summary_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(summaryId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                insights += SummaryMessageInsight(
                    messageId = cursor.getString(0).orEmpty(),
                    status = cursor.getString(1).orEmpty(),
                    emotion = cursor.getString(2).orEmpty(),
                    intent = cursor.getString(3).orEmpty(),
                )
            }
        }
        return insights
    }

    /**
     * Null, blank or malformed JSON all give an empty list instead of an error. Blank elements are
     * removed, so ["a"," "] becomes ["a"].
     */
    private fun parseStringArray(value: String?): List<String> {
        if (value.isNullOrBlank()) return emptyList()
        return runCatching {
            val array = JSONArray(value)
            List(array.length()) { index -> array.optString(index).orEmpty() }.filter { it.isNotBlank() }
        }.getOrDefault(emptyList())
    }

    private fun readUnits(analysisId: Long): List<AnalysisUnit> {
        val units = mutableListOf<AnalysisUnit>()
        database.readableDatabase.rawQuery(
            """
            SELECT anchor_message_id, title, content
            FROM analysis_unit
            WHERE analysis_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                units += AnalysisUnit(
                    anchorMessageId = cursor.getString(0).orEmpty(),
                    title = cursor.getString(1).orEmpty(),
                    content = cursor.getString(2).orEmpty(),
                )
            }
        }
        return units
    }

    /**
     * 把结构化洞察合并到消息上。
     *
     * 只按 message_id 精确关联，未命中即无洞察。
     */
    private fun readMessages(
        analysisId: Long,
        units: List<AnalysisUnit>,
        insights: List<SummaryMessageInsight>,
    ): List<ChatAnalysisMessage> {
        // Insights with a blank message_id are dropped, so they can never attach to a message
        // stored with an empty id. When ids repeat, associateBy keeps the last insight for that
        // id.
        val matchedInsightByMessageId = insights
            .filter { it.messageId.isNotBlank() }
            .associateBy { it.messageId }

        val messages = mutableListOf<ChatAnalysisMessage>()
        var insightHits = 0
        database.readableDatabase.rawQuery(
            """
            SELECT message_id, role_type, content, time_label
            FROM analysis_message
            WHERE analysis_id = ?
            ORDER BY sort_order
            """.trimIndent(),
            arrayOf(analysisId.toString()),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val messageId = cursor.getString(0).orEmpty()
                // Blank anchors are skipped so messages with an empty id never pick up a segment.
                // If several units share an anchor, the first in sort_order wins.
                val unit = units.firstOrNull { it.anchorMessageId.isNotBlank() && it.anchorMessageId == messageId }
                val matchedInsight = matchedInsightByMessageId[messageId]
                // Only the exact role "self" maps to "me". Any other value, including null, is
                // treated as "other".
                val sendSide = if (cursor.getString(1) == "self") "me" else "other"
                messages += ChatAnalysisMessage(
                    id = messageId,
                    sendSide = sendSide,
                    content = cursor.getString(2).orEmpty(),
                    sendTime = cursor.getString(3).orEmpty(),
                    segmentTitle = unit?.title?.takeIf { it.isNotBlank() },
                    segmentContent = unit?.content?.takeIf { it.isNotBlank() },
                    emotion = matchedInsight?.emotion?.takeIf { it.isNotBlank() },
                    intent = matchedInsight?.intent?.takeIf { it.isNotBlank() },
                )
                // This counts messages, not insights. Two messages sharing one message_id both
                // count against the same insight.
                if (matchedInsight != null) insightHits++
            }
        }
        // 诊断：洞察按 message_id 的命中统计。
        if (insights.isNotEmpty()) {
            LogUtil.d("message insights: matched $insightHits/${insights.size} by message_id")
        }
        return messages
    }

    private data class AnalysisUnit(
        val anchorMessageId: String,
        val title: String,
        val content: String,
    )

    /**
     * Dashes become dots and the text is cut to 16 characters. A "yyyy-MM-dd HH:mm:ss" value
     * becomes "yyyy.MM.dd HH:mm", dropping the seconds.
     */
    private fun formatAnalyzedAt(value: String?): String {
        if (value.isNullOrBlank()) return ""
        val normalized = value.replace('-', '.')
        return if (normalized.length > 16) normalized.substring(0, 16) else normalized
    }

    /**
     * The id is stored before the exception is returned, so isWaitingPaywall reports it even after
     * the caller throws.
     */
    private fun paywallException(chatAnalysisId: Long, hit: PaywallHit): ChatAnalysisPaywallException {
        rememberPaywalledAnalysis(chatAnalysisId)
        return ChatAnalysisPaywallException(hit.message, hit.code)
    }

    private fun rememberPaywalledAnalysis(chatAnalysisId: Long) {
        // Non-positive ids are never recorded. The same rule applies in isWaitingPaywall and
        // markPaywallResolved.
        if (chatAnalysisId <= 0L) return
        val ids = paywalledAnalysisIds().toMutableList()
        // An id already present keeps its original position, so a repeated hit does not make it
        // newer.
        if (ids.contains(chatAnalysisId)) return
        ids += chatAnalysisId
        // The list is saved per owner as comma-joined text. takeLast keeps only the newest 20, so
        // adding a 21st id drops the oldest one.
        MMKVUtil.setChatAnalysisPaywalledIds(
            ownerId(),
            ids.takeLast(MAX_PAYWALLED_ANALYSIS_IDS).joinToString(","),
        )
    }

    fun isWaitingPaywall(chatAnalysisId: Long): Boolean {
        return chatAnalysisId > 0L && paywalledAnalysisIds().contains(chatAnalysisId)
    }

    fun markPaywallResolved(chatAnalysisId: Long) {
        if (chatAnalysisId <= 0L) return
        clearPaywalledAnalysisIds(listOf(chatAnalysisId))
    }

    /**
     * Entries that don't parse or aren't positive are dropped. An empty stored value splits into
     * one blank entry, which yields an empty list.
     */
    private fun paywalledAnalysisIds(): List<Long> {
        return MMKVUtil.chatAnalysisPaywalledIds(ownerId())
            .split(',')
            .mapNotNull { it.trim().toLongOrNull() }
            .filter { it > 0L }
    }

    private fun clearPaywalledAnalysisIds(used: List<Long>) {
        if (used.isEmpty()) return
        // The whole list is rewritten. Removing the last id stores an empty string.
        val remaining = paywalledAnalysisIds().filterNot { it in used }
        MMKVUtil.setChatAnalysisPaywalledIds(ownerId(), remaining.joinToString(","))
    }

    private fun ownerId(): String {
        // Without a signed-in user, ids are kept under "guest", separate from any account.
        return UserManager.getCurrentUser()?.userInfo?.id?.toString() ?: "guest"
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
}
