/*
 * One name entry for a chat user, mapped from JSON by Gson.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class ChatUserName(
    @SerializedName("id")
    val id: Long = 0L,

    @SerializedName("name")
    val name: String? = null
)
