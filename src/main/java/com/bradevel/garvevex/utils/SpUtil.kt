package com.bradevel.garvevex.utils

import android.content.Context
import com.bradevel.garvevex.MyApplication

/**
 * Small settings kept in plain shared preferences: the language the user picked.
 */
object SpUtil {

    private const val PREFS = "app_settings"
    private const val KEY_LANGUAGE = "language"

    private val prefs
        get() = MyApplication.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getLanguage(): String? = prefs.getString(KEY_LANGUAGE, null)

    fun setLanguage(language: String) {
        prefs.edit().putString(KEY_LANGUAGE, language).apply()
    }
}
