package com.garvevex.ime.utils

import com.garvevex.ime.ImeSdkApplication

object InputMethodUtil {
    /**
     * Opens the system dialog for choosing the active input method.
     */
    fun showPicker() {
        getInputMethodManager(ImeSdkApplication.context).showInputMethodPicker()
    }
}
