/*
 * Holds the data of one chat analysis flow step as Gson reads it from JSON, with each snake_case
 * key mapped to a field: speaker names, role options, chat users, the chosen user, and confirm and
 * relationship choices.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson can leave
 * keys absent from the JSON at their empty, false or null defaults.
 */
data class ChatAnalysisFlowPayload(
    @SerializedName("speaker_names")
    val speakerNames: List<String> = emptyList(),
    @SerializedName("single_speaker")
    val singleSpeaker: Boolean = false,
    @SerializedName("speaker_role_options")
    val speakerRoleOptions: List<ChatAnalysisStringOption> = emptyList(),
    @SerializedName("chat_other_name")
    val chatOtherName: String? = null,
    @SerializedName("chat_user_id")
    val chatUserId: Long? = null,
    @SerializedName("chat_users")
    val chatUsers: List<ChatAnalysisChatUserOption> = emptyList(),
    @SerializedName("specified_chat_user_id")
    val specifiedChatUserId: Long? = null,
    @SerializedName("specified_chat_user")
    val specifiedChatUser: ChatAnalysisChatUserOption? = null,
    @SerializedName("confirm_options")
    val confirmOptions: List<ChatAnalysisBooleanOption> = emptyList(),
    @SerializedName("relationship_options")
    val relationshipOptions: List<ChatAnalysisRelationshipOption> = emptyList()
)
