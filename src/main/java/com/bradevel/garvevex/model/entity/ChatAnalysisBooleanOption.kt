/*
 * Pairs a boolean type flag with a name, mapped from JSON keys.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class ChatAnalysisBooleanOption(
    @SerializedName("type") val type: Boolean,
    @SerializedName("name") val name: String
)
