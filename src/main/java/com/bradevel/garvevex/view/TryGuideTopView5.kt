/*
 * Inflates a guide layout and puts the ic_try_guide_keyboard_t9 drawable into its image view at
 * construction; attaching adds no behaviour beyond the default.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.garvevex.ime.utils.ImePrefs
import com.bradevel.garvevex.R

class TryGuideTopView5 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide5, this)
        val imageView = findViewById<ImageView>(R.id.iv_img)
        val mode = ImePrefs.ImeMode.getLocalImeModeTextInput()
        // The drawable is set unconditionally, so every instance shows the same image as soon as
        // it is built.
        imageView.setImageResource(R.drawable.ic_try_guide_keyboard_t9)
        val windowHeight = context.resources.displayMetrics.heightPixels
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
