/*
 * Stores input-method settings in the default SharedPreferences: one-shot flags for first use
 * outside the app and for two guide prompts, the chosen input mode, and the keyboard theme. Every
 * getter and setter uses the one lazily created preferences instance, so the nested objects share
 * a single store. ImeMode keeps an in-memory copy of the mode that saveLocalImeMode refreshes.
 * Theme keeps the light and dark themes as JSON strings, and an empty string means the built-in
 * preset.
 */
package com.garvevex.ime.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.google.gson.Gson
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isAI
import com.garvevex.ime.theme.CustomTheme
import com.garvevex.ime.theme.CustomThemeImpl
import com.garvevex.ime.theme.ImeTheme
import com.garvevex.ime.theme.ThemePreset

object ImePrefs {
    /**
     * The storage is chosen once, on first access. If the user is still locked at that moment,
     * device-protected storage is used, because credential-protected preferences cannot be read
     * yet. The same instance is then kept even after the user unlocks.
     */
    private val preferenceManager: SharedPreferences by lazy {
        val context = ImeSdkApplication.context
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        PreferenceManager.getDefaultSharedPreferences(
            if (!userManager.isUserUnlocked) {
                context
                    .createDeviceProtectedStorageContext()
            } else {
                context
            }
        )
    }

    // 键"first_time_outside_app"，初始值为 true，表示默认是第一次在 app 之外
    private const val FIRST_TIME_OUTSIDE_APP_KEY = "first_time_outside_app"
    fun isFirstTimeOutsideApp(): Boolean {
        // 如果没有设置过值，则返回默认值 true，表示第一次在 app 之外
        return preferenceManager.getBoolean(FIRST_TIME_OUTSIDE_APP_KEY, true)
    }

    fun setFirstTimeOutsideApp(value: Boolean) {
        preferenceManager.edit {
            putBoolean(FIRST_TIME_OUTSIDE_APP_KEY, value)
        }
    }

    //引导弹窗是否已显示的记录
    private const val GUIDE_SWITCH_SHOWN_KEY = "guide_switch_shown"
    fun isGuideSwitchShown(): Boolean {
        // 如果没有设置过值，则返回默认值 false
        return preferenceManager.getBoolean(GUIDE_SWITCH_SHOWN_KEY, false)
    }

    fun setGuideSwitchShown(value: Boolean) {
        preferenceManager.edit {
            putBoolean(GUIDE_SWITCH_SHOWN_KEY, value)
        }
    }

    // 是否显示过截图引导
    private const val GUIDE_SCREENSHOT_SHOWN_KEY = "guide_screenshot_shown"
    /**
     * Returns false until setGuideScreenshotShown stores a value.
     */
    fun isGuideScreenshotShown(): Boolean {
        return preferenceManager.getBoolean(GUIDE_SCREENSHOT_SHOWN_KEY, false)
    }
    fun setGuideScreenshotShown(value: Boolean) {
        preferenceManager.edit {
            putBoolean(GUIDE_SCREENSHOT_SHOWN_KEY, value)
        }
    }

    object ImeMode {
        private const val AUTO_TYPE_MODE_KEY = "auto_type_mode"
        private const val INPUT_TYPE_MODE_KEY = "input_method_pinyin_mode"
        private const val INPUT_TYPE_IS_SELECTED_KEY = "input_type_is_selected"

        /**
         * Filled from preferences on first read and replaced by saveLocalImeMode.
         * saveLocalImeModeFirst does not update it.
         */
        private var curLocalImeMode: ImeModeDef? = null

        fun getLocalImeMode(): ImeModeDef {
            if (curLocalImeMode == null) {
                curLocalImeMode = getLocalImeModeFromFile()
            }
            return curLocalImeMode!!
        }

        /**
         * When isAI reports the cached mode, the AI flag is skipped and the layout code is read
         * again. This returns the last saved Cn layout, or T9 by default, and leaves the cache
         * unchanged.
         */
        fun getLocalImeModeTextInput(): ImeModeDef {
            if (curLocalImeMode == null) {
                curLocalImeMode = getLocalImeModeFromFile()
            }
            if (curLocalImeMode?.let { isAI(it) } == true) {
                return getLocalImeModeFromFile(true)
            }
            return curLocalImeMode!!
        }

