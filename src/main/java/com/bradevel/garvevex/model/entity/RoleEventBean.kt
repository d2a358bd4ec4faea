package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

// 角色中的数据响应类
data class RoleEventBean(
    @SerializedName("bg_color")
    var bgColor: String? = "",

    @SerializedName("btn_color")
    var btnColor: String? = "",

    @SerializedName("head_img_url")
    var headImgUrl: String? = "",

    @SerializedName("presets")
    var presets: List<RoleBean>? = mutableListOf(),

    @SerializedName("show_name")
    var showName: String? = ""
)
