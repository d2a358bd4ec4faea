/*
 * Describes a chat user by id and remark name, with an optional relationship code and a list of
 * name options that is empty unless given.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class ChatAnalysisChatUserOption(
    @SerializedName("id") val id: Long,
    @SerializedName("remark_name") val remarkName: String,
    @SerializedName("relationship") val relationship: Int? = null,
    @SerializedName("get_names") val getNames: List<ChatAnalysisNameOption> = emptyList()
)
