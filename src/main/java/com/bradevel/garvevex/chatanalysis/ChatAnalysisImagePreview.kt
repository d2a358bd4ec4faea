/*
 * Cycles a list of card views through three fanned slots: left, center and right. Each card's slot
 * index lives in positions. rotateCards advances every index, and applyPositions copies the
 * matching Slot's offsets, rotation, scale and elevation onto each view. start resets, rotates at
 * once, then reposts next every 1500 ms on the main thread. stop or reset clears running and
 * removes the queued callback.
 */
package com.bradevel.garvevex.chatanalysis

import android.os.Handler
import android.os.Looper
import android.view.View

class ChatAnalysisImagePreview(
    private val cards: List<View>
) {
    /**
     * Falls back to 1 when the list is empty, so dp then returns its argument unchanged.
     */
    private val density = cards.firstOrNull()?.resources?.displayMetrics?.density ?: 1f
    private val handler = Handler(Looper.getMainLooper())
    private val leftSlot = Slot(-dp(48f), dp(20f), -8f, 0.82f, dp(2f))
    private val centerSlot = Slot(0f, 0f, 0f, 1f, dp(6f))
    private val rightSlot = Slot(dp(48f), dp(20f), 8f, 0.82f, dp(2f))
    /**
     * Cards past the third all start on the right slot, so five cards begin as 0,1,2,2,2.
     */
    private val positions = IntArray(cards.size) { index -> index.coerceAtMost(2) }
    private var running = false

    private val next = object : Runnable {
        override fun run() {
            // A tick that still runs after stop cleared the flag does nothing and does not repost
            // itself.
            if (!running) return
            rotateCards()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    init {
        applyPositions(false)
    }

    fun reset() {
        handler.removeCallbacks(next)
        running = false
        cards.forEach { it.animate().cancel() }
        for (index in positions.indices) {
            positions[index] = index.coerceAtMost(2)
        }
        applyPositions(false)
    }

    fun start() {
        reset()
        running = true
        rotateCards()
        handler.postDelayed(next, INTERVAL_MS)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(next)
        cards.forEach { it.animate().cancel() }
    }

    private fun rotateCards() {
        for (index in positions.indices) {
            // Left goes to right, center to left and right to center, so 0,1,2 becomes 2,0,1.
            positions[index] = when (positions[index]) {
                POS_LEFT -> POS_RIGHT
                POS_CENTER -> POS_LEFT
                else -> POS_CENTER
            }
        }
        applyPositions(true)
    }

    private fun applyPositions(animated: Boolean) {
        cards.forEachIndexed { index, view ->
            val slot = slotOf(positions[index])
            // Elevation is set instantly even when animating, so the card heading to center draws
            // on top from the start of the move.
            view.elevation = slot.elevation
            if (!animated) {
                view.translationX = slot.translationX
                view.translationY = slot.translationY
                view.rotation = slot.rotation
                view.scaleX = slot.scale
                view.scaleY = slot.scale
            } else {
                view.animate()
                    .translationX(slot.translationX)
                    .translationY(slot.translationY)
                    .rotation(slot.rotation)
                    .scaleX(slot.scale)
                    .scaleY(slot.scale)
                    .setDuration(720L)
                    .setInterpolator(EASE_IN_OUT)
                    .start()
            }
        }
    }

    private fun slotOf(position: Int): Slot {
        return when (position) {
            POS_LEFT -> leftSlot
            POS_CENTER -> centerSlot
            else -> rightSlot
        }
    }

    private fun dp(value: Float): Float = value * density

    private data class Slot(
        val translationX: Float,
        val translationY: Float,
        val rotation: Float,
        val scale: Float,
        val elevation: Float
    )

    private companion object {
        const val POS_LEFT = 0
        const val POS_CENTER = 1
        const val POS_RIGHT = 2
        const val INTERVAL_MS = 1500L
    }
}
