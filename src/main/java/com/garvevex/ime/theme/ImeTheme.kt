/*
 * Models one theme record as parsed by Gson, mapping effect_img through SerializedName, and builds
 * light or dark CustomTheme objects from the first matching mode; a missing mode makes the !!
 * throw.
 */
package com.garvevex.ime.theme

import com.google.gson.annotations.SerializedName

data class ImeTheme(
    @SerializedName(value = "effect_img")
    val effectImg: String,
    val id: Int,
    val modes: List<ImeThemeDetail>,
    val name: String
) {
    fun createLightCustomTheme(): CustomTheme {
        val first = modes.firstOrNull { it.isLight }!!
        return CustomThemeImpl(first, name, false)
    }

    fun createDarkCustomTheme(): CustomTheme {
        val first = modes.firstOrNull { it.isDark }!!
        return CustomThemeImpl(first, name, true)
    }
}
