/*
 * Caps a NestedScrollView's vertical scroll at 30dp and, once at the cap, stops handling touches.
 * scrollTo clamps y and records whether the cap was hit, and both touch hooks return false while
 * it holds.
 */
package com.bradevel.garvevex.fragment.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LimitedNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    // 滚动限制值(px)
    private val maxScroll by lazy { (30 * resources.displayMetrics.density).toInt() }
    private var reachedLimit = false

    override fun scrollTo(x: Int, y: Int) {
        // With density 3 the cap is 90 px: scrollTo(0, 120) scrolls to 90 and sets reachedLimit.
        val limitedY = y.coerceAtMost(maxScroll)
        super.scrollTo(x, limitedY)
        reachedLimit = limitedY >= maxScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While at the cap, touches are neither intercepted nor consumed, until a later scrollTo
        // lands below it.
        return if (reachedLimit) false else super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (reachedLimit) false else super.onTouchEvent(ev)
    }
}
