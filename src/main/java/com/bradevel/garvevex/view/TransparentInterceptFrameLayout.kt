/*
 * While blockChildrenTouch is true, this layout intercepts every touch so its children get none,
 * and it never consumes events itself, so unhandled gestures go back to the parent.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TransparentInterceptFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var blockChildrenTouch: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // 为 true 时拦截事件，子 View 无法响应；
        // 为 false 时不拦截，事件正常分发给子 View。
        return blockChildrenTouch
    }

    // 自身不消费事件
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
