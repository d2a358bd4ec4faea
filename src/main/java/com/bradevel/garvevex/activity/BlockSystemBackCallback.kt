package com.bradevel.garvevex.activity

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from construction, so back stays blocked until this callback is removed or disabled.
 */
private class BlockSystemBackCallback : OnBackPressedCallback(true) {
    // Swallows system back presses while the analysis is loading.
    override fun handleOnBackPressed() = Unit
}
