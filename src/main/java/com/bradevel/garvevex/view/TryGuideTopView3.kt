/*
 * Inflates a guide layout and, each time the view is attached, starts an arrow image sliding left
 * and back without end.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bradevel.garvevex.R

class TryGuideTopView3 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide3, this)
        val layoutView = findViewById<FrameLayout>(R.id.layout_view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val imageView = findViewById<ImageView>(R.id.iv_arrow)
        // A negative X delta moves the arrow 20px left, and REVERSE brings it back, so one full
        // cycle takes 600 ms; startAnimation replaces any animation left on the image from an
        // earlier attach.
        val animation = TranslateAnimation(0f, -20f, 0f, 0f).apply {
            duration = 300 // 设置动画持续时间
            repeatMode = Animation.REVERSE // 设置动画重复模式
            repeatCount = Animation.INFINITE // 设置动画重复次数
        }
        imageView.startAnimation(animation)
    }
}
