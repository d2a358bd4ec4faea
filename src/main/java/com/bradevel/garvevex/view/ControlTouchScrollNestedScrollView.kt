package com.bradevel.garvevex.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose own scrolling by touch can be switched off: with isTouchable false it
 * neither intercepts nor handles touches, so its children get them all and it stays in place.
 */
class ControlTouchScrollNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    var isTouchable: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isTouchable && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isTouchable && super.onTouchEvent(ev)
    }
}
