/*
 * Inflates a guide layout, lifts its content frame above the navigation bar once at construction,
 * and on each attach starts an arrow image sliding 20px right and back, 300 ms each way, without
 * end.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import com.gyf.immersionbar.ImmersionBar
import com.bradevel.garvevex.R

class TryGuideTopView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide2, this)
        val layoutView = findViewById<FrameLayout>(R.id.layout_view)
        val marginBottom = ImmersionBar.getNavigationBarHeight(context)
        // The cast resolves to RelativeLayout.LayoutParams and throws if the params of layout_view
        // are of another type; the bar height is added to the declared margin, e.g. 16px plus a
        // 48px bar gives 64px.
        val params = layoutView.layoutParams as LayoutParams
        params.bottomMargin += (marginBottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val imageView = findViewById<ImageView>(R.id.iv_arrow)
        val animation = TranslateAnimation(0f, 20f, 0f, 0f).apply {
            duration = 300 // 设置动画持续时间
            repeatMode = Animation.REVERSE // 设置动画重复模式
            repeatCount = Animation.INFINITE // 设置动画重复次数
        }
        imageView.startAnimation(animation)
    }
}
