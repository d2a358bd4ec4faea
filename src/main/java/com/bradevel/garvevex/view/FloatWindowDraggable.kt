package com.bradevel.garvevex.view

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import com.hjq.window.draggable.BaseDraggable
import kotlin.math.abs

/**
 * Moves the floating keyboard-switch button (MyFloatWindowService) with the finger and, on
 * release, lets it spring back to the nearer screen edge: the left/right edge for
 * [springBackOrientation] ORIENTATION_HORIZONTAL (0), the top/bottom edge for
 * ORIENTATION_VERTICAL (1). While a drag or the spring-back runs, [actionMode] is true, so the tap
 * that ends a drag does not count as a click. [menuMode] marks that the button's menu is open;
 * taps are ignored then too.
 */
class FloatWindowDraggable(private val springBackOrientation: Int = ORIENTATION_HORIZONTAL) : BaseDraggable() {

    /** The window's content view (float_window). */
    var view: View? = null

    var actionMode = false
        private set

    var menuMode = false

    private var downRawX = 0f
    private var downRawY = 0f
    private var downWindowX = 0f
    private var downWindowY = 0f
    private var animator: ValueAnimator? = null

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val params = windowParams ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                downRawX = event.rawX
                downRawY = event.rawY
                downWindowX = params.x.toFloat()
                downWindowY = params.y.toFloat()
                actionMode = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                if (!actionMode && (abs(dx) > slop || abs(dy) > slop)) actionMode = true
                if (actionMode) {
                    updateLocation(
                        (downWindowX + dx).coerceIn(0f, maxX()),
                        (downWindowY + dy).coerceIn(0f, maxY())
                    )
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (actionMode) {
                    springBack()
                    return true
                }
            }
        }
        return actionMode
    }

    /**
     * Puts the button against the nearer edge (used after the window is shown, when its size is
     * known).
     */
    fun changeState() {
        val target = view ?: decorView ?: return
        target.post { springBack(animate = false) }
    }

    private fun springBack(animate: Boolean = true) {
        val params = windowParams ?: return
        val startX = params.x.toFloat()
        val startY = params.y.toFloat()
        val horizontal = springBackOrientation == ORIENTATION_HORIZONTAL
        val end = if (horizontal) {
            if (startX + windowWidth / 2f < screenWidth / 2f) 0f else maxX()
        } else {
            if (startY + windowHeight / 2f < screenHeight / 2f) 0f else maxY()
        }
        if (!animate) {
            if (horizontal) updateLocation(end, startY) else updateLocation(startX, end)
            actionMode = false
            return
        }
        animator = ValueAnimator.ofFloat(if (horizontal) startX else startY, end).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                if (horizontal) updateLocation(value, startY) else updateLocation(startX, value)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    actionMode = false
                }
            })
            start()
        }
    }

    private fun maxX() = (screenWidth - windowWidth).coerceAtLeast(0).toFloat()

    private fun maxY() = (screenHeight - windowHeight).coerceAtLeast(0).toFloat()

    companion object {
        const val ORIENTATION_HORIZONTAL = 0
        const val ORIENTATION_VERTICAL = 1
    }
}
