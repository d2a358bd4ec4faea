/*
 * Holds an API key and secret read by Gson; either may be null.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class XunFeiConfig(
    @SerializedName("apiKey") val apiKey: String? = null,
    @SerializedName("apiSecret") val apiSecret: String? = null
)
