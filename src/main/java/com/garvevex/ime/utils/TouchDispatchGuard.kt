/*
 * Recognises the one NullPointerException whose top stack frame is
 * ViewGroup.resetCancelNextUpFlag, and logs it with the event's masked action and pointer count
 * when a caller swallows it.
 */
package com.garvevex.ime.utils

import android.util.Log
import android.view.MotionEvent

/**
 * Guards IME pointer handling against ROM-specific touch dispatch crashes.
 */
object TouchDispatchGuard {
    private const val TAG = "TouchDispatchGuard"
    private const val RESET_CANCEL_FLAG_METHOD = "resetCancelNextUpFlag"
    private const val VIEW_GROUP_CLASS = "android.view.ViewGroup"

    fun isBrokenTouchTargetNpe(e: NullPointerException): Boolean {
        // An NPE with an empty stack trace is never matched; only the top frame is checked.
        val topFrame = e.stackTrace.firstOrNull() ?: return false
        return topFrame.className == VIEW_GROUP_CLASS &&
            topFrame.methodName == RESET_CANCEL_FLAG_METHOD
    }

    fun logSwallowed(ev: MotionEvent, e: NullPointerException) {
        Log.w(
            TAG,
            "吞掉 ROM 触摸分发 NPE: action=${ev.actionMasked} " +
                "pointerCount=${ev.pointerCount}",
            e,
        )
    }
}
