/*
 * Holds one chat analysis record as read from JSON. Each property is bound by its @SerializedName
 * key to a snake_case field. Counts and the attitude score are plain ints, while the text fields,
 * ids and codes are nullable. format_all stays an untyped Gson JsonElement, so callers must work
 * out its shape themselves.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Only id has no default, so it is the one argument every constructor call must pass. chatUser
 * nests a ChatUserDetail under the chat_user key.
 */
data class ChatAnalysisItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("user_id")
    val userId: Long? = null,
    @SerializedName("chat_user_id")
    val chatUserId: Long? = null,
    @SerializedName("chat_user_name")
    val chatUserName: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message_count")
    val messageCount: Int = 0,
    @SerializedName("message_count_self")
    val messageCountSelf: Int = 0,
    @SerializedName("message_count_other")
    val messageCountOther: Int = 0,
    @SerializedName("analysis_overview")
    val analysisOverview: String? = null,
    @SerializedName("current_background")
    val currentBackground: String? = null,
    @SerializedName("summary_title")
    val summaryTitle: String? = null,
    @SerializedName("summary_desc")
    val summaryDesc: String? = null,
    @SerializedName("attitude_score")
    val attitudeScore: Int = 0,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("chat_user")
    val chatUser: ChatUserDetail? = null,
    @SerializedName("format_all")
    val formatAll: JsonElement? = null,
)
