/*
 * Reports dark mode only when the night bits equal UI_MODE_NIGHT_YES; NO and UNDEFINED both give
 * false.
 */
@file:JvmName("ThemeManagerKt")

package com.garvevex.ime.theme

import android.content.res.Configuration

fun Configuration.isDarkMode(): Boolean {
    val nightModeFlags = this.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
}
