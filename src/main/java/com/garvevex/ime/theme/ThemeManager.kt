/*
 * Holds the process-wide current theme and rebuilds it from ImePrefs.Theme whenever the stored
 * theme or the dark-mode flag changes, then calls onThemeChange on every registered container.
 * curTheme starts as the light variant and isDarkMode as false, so init should run with the real
 * Configuration before the theme is relied on.
 */
package com.garvevex.ime.theme

import android.content.res.Configuration
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.utils.ImePrefs

/**
 *主题管理器
 */
object ThemeManager {

    private var curTheme: CustomTheme = ImePrefs.Theme.getTheme(false)
    /**
     * Renaming the JVM getter avoids a signature clash with the isDarkMode() function below, which
     * would otherwise compile to the same method.
     */
    @get:JvmName("darkMode")
    var isDarkMode = false
        private set
    val activeTheme: CustomTheme
        get() = curTheme
    private val listeners = mutableListOf<BaseContainer<*>>()

    fun changeTheme(imeTheme: ImeTheme) {
        ImePrefs.Theme.changeTheme(imeTheme)
        curTheme = ImePrefs.Theme.getTheme(isDarkMode)
        notifyListener()
    }

    fun init(configuration: Configuration) {
        isDarkMode = configuration.isDarkMode()
        curTheme = ImePrefs.Theme.getTheme(isDarkMode)
        notifyListener()
    }
    val themeId: Int
        get() = ImePrefs.Theme.getThemeId()

    fun onSystemDarkModeChange(isDark: Boolean) {
        // An unchanged flag skips both the rebuild and the notification, so repeated callbacks
        // with the same value do nothing.
        if (isDark != isDarkMode) {
            isDarkMode = isDark
            curTheme = ImePrefs.Theme.getTheme(isDarkMode)
            notifyListener()
        }
    }

    /**
     * The list keeps duplicates, so a container registered twice receives onThemeChange twice.
     */
    fun registerChangeListener(baseContainer: BaseContainer<*>) {
        listeners.add(baseContainer)
    }

    fun isDarkMode(): Boolean = isDarkMode

    private fun notifyListener() {
        listeners.forEach {
            it.onThemeChange()
        }
    }


}
