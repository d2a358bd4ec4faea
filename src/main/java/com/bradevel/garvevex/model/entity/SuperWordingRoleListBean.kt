/*
 * One page of RoleBean presets, with the JSON key has_more read into hasMore as an Int.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class SuperWordingRoleListBean(
    val presets: List<RoleBean>,
    @SerializedName("has_more")
    val hasMore: Int,
) {
}
