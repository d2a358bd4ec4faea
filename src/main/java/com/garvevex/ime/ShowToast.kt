/*
 * Hides the toast view after 1.5 seconds and swallows any failure.
 */
package com.garvevex.ime

import android.view.View

import kotlinx.coroutines.delay

internal suspend fun showToast() {
    delay(1500)
    runCatching {
        ImeManager.mBinding.toastTv.visibility = View.GONE
    }
}
