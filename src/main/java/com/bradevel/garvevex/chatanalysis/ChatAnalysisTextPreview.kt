/*
 * Cycles two card views between a front pose and a rear pose on a repeating timer. start posts
 * `next` on the main-thread handler, which runs swapCards every INTERVAL_MS. swapCards plays one
 * keyframed move per view from its current slot into the opposite one, and posts layerSwap to
 * animate elevation, and with it draw order, partway through the move. frontCardAtFront records
 * which view holds the front slot and flips only when a move finishes uncanceled while running.
 * stop and reset both go through clearRunning, which removes pending runnables and cancels every
 * animator; reset also snaps both views back to their starting poses.
 */
package com.bradevel.garvevex.chatanalysis

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator

class ChatAnalysisTextPreview(
    private val frontCard: View,
    private val backCard: View
) {
    /**
     * Main-looper handler, so the timer and layer swap run on the UI thread where view properties
     * may be changed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val density = frontCard.resources.displayMetrics.density

    /**
     * Front pose: untransformed, full size, and the higher elevation so this card draws over the
     * other.
     */
    private val frontSlot = Slot(
        translationX = 0f,
        translationY = 0f,
        rotation = 0f,
        scale = 1f,
        elevation = dp(6f)
    )
    /**
     * Rear pose: shifted right and slightly down, tilted 4 degrees, scaled to 90%, with lower
     * elevation so it draws beneath.
     */
    private val rearSlot = Slot(
        translationX = dp(15f),
        translationY = dp(1f),
        rotation = 4f,
        scale = 0.9f,
        elevation = dp(3f)
    )
    /**
     * Extra sideways travel at the crossover keyframe that pulls the cards apart as they pass each
     * other.
     */
    private val crossOffset = dp(24f)

    /**
     * `running` means the timer is live; `animating` means a move is in progress, which blocks
     * overlapping swaps and gates layerSwap.
     */
    private var running = false
    private var animating = false
    private var frontCardAtFront = true
    private var moveAnimator: Animator? = null
    /**
     * Animators from the latest layer swap, kept so clearRunning or the next swap can cancel them.
     */
    private val swapAnimators = mutableListOf<Animator>()

    private val next = object : Runnable {
        override fun run() {
            if (!running) return
            swapCards()
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    /**
     * Reads frontCardAtFront at run time; since that flag flips only when the move ends, it still
     * describes the pose the move started from.
     */
    private val layerSwap = Runnable {
        if (running && animating) {
            swapLayers(frontCardAtFront)
        }
    }

    init {
        applySlot(frontCard, frontSlot)
        applySlot(backCard, rearSlot)
    }

    /**
     * Poses and full opacity are restored after stopping, because a canceled move or alpha dip can
     * leave the views partway.
     */
    fun reset() {
        clearRunning()
        frontCardAtFront = true
        applySlot(frontCard, frontSlot)
        applySlot(backCard, rearSlot)
        frontCard.alpha = 1f
        backCard.alpha = 1f
    }

    /**
     * clearRunning first, so repeated start calls never leave two ticks posted; the first swap
     * comes after one full interval.
     */
    fun start() {
        clearRunning()
        running = true
        handler.postDelayed(next, INTERVAL_MS)
    }

    fun stop() {
        clearRunning()
    }

    /**
     * Flags are cleared before the animators are canceled, so the end callback that cancel
     * triggers sees running false and leaves frontCardAtFront as it was.
     */
    private fun clearRunning() {
        running = false
        animating = false
        handler.removeCallbacks(next)
        handler.removeCallbacks(layerSwap)
        moveAnimator?.cancel()
        moveAnimator = null
        swapAnimators.forEach { it.cancel() }
        swapAnimators.clear()
    }

    private fun swapCards() {
        // A tick that lands during a move is dropped, but `next` still reschedules itself.
        if (animating) return
        animating = true

        val startFrontAtFront = frontCardAtFront
        val startFrontSlot = if (startFrontAtFront) frontSlot else rearSlot
        val startRearSlot = if (startFrontAtFront) rearSlot else frontSlot
        // Example at density 2 with frontCard in front: frontThroughX = 0 - 48 = -48 px and
        // rearThroughX = 30 + 48 = 78 px, so the cards split apart left and right before trading
        // slots.
        val frontThroughX = startFrontSlot.translationX + if (startFrontAtFront) -crossOffset else crossOffset
        val rearThroughX = startRearSlot.translationX + if (startFrontAtFront) crossOffset else -crossOffset

        moveAnimator = AnimatorSet().apply {
            playTogether(
                moveAnimatorFor(frontCard, startFrontSlot, frontThroughX, startRearSlot),
                moveAnimatorFor(backCard, startRearSlot, rearThroughX, startFrontSlot)
            )
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                // animating is cleared even on cancel so later swaps can run; the slot flag flips
                // only after a completed move while running.
                override fun onAnimationEnd(animation: Animator) {
                    animating = false
                    if (!canceled && running) {
                        frontCardAtFront = !startFrontAtFront
                    }
                }
            })
            start()
        }

        // The elevation flip starts partway into the 720 ms move, near the crossover, so the draw
        // order changes while the cards are apart.
        handler.postDelayed(layerSwap, LAYER_SWAP_DELAY_MS)
    }

    /**
     * translationX passes through throughX at fraction 0.48; the other properties hold their start
     * value until then and move to the end slot afterwards.
     */
    private fun moveAnimatorFor(
        view: View,
        start: Slot,
        throughX: Float,
        end: Slot
    ): Animator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            keyframes("translationX", start.translationX, throughX, end.translationX),
            keyframes("translationY", start.translationY, start.translationY, end.translationY),
            keyframes("rotation", start.rotation, start.rotation, end.rotation),
            keyframes("scaleX", start.scale, start.scale, end.scale),
            keyframes("scaleY", start.scale, start.scale, end.scale)
        ).apply {
            duration = 720L
            interpolator = EASE_IN_OUT
        }
    }

    private fun keyframes(property: String, start: Float, through: Float, end: Float): PropertyValuesHolder {
        return PropertyValuesHolder.ofKeyframe(
            property,
            Keyframe.ofFloat(0f, start),
            Keyframe.ofFloat(0.48f, through),
            Keyframe.ofFloat(1f, end)
        )
    }

    /**
     * The view that started in front gets rear elevation and vice versa; each animation starts
     * from the current elevation, and earlier swap animators are canceled first so two never drive
     * the same property.
     */
    private fun swapLayers(startedFrontAtFront: Boolean) {
        val frontEndElevation = if (startedFrontAtFront) rearSlot.elevation else frontSlot.elevation
        val backEndElevation = if (startedFrontAtFront) frontSlot.elevation else rearSlot.elevation
        swapAnimators.forEach { it.cancel() }
        swapAnimators.clear()
        swapAnimators += elevationAnimator(frontCard, frontCard.elevation, frontEndElevation)
        swapAnimators += elevationAnimator(backCard, backCard.elevation, backEndElevation)
        swapAnimators += alphaDipAnimator(frontCard)
        swapAnimators += alphaDipAnimator(backCard)
        swapAnimators.forEach { it.start() }
    }

    private fun elevationAnimator(view: View, from: Float, to: Float): Animator {
        return ObjectAnimator.ofFloat(view, "elevation", from, to).apply {
            duration = 200L
            interpolator = EASE_IN_OUT
        }
    }

    /**
     * Opacity runs 1 to 0.76 and back to 1 linearly over 200 ms, softening the moment the
     * elevation order flips.
     */
    private fun alphaDipAnimator(view: View): Animator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofKeyframe(
                "alpha",
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.5f, 0.76f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).apply {
            duration = 200L
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Sets a pose instantly, without animation; one scale value drives both axes.
     */
    private fun applySlot(view: View, slot: Slot) {
        view.translationX = slot.translationX
        view.translationY = slot.translationY
        view.rotation = slot.rotation
        view.scaleX = slot.scale
        view.scaleY = slot.scale
        view.elevation = slot.elevation
    }

    private fun dp(value: Float): Float = value * density

    private data class Slot(
        val translationX: Float,
        val translationY: Float,
        val rotation: Float,
        val scale: Float,
        val elevation: Float
    )

    companion object {
        /**
         * Gap between ticks; with a 720 ms move, about 380 ms of rest remains between moves.
         */
        private const val INTERVAL_MS = 1_100L
    }
}
