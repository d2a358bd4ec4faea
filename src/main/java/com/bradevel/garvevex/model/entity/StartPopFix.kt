package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/*
* 弹窗 请求接口 bean
* */
data class StartPopFix(
    @SerializedName("coverurl")
    val coverUrl: String? = null,
    @SerializedName("float_url")
    val floatUrl: String? = null
)
