/*
 * Remote configuration that Gson reads: per-feature login rules, two float URLs and the XunFei
 * settings. AINeedLogin has no SerializedName, so its JSON key must match the field name exactly.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class CustomConfig(
    val AINeedLogin: List<AINeedLoginConfig>,
    @SerializedName("float_182_url")
    val androidFloatUrl: String? = null,
    @SerializedName("android_float_url_new")
    val androidFloatUrlNew: String? = null,
    @SerializedName("xunfei_config")
    val xunFeiConfig: XunFeiConfig,
)
