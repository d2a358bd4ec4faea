package com.bradevel.garvevex.data.chatanalysis

import android.content.ContentValues
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.json.JSONArray
import kotlin.math.roundToInt

class ChatAnalysisRepository(private val database: ChatAnalysisDatabase) {
    // Strips server-sent-event framing ("data:" / "event:" lines, "[DONE]") from streamed text.
    private fun normalizeStreamText(raw: String): String {
        // The prefix is removed wherever it occurs, not only at line starts.
        val text = raw.replace("garvevex:", "")
        // Text without SSE markers is treated as the payload itself.
        if (!text.contains("data:") && !text.contains("event:")) {
            return text.trim()
        }
        // Example: "data: {\"a\"\nevent: x\ndata: :1}\ndata: [DONE]" yields "{\"a\"\n:1}".
        return text.lineSequence()
            .map { line ->
                val trimmed = line.trim()
                when {
                    trimmed.startsWith("data:") -> trimmed.removePrefix("data:").trim()
                    trimmed.startsWith("event:") -> ""
                    else -> trimmed
                }
            }
            .filter { it.isNotEmpty() && it != "[DONE]" }
            .joinToString("\n")
            .trim()
    }

    // Closes an unterminated string and any still-open objects or arrays of a cut-off JSON text.
    private fun repairTruncatedJson(text: String): String? {
        // Anything before the first '{' is dropped. Text with no '{' cannot be repaired and yields
        // null.
        val start = text.indexOf('{')
        if (start < 0) {
            return null
        }
        val builder = StringBuilder(text.substring(start))
        val closers = ArrayDeque<Char>()
        var inString = false
        var escaped = false
        var index = 0
        while (index < builder.length) {
            val ch = builder[index]
            if (inString) {
                if (escaped) {
                    escaped = false
                } else if (ch == '\\') {
                    escaped = true
                } else if (ch == '"') {
                    inString = false
                }
            } else if (ch == '"') {
                inString = true
            } else if (ch == '{') {
                closers.addLast('}')
            } else if (ch == '[') {
                closers.addLast(']')
            } else if ((ch == '}' || ch == ']') && closers.isNotEmpty()) {
                closers.removeLast()
            }
            index++
        }
        // Example: {"a":[1,"b becomes {"a":[1,"b"]} once the quote, ']' and '}' are appended in
        // reverse order of opening.
        if (inString) {
            builder.append('"')
        }
        while (closers.isNotEmpty()) {
            builder.append(closers.removeLast())
        }
        return builder.toString()
    }

