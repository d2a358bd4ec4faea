/*
 * Inflates a guide layout and, on every attach, looks up its arrow image and starts it sliding
 * right and back forever.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bradevel.garvevex.R

class TryGuideTopView4 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide4, this)
        val layoutView = findViewById<RelativeLayout>(R.id.layout_view)
        val windowHeight = context.resources.displayMetrics.heightPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The arrow is looked up on each attach rather than kept in a field; if the layout lacks
        // iv_arrow, findViewById yields null and the call below throws.
        val imageView = findViewById<ImageView>(R.id.iv_arrow)
        // A positive delta moves the arrow 20px to the right, 300 ms per leg.
        val animation = TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = 300 // 设置动画持续时间
            repeatMode = Animation.REVERSE // 设置动画重复模式
            repeatCount = Animation.INFINITE // 设置动画重复次数
        }
        imageView.startAnimation(animation)
    }
}
