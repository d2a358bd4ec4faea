package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * 控制免登录版本配置
 */
data class AINeedLoginConfig(
  @SerializedName(value = "channelName", alternate = ["channel"])
  val channelName: String,
  val version: String
)
