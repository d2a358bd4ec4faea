/*
 * Reveals a target string in a TextView a few characters per tick from a coroutine in the given
 * scope. update replaces the target and starts the loop if none is running; the loop rereads
 * target each tick, so text that grows mid-run is picked up. setInstant and cancel stop the loop,
 * and onDrained fires when the shown text catches up.
 */
package com.bradevel.garvevex.view

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StreamTypewriter(
    private val textView: TextView,
    private val scope: CoroutineScope,
    private val tickMs: Long = 16L
) {
    private var target: String = ""
    private var shownText: String = ""
    private var job: Job? = null
    var onDrained: (() -> Unit)? = null
    fun isTyping(): Boolean = job?.isActive == true && shownText.length < target.length
    fun update(text: String) {
        if (text == target) return
        // A shorter prefix of what is already shown is ignored, so the visible text never shrinks.
        if (shownText.length > text.length && shownText.startsWith(text)) return
        target = text
        if (!text.startsWith(shownText)) {
            shownText = ""
            textView.text = ""
        }
        start()
    }

    fun setInstant(text: String) {
        job?.cancel()
        job = null
        target = text
        shownText = text
        textView.text = text
    }

    private fun start() {
        if (job?.isActive == true) return
        if (shownText.length >= target.length) return
        job = scope.launch {
            while (shownText.length < target.length) {
                val remain = target.length - shownText.length
                // Bigger backlogs reveal more per tick: 700 characters left gives 8, 50 left gives
                // 1.
                val step = when {
                    remain > 600 -> 8
                    remain > 240 -> 5
                    remain > 80 -> 3
                    else -> 1
                }
                val end = (shownText.length + step).coerceAtMost(target.length)
                shownText = target.substring(0, end)
                textView.text = shownText
                delay(tickMs)
            }
            onDrained?.invoke()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
