/*
 * Pulses a list of image views one at a time in an endless loop: each view scales up, scales back
 * to 1, and after a short delay the next view in list order does the same, wrapping around. A
 * generation counter, bumped by every start call, lets animation-end and delayed callbacks left
 * over from an earlier run detect that they are stale and stop.
 */
package com.garvevex.ime.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView

class SuperWordingLoadingAnimator(
    private val scaleUp: Float = 1.3f,
    private val duration: Long = 200,
    private val delayBetween: Long = 20
) {
    private var views: List<ImageView>? = null
    private var currentIndex = 0
    private var isRunning = false
    private var generation = 0

    fun start(views: List<ImageView>) {
        generation++
        if (isRunning) {
            views.forEach { it.clearAnimation() }
        }

        currentIndex = 0
        this.views = views
        isRunning = true
        animateNext()
    }


    fun stop() {
        // Only stops the next animateNext call; a pulse already in progress still finishes, and
        // its delayed callback then returns early.
        isRunning = false
    }

    private fun animateNext() {
        if (!isRunning) return
        val views = this.views ?: return
        // The list must be non-empty, since index 0 of an empty list throws.
        val view = views[currentIndex]
        val gen = generation

        view.animate()
            .scaleX(scaleUp)
            .scaleY(scaleUp)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (gen != generation) return
                    view.animate().scaleX(1f).scaleY(1f)
                        .setDuration(duration)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (gen != generation) return
                                // Wraps past the last view, e.g. with 3 views the order is 0, 1,
                                // 2, 0.
                                currentIndex = (currentIndex + 1) % views.size
                                view.postDelayed({
                                    if (gen == generation) animateNext()
                                }, delayBetween)
                            }
                        })
                }
            })
    }
}
