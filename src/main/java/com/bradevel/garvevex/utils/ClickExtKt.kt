/*
 * Adds a click listener that drops any click arriving within interval milliseconds of the last
 * accepted click.
 */
@file:JvmName("ClickExtKt")

package com.bradevel.garvevex.utils

import android.os.SystemClock
import android.view.View

const val DEBOUNCE_CLICK_INTERVAL_MS = 500L

/**
 * 防抖点击扩展：限制 [interval]（默认 [DEBOUNCE_CLICK_INTERVAL_MS]）内只允许触发一次。
 */
fun View.setOnDebouncedClickListener(
    interval: Long = DEBOUNCE_CLICK_INTERVAL_MS,
    action: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickAt: Long = 0L

        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            // The window runs from the last accepted click. With 500 ms, clicks at 1000, 1300 and
            // 1600 ms run, skip and run.
            if (now - lastClickAt < interval) return
            lastClickAt = now
            action(v)
        }
    })
}
