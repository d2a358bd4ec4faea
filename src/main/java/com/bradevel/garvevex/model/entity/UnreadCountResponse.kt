package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The number of unread in-site messages.
 */
data class UnreadCountResponse(
    @SerializedName("count")
    val count: Int? = null,
)
