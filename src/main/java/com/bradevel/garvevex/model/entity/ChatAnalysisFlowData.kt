/*
 * Carries one step of a chat analysis flow: the analysis and log ids, the next action, an optional
 * status and participant names, and a payload.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The two ids and nextAction have no defaults; when built from Kotlin, omitted fields become null,
 * false or an empty payload.
 */
data class ChatAnalysisFlowData(
    @SerializedName("chat_analysis_id") val chatAnalysisId: Long,
    @SerializedName("chat_analysis_log_id") val chatAnalysisLogId: Long,
    @SerializedName("status") val status: String? = null,
    @SerializedName("next_action") val nextAction: String,
    @SerializedName("chat_my_name") val chatMyName: String? = null,
    @SerializedName("chat_other_name") val chatOtherName: String? = null,
    @SerializedName("chat_user_id") val chatUserId: Long? = null,
    @SerializedName("is_specified_chat_user") val isSpecifiedChatUser: Boolean = false,
    @SerializedName("payload") val payload: ChatAnalysisFlowPayload = ChatAnalysisFlowPayload()
)
