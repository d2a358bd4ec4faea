/*
 * Shows the system keyboard picker over an otherwise empty activity, then closes itself. onResume
 * starts a coroutine that waits 200 ms, opens the picker and sets mState to 1. onPause cancels
 * that job if it has not run yet. When focus comes back to the window after the picker has been
 * shown, the task is finished and removed. A touch on the activity also ends it.
 */
package com.bradevel.garvevex.activity

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class KeyboardPickerActivity : Activity() {
    /**
     * 0 until the picker has been requested, then 1; onWindowFocusChanged only closes the activity
     * in state 1.
     */
    private var mState = 0

    /**
     * Held so onPause can cancel a picker request that has not fired yet.
     */
    private var mPickerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch that reaches the activity closes it and removes its task at once.
        finishAndRemoveTask()
        return super.onTouchEvent(event)
    }

    override fun onPostResume() {
        super.onPostResume()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onResume() {
        super.onResume()
        mPickerJob = MainScope().launch(Dispatchers.IO) {
            // The short delay lets the activity settle before the picker is requested.
            delay(200)
            val imeManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imeManager.showInputMethodPicker()
            mState = 1
        }
    }

    override fun onPause() {
        // Leaving before the 200 ms pass cancels the request, so no picker opens for an activity
        // that is no longer in front.
        mPickerJob?.cancel()
        mPickerJob = null
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus returning with mState 1 means the picker was shown and then dismissed, so the
        // activity closes. Focus gained before the picker opens is ignored.
        if (mState == 1 && hasFocus) {
            finishAndRemoveTask()
        }
    }
}
