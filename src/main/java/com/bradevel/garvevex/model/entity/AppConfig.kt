package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * 应用基础配置
 */
data class AppConfig(
  @SerializedName(value = "startPopFix") val startPopFix: StartPopFix? = null,
  @SerializedName(value = "adrEcSwitch") val adrEcSwitch: Boolean? = null,
  @SerializedName(value = "hwBtn") val hwBtn: Boolean? = null,
  @SerializedName(value = "presetActEnImg") val presetActEnImg: String? = null,
  @SerializedName(value = "chs_pre_num") val chsPreNum: Int? = null,
  @SerializedName(value = "cnStatus") val cnStatus: List<CnStatus>? = null,
  @SerializedName(value = "super_switch") val superSwitch: Int? = null,
  @SerializedName(value = "conf") val conf: CustomConfig? = null,
  @SerializedName(value = "channel_subscribe_switch") val channelSubscribeSwitch: Int? = null,
)