    /**
     * Each key is looked up separately, so a summary object can supply some keys while the root
     * supplies others.
     */
    private fun toSummary(root: JsonObject, summary: JsonObject?, analysisId: Long): ChatAnalysisSummary {
        // Looks the key up in the summary object first, then falls back to the root object.
        fun pickObject(key: String): JsonObject? =
            summary?.get(key)?.takeIf { it.isJsonObject }?.asJsonObject
                ?: root.get(key)?.takeIf { it.isJsonObject }?.asJsonObject

        fun pickArray(key: String): JsonArray? =
            summary?.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
                ?: root.get(key)?.takeIf { it.isJsonArray }?.asJsonArray

        val core = pickObject("core_conclusion")
        val attitude = pickObject("attitude")
        val findings = pickArray("findings")
        val nextSteps = pickArray("next_steps")
        val messageInsights = pickArray("message_insights")

        return ChatAnalysisSummary(
            analysisId = analysisId,
            coreConclusion = core?.stringOrNull("summary").orEmpty(),
            coreConclusionExplanation = core?.stringOrNull("explanation").orEmpty(),
            attitudeScore = attitude?.doubleOrNull("score")?.roundToInt() ?: 0,
            attitudeRubricVersion = attitude?.stringOrNull("rubric_version").orEmpty(),
            attitudeDescription = attitude?.stringOrNull("description").orEmpty(),
            findings = findings?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                SummaryFinding(
                    title = obj.stringOrNull("title").orEmpty(),
                    interpretation = obj.stringOrNull("interpretation").orEmpty(),
                    label = obj.stringOrNull("label").orEmpty(),
                )
            }.orEmpty(),
            nextSteps = nextSteps?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                val limitations = obj.arrayOrNull("limitations")
                SummaryNextStep(
                    directionId = obj.stringOrNull("direction_id").orEmpty(),
                    label = obj.stringOrNull("label").orEmpty(),
                    adviceTitle = obj.stringOrNull("advice_title").orEmpty(),
                    explanation = obj.stringOrNull("explanation").orEmpty(),
                    action = obj.stringOrNull("action").orEmpty(),
                    reply = obj.stringOrNull("reply"),
                    limitations = limitations?.mapNotNull { item ->
                        item.takeIf { it.isJsonPrimitive }?.asString
                    }.orEmpty(),
                )
            }.orEmpty(),
            messageInsights = messageInsights?.mapNotNull { element ->
                val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
                SummaryMessageInsight(
                    messageId = obj.stringOrNull("message_id").orEmpty(),
                    status = obj.stringOrNull("status").orEmpty(),
                    emotion = obj.stringOrNull("emotion").orEmpty(),
                    intent = obj.stringOrNull("intent").orEmpty(),
                )
            }.orEmpty(),
        )
    }

    /**
     * A non-positive analysisId means nothing is stored, and the summary comes back unchanged
     * without an id.
     */
    private fun saveSummary(summary: ChatAnalysisSummary): ChatAnalysisSummary {
        if (summary.analysisId <= 0L) return summary
        val db = database.writableDatabase
        val id = summary.id
        // Everything below runs in one transaction. If any insertOrThrow fails, endTransaction
        // runs without setTransactionSuccessful, so the old summary and message links stay as they
        // were.
        db.beginTransaction()
        try {
            // This replaces any earlier summary for the analysis. Message links are cleared first
            // so no message keeps pointing at a summary that no longer exists.
            db.delete("analysis_summary", "analysis_id = ?", arrayOf(summary.analysisId.toString()))
            db.execSQL("UPDATE analysis_message SET summary_id = NULL WHERE analysis_id = ?", arrayOf<Any>(summary.analysisId))
            val values = ContentValues().apply {
                put("analysis_id", summary.analysisId)
                put("core_conclusion_summary", summary.coreConclusion)
                put("core_conclusion_explanation", summary.coreConclusionExplanation)
                put("attitude_score", summary.attitudeScore)
                put("attitude_rubric_version", summary.attitudeRubricVersion)
                put("attitude_description", summary.attitudeDescription)
                put("created_at", now())
            }
            val summaryId = db.insertOrThrow("analysis_summary", null, values)
            summary.findings.forEachIndexed { index, finding ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("title", finding.title)
                    put("interpretation", finding.interpretation)
                    put("label", finding.label)
                    // sort_order keeps the list order from the parsed JSON so it can be restored
                    // on reading.
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_finding", null, itemValues)
            }
            summary.nextSteps.forEachIndexed { index, step ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("direction_id", step.directionId)
                    put("label", step.label)
                    put("advice_title", step.adviceTitle)
                    put("explanation", step.explanation)
                    put("action", step.action)
                    if (step.reply != null) put("reply", step.reply) else putNull("reply")
                    // Limitations are stored as JSON array text, e.g. ["a","b"].
                    put("limitations", JSONArray(step.limitations).toString())
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_next_step", null, itemValues)
            }
            summary.messageInsights.forEachIndexed { index, insight ->
                val itemValues = ContentValues().apply {
                    put("summary_id", summaryId)
                    put("message_id", insight.messageId)
                    put("status", insight.status)
                    put("emotion", insight.emotion)
                    put("intent", insight.intent)
                    put("sort_order", index)
                }
                db.insertOrThrow("analysis_summary_message_insight", null, itemValues)
                // Insights with a blank messageId are still stored but are not linked to any
                // message row.
                if (insight.messageId.isNotBlank()) {
                    db.execSQL(
                        "UPDATE analysis_message SET summary_id = ? WHERE analysis_id = ? AND message_id = ?",
                        arrayOf<Any?>(summaryId, summary.analysisId, insight.messageId),
                    )
                }
            }
            db.setTransactionSuccessful()
            // The id is attached only after every row has been written.
            return summary.copy(id = summaryId)
        } finally {
            db.endTransaction()
        }
    }

}