        fun saveLocalImeMode(imeModeDef: ImeModeDef) {
            preferenceManager.edit {
                // The AI flag is stored apart from the layout code, so saving AI keeps the
                // previous layout code for getLocalImeModeTextInput to return.
                putInt(AUTO_TYPE_MODE_KEY, if (imeModeDef is ImeModeDef.AI) 1 else 0)
            }
            // Only the three Cn layouts have a code; any other mode writes nothing here. The codes
            // must match getLocalImeModeFromFile, for example T9 saves 8208 and 8208 reads back as
            // T9.
            val mode = when (imeModeDef) {
                ImeModeDef.Cn.HandWrite -> 12304
                is ImeModeDef.Cn.T26 -> 4112
                ImeModeDef.Cn.T9 -> 8208
                else -> null
            }
            if (mode != null) {
                preferenceManager.edit {
                    putInt(INPUT_TYPE_MODE_KEY, mode)
                }
            }
            // The cache is re-read from storage instead of assigned, so it shows what was stored;
            // saving AI caches AI because the flag is now 1.
            curLocalImeMode = getLocalImeModeFromFile()
        }

        /**
         * Writes only the layout code and leaves the AI flag and the cache alone, so
         * getLocalImeMode keeps its cached value until the next saveLocalImeMode.
         */
        fun saveLocalImeModeFirst(imeModeDef: ImeModeDef) {
            val mode = when (imeModeDef) {
                ImeModeDef.Cn.HandWrite -> 12304
                is ImeModeDef.Cn.T26 -> 4112
                ImeModeDef.Cn.T9 -> 8208
                else -> null
            }
            if (mode != null) {
                preferenceManager.edit {
                    putInt(INPUT_TYPE_MODE_KEY, mode)
                }
            }
        }

        fun inputTypeSelected(): Boolean {
            return preferenceManager.getBoolean(INPUT_TYPE_IS_SELECTED_KEY, false)
        }

        fun selectInputType() {
            preferenceManager.edit {
                putBoolean(INPUT_TYPE_IS_SELECTED_KEY, true)
            }
        }

        /**
         * The AI flag wins unless skipAI is set. Unknown codes and the default 0 fall back to T9,
         * and each read creates a new T26 instance.
         */
        private fun getLocalImeModeFromFile(skipAI: Boolean = false): ImeModeDef {
            if (!skipAI) {
                if (preferenceManager.getInt(AUTO_TYPE_MODE_KEY, 0) > 0) {
                    return ImeModeDef.AI
                }
            }
            val mode = preferenceManager.getInt(INPUT_TYPE_MODE_KEY, 0)
            return when (mode) {
                4112 -> ImeModeDef.Cn.T26()
                8208 -> ImeModeDef.Cn.T9
                12304 -> ImeModeDef.Cn.HandWrite
                else -> ImeModeDef.Cn.T9
            }
        }
    }

    object Theme {
        private const val LIGHT_THEME = "LIGHT_THEME"
        private const val DARK_THEME = "DARK_THEME"
        private const val THEME_ID = "THEME_ID"

        /**
         * An empty string, as written by changeDefaultTheme, or JSON that Gson cannot parse gives
         * the matching preset.
         */
        fun getTheme(isDarkMode: Boolean): CustomTheme {
            val key = if (isDarkMode) DARK_THEME else LIGHT_THEME
            val curStr = preferenceManager.getString(key, "") ?: ""
            if (curStr.isEmpty()) {
                return if (isDarkMode) ThemePreset.dark else ThemePreset.light
            }
            val theme = kotlin.runCatching {
                Gson().fromJson(curStr, CustomThemeImpl::class.java)
            }.getOrNull()
            return theme ?: if (isDarkMode) ThemePreset.dark else ThemePreset.light
        }

        fun changeTheme(id: Int, lightTheme: CustomTheme, darkTheme: CustomTheme) {
            preferenceManager.edit {
                putString(LIGHT_THEME, Gson().toJson(lightTheme))
                putString(DARK_THEME, Gson().toJson(darkTheme))
                putInt(THEME_ID, id)
            }
        }

        fun changeTheme(imeTheme: ImeTheme) {
            // Id 0 is the default theme, which is stored as empty strings and id 0 instead of as
            // JSON.
            if (imeTheme.id == 0) {
                changeDefaultTheme()
            } else {
                changeTheme(imeTheme.id, imeTheme.createLightCustomTheme(), imeTheme.createDarkCustomTheme())
            }
        }

        fun getThemeId(): Int {
            return preferenceManager.getInt(THEME_ID, 0)
        }

        fun changeDefaultTheme() {
            preferenceManager.edit {
                putString(LIGHT_THEME, "")
                putString(DARK_THEME, "")
                putInt(THEME_ID, 0)
            }
        }

        /**
         * True only when both the light and the dark strings are non-empty; a single stored theme
         * counts as none.
         */
        fun hasLocalTheme(): Boolean {
            val light = preferenceManager.getString(LIGHT_THEME, "")
            if (light?.isNotEmpty() == true) {
                val dark = preferenceManager.getString(DARK_THEME, "")
                if (dark?.isNotEmpty() == true) {
                    return true
                }
            }
            return false
        }
    }
}
