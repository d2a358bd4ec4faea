package com.bradevel.garvevex.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.angcyo.tablayout.DslTabLayout

/**
 * The role market's tab strip. While its header is not collapsed the tabs must not react
 * (setBlockChildrenTouch(true)): the strip then keeps touches from its tabs and leaves them to
 * the views around it.
 */
class InterceptDslTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DslTabLayout(context, attrs) {

    private var blockChildrenTouch = false

    fun setBlockChildrenTouch(block: Boolean) {
        blockChildrenTouch = block
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return blockChildrenTouch || super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return !blockChildrenTouch && super.onTouchEvent(event)
    }
}
