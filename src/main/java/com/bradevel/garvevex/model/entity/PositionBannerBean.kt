/*
 * Maps the JSON key "banners" to adBanners, defaulting to an empty list.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class PositionBannerBean(
    @SerializedName("banners")
    var adBanners: List<AdBanner>? = listOf()
)
