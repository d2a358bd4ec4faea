/*
 * Inflates view_try_guide1 into itself in each constructor, then each time it is attached to a
 * window starts an endlessly repeating animation that slides the iv_arrow image down and back. The
 * arrow lookup runs on attach, after inflation has added it, and the animation restarts on every
 * new attach.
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

class TryGuideTopView1 : RelativeLayout {
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide1, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide1, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide1, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //箭头动画
        val iv_arrow = findViewById<ImageView>(R.id.iv_arrow)
        // The deltas are in pixels, not dp, so the arrow travels 20 px whatever the screen
        // density.
        val anim = TranslateAnimation(0f, 0f, 0f, 20f)
        anim.duration = 300
        anim.repeatMode = 2 // 2 代表 REVERSE（往返移动）
        anim.repeatCount = Animation.INFINITE
        iv_arrow.startAnimation(anim)
    }
}
