/*
 * Opens the system picker for switching the active input method.
 */
package com.garvevex.ime.utils

import com.garvevex.ime.ImeSdkApplication

object InputMethodUtil {
    fun showPicker() {
        ImeSdkApplication.context.inputMethodManager.showInputMethodPicker()
    }
}
