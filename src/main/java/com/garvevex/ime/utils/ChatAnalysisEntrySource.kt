/*
 * Tags a chat-analysis launch as coming from the keyboard for 8 seconds after markKeyboardLaunch,
 * using the monotonic elapsedRealtime clock. After that window, or after clear, peek reports
 * FROM_APP.
 */
package com.garvevex.ime.utils

import android.os.SystemClock

/**
 * 记录「打开聊天分析」入口来源。
 */
object ChatAnalysisEntrySource {
    const val FROM_APP = "APP"
    const val FROM_KEYBOARD = "键盘"

    private const val KEYBOARD_WINDOW_MS = 8000L

    @Volatile
    private var keyboardUntil: Long = 0L

    fun markKeyboardLaunch() {
        keyboardUntil = SystemClock.elapsedRealtime() + KEYBOARD_WINDOW_MS
    }

    fun isKeyboardLaunch(): Boolean = SystemClock.elapsedRealtime() < keyboardUntil

    fun peek(): String =
        if (isKeyboardLaunch()) FROM_KEYBOARD else FROM_APP

    fun clear() {
        keyboardUntil = 0L
    }
}
