package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * One name a contact goes by in a chat app (an entry of "get_names").
 */
data class ChatAnalysisNameOption(
    @SerializedName("name") val name: String
)
