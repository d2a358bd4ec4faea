/*
 * Describes one banner record that Gson fills from JSON, with each property bound to its
 * snake_case key by @SerializedName.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The first eight properties are nullable and default to empty or zero; the last three are
 * non-null with no default, so Kotlin callers must pass them.
 */
data class AdBanner(
  /// created_at
  @SerializedName(value = "created_at") var createdAt: String? = "",
  /// id
  @SerializedName(value = "id") var id: Int? = 0,
  /// 图片 URL
  @SerializedName(value = "img_url") var imgUrl: String? = "",
  /// 跳转方式
  @SerializedName(value = "jump_mode") var jumpMode: Int? = 0,
  /// 跳转链接
  @SerializedName(value = "link_url") var linkUrl: String? = "",
  /// 排序
  @SerializedName(value = "sort") var sort: Int? = 0,
  /// 标题
  @SerializedName(value = "title") var title: String? = "",
  /// updated_at
  @SerializedName(value = "updated_at") var updatedAt: String? = "",

  /// preset_recommend_activities_id
  @SerializedName(value = "preset_recommend_activities_id") var presetId: Int,
  /// 展示链接
  @SerializedName(value = "preset_show_url") var presetShowUrl: String,
  /// 弹窗类型
  @SerializedName(value = "preset_alert_type") var alertType: Int
)
