/*
 * Gson fills one intimacy level from JSON, where bot_degree and top_degree become min and max, and
 * desc may be null.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class IntimacyInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("bot_degree")
    val min: Int,
    @SerializedName("top_degree")
    val max: Int,
    @SerializedName("desc")
    val desc: String?
)
