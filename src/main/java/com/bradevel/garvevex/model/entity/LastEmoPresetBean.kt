/*
 * Gson reads preset_recommend into a list of RoleBean, empty by default.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class LastEmoPresetBean(
    @SerializedName("preset_recommend")
    var roleRecommend: List<RoleBean> = listOf()
) {}
