package com.bradevel.garvevex.data.chatanalysis

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.ChatAnalysisBooleanOption
import com.bradevel.garvevex.model.entity.ChatAnalysisChatUserOption
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowData
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowPayload
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import com.bradevel.garvevex.model.entity.ChatAnalysisNameOption
import com.bradevel.garvevex.model.entity.ChatAnalysisRelationshipOption
import com.bradevel.garvevex.model.entity.ChatAnalysisStringOption

class ChatAnalysisRepository {

    companion object

    /** 将时间差格式化为正确的“几天/几个月”格式（逢12月才显示年） */
    private fun formatSpan(startMillis: Long, endMillis: Long): String {
        val minutes = (endMillis - startMillis) / 60000
        // Zero and negative spans also show as 1 minute.
        if (minutes < 60) return "${minutes.coerceAtLeast(1)}分钟"
        val startCal = java.util.Calendar.getInstance().apply { timeInMillis = startMillis }
        val endCal = java.util.Calendar.getInstance().apply { timeInMillis = endMillis }
        var months = (endCal.get(java.util.Calendar.YEAR) - startCal.get(java.util.Calendar.YEAR)) * 12 +
            (endCal.get(java.util.Calendar.MONTH) - startCal.get(java.util.Calendar.MONTH))
        var anchor = startCal.clone() as java.util.Calendar
        anchor.add(java.util.Calendar.MONTH, months)
        // Adding the whole-month difference can overshoot when the end falls earlier in its month.
        // For example, 15 Mar 10:00 to 10 Apr 10:00 first gives 1 month, but the anchor of 15 Apr
        // is after the end, so it falls back to 0 months and 26 days.
        if (anchor.after(endCal)) {
            months--
            anchor.add(java.util.Calendar.MONTH, -1)
        }
        val remMs = (endMillis - anchor.timeInMillis).coerceAtLeast(0)
        val remDays = remMs / (1000L * 60 * 60 * 24)
        val remHours = (remMs % (1000L * 60 * 60 * 24)) / (1000L * 60 * 60)
        // 逢12个月及以上才显示“年”为单位，其余按月/日/小时表示
        if (months >= 12) {
            val y = months / 12
            val rm = months % 12
            return if (rm > 0) "${y}年${rm}个月" else "${y}年"
        }
        if (months >= 1) {
            return if (remDays > 0) "${months}个月${remDays}天" else "${months}个月"
        }
        if (remDays >= 1) {
            return if (remHours > 0) "${remDays}天${remHours}小时" else "${remDays}天"
        }
        // This is reached only for spans of at least an hour and under a day, since shorter and
        // longer spans return above.
        val hours = minutes / 60
        val remMin = minutes % 60
        return if (remMin > 0) "${hours}小时${remMin}分钟" else "${hours}小时"
    }

    /** 支持多种常见时间格式解析为时间戳，解析失败返回 null */
    private fun parseTimeLabel(label: String): Long? {
        if (label.isBlank()) return null
        for (pattern in TIME_PATTERNS) {
            // Patterns are tried in order and the first one that parses wins, with parse errors
            // swallowed. SimpleDateFormat can accept a label that only begins with a matching
            // date, so a shorter pattern listed early can take a label meant for a longer one.
            runCatching {
                val sdf = java.text.SimpleDateFormat(pattern, java.util.Locale.CHINA)
                sdf.parse(label)?.time
            }.getOrNull()?.let { return it }
        }
        return null
    }

    suspend fun submitFlowAnswer(
        chatAnalysisId: Long,
        action: String,
        value: String,
        chatUserId: Long? = null
    ): ChatAnalysisFlowResult = runCatching {
        val form = mutableMapOf(
            "chat_analysis_id" to chatAnalysisId.toString(),
            "action" to action
        )
        // Unknown actions send only the analysis id and the action.
        when (action) {
            "choose_self" -> form["chat_my_name"] = value
            "choose_relationship" -> form["relationship"] = value
            "confirm_chat_user_name" -> {
                form["confirm"] = value
                // chat_user_id is sent only when the caller gives one.
                if (chatUserId != null) form["chat_user_id"] = chatUserId.toString()
            }
            "choose_chat_user" -> form["chat_user_id"] = value
            "choose_speaker_role" -> form["speaker_role"] = value
        }
        val response = RetrofitUtil.apiService.postChatAnalysisLogV2(form)
        val data = response.data
        val analysisCode = data?.let { data.intOrNull("analysis_code") }
        // analysis_code 与 response.code 任一为重新导入码时均视为需重新上传
        if (ChatAnalysisReimportException.isReimportCode(analysisCode) || ChatAnalysisReimportException.isReimportCode(response.code)) {
            throw ChatAnalysisReimportException(response.message.takeIf { response.isSuccess().not() })
        }
        if (!response.isSuccess() || response.data == null) {
            throw IllegalStateException(response.message ?: "提交分析信息失败")
        }
        ChatAnalysisFlowResult(
            message = response.message.orEmpty(),
            data = parseFlowData(response.data!!, chatAnalysisId)
        )
    }.getOrElse { throw it }

