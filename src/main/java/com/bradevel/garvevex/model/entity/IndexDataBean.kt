/*
 * Gson maps the index response's four optional sections onto this class by their snake_case JSON
 * keys, and each one stays null when its key is absent.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class IndexDataBean (
    @SerializedName("user_activity_pkg")
    val userActivityPkg: DiscountBean?,
    @SerializedName("unpaid_order")
    val unpaidOrder: UnpaidOrder?,
    @SerializedName("user_prompt_theme_pkg")
    val userPromptThemePkg: VipThemePackageBean?,
    @SerializedName("user_new_wl_theme_pkg")
    val newUserPackageBean: VipThemePackageBean?,
        )
