package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * One option whose "type" is a string value, such as a speaker role ("self" or the other side).
 */
data class ChatAnalysisStringOption(
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String
)
