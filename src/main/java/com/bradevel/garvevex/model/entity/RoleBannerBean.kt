/*
 * Immutable banner record that Gson fills from snake_case JSON keys through SerializedName; every
 * field may be null.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class RoleBannerBean(
    @SerializedName("entrance_img_url")
    val entranceImgUrl: String? = null,
    val id: Int? = null,
    @SerializedName("is_active")
    val isActive: Int? = null,
    @SerializedName("show_name")
    val showName: String? = null
)