    private fun parseFlowData(json: JsonObject, fallbackAnalysisId: Long = 0L): ChatAnalysisFlowData {
        // A missing chat_analysis_id falls back to the submitted id, and a missing log id becomes
        // 0.
        return ChatAnalysisFlowData(
            chatAnalysisId = json.longOrNull("chat_analysis_id") ?: fallbackAnalysisId,
            chatAnalysisLogId = json.longOrNull("chat_analysis_log_id") ?: 0L,
            status = json.stringOrNull("status"),
            nextAction = json.stringOrNull("next_action").orEmpty(),
            chatMyName = json.stringOrNull("chat_my_name"),
            chatOtherName = json.stringOrNull("chat_other_name"),
            chatUserId = json.longOrNull("chat_user_id"),
            isSpecifiedChatUser = json.booleanOrNull("is_specified_chat_user") ?: false,
            payload = parsePayload(json.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject)
        )
    }

    private fun parsePayload(json: JsonObject?): ChatAnalysisFlowPayload {
        // A missing or non-object payload yields an empty payload.
        if (json == null) return ChatAnalysisFlowPayload()
        return ChatAnalysisFlowPayload(
            speakerNames = json.arrayOrNull("speaker_names")
                ?.mapNotNull { element -> element.takeIf { it.isJsonPrimitive }?.asString }
                .orEmpty(),
            singleSpeaker = json.booleanOrNull("single_speaker") ?: false,
            speakerRoleOptions = json.arrayOrNull("speaker_role_options")
                ?.mapNotNull { element ->
                    element.takeIf { it.isJsonObject }?.asJsonObject?.let {
                        ChatAnalysisStringOption(
                            type = it.stringOrNull("type").orEmpty(),
                            name = it.stringOrNull("name").orEmpty()
                        )
                    }
                }
                .orEmpty(),
            chatOtherName = json.stringOrNull("chat_other_name"),
            chatUserId = json.longOrNull("chat_user_id"),
            chatUsers = json.arrayOrNull("chat_users")
                ?.mapNotNull { element -> parseChatUser(element) }
                .orEmpty(),
            specifiedChatUserId = json.longOrNull("specified_chat_user_id"),
            specifiedChatUser = json.get("specified_chat_user")
                ?.takeIf { it.isJsonObject }
                ?.let(::parseChatUser),
            confirmOptions = json.arrayOrNull("confirm_options")
                ?.mapNotNull { element ->
                    element.takeIf { it.isJsonObject }?.asJsonObject?.let {
                        ChatAnalysisBooleanOption(
                            type = it.booleanOrNull("type") ?: false,
                            name = it.stringOrNull("name").orEmpty()
                        )
                    }
                }
                .orEmpty(),
            relationshipOptions = json.arrayOrNull("relationship_options")
                ?.mapIndexedNotNull { index, element ->
                    when {
                        // The index counts every array element, including skipped ones, so the
                        // fallback type stays tied to the server's array position.
                        element.isJsonPrimitive -> {
                            val name = element.asString
                            // A plain string option takes its position in the array as its type,
                            // and its name doubles as its value.
                            ChatAnalysisRelationshipOption(name = name, value = name, type = index)
                        }
                        element.isJsonObject -> {
                            val obj = element.asJsonObject
                            val name = obj.stringOrNull("name").orEmpty()
                            ChatAnalysisRelationshipOption(
                                name = name,
                                value = name,
                                type = obj.intOrNull("type") ?: index
                            )
                        }
                        else -> null
                    }
                }
                .orEmpty()
        )
    }

    private fun parseChatUser(element: JsonElement): ChatAnalysisChatUserOption? {
        if (!element.isJsonObject) return null
        val obj = element.asJsonObject
        // Entries without a numeric id are dropped from chat_users, and specified_chat_user
        // becomes null.
        val id = obj.longOrNull("id") ?: return null
        return ChatAnalysisChatUserOption(
            id = id,
            remarkName = obj.stringOrNull("remark_name").orEmpty(),
            relationship = obj.intOrNull("relationship"),
            getNames = obj.arrayOrNull("get_names")?.mapNotNull { element2 ->
                element2.takeIf { it.isJsonObject }?.asJsonObject?.stringOrNull("name")
                    ?.let { ChatAnalysisNameOption(it) }
            }.orEmpty()
        )
    }

    /**
     * Unlike the numeric and boolean helpers, a failed conversion here is not caught.
     */
    private fun JsonObject.stringOrNull(name: String): String? =
        get(name)?.takeIf { !it.isJsonNull }?.asString

    /**
     * A value that can't convert, such as a non-numeric string, gives null instead of throwing.
     */
    private fun JsonObject.longOrNull(name: String): Long? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asLong }.getOrNull()

    private fun JsonObject.intOrNull(name: String): Int? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asInt }.getOrNull()

    private fun JsonObject.doubleOrNull(name: String): Double? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asDouble }.getOrNull()

    private fun JsonObject.booleanOrNull(name: String): Boolean? =
        runCatching { get(name)?.takeIf { !it.isJsonNull }?.asBoolean }.getOrNull()

    private fun JsonObject.arrayOrNull(name: String): JsonArray? =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray
}
