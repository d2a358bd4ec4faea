/*
 * Inflates a guide layout and, only when isFoldDevice() returns true, moves the palm image and
 * close button by replacing their top margins; on other devices the layout's own margins stand.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.R

class TryGuideTopView6 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_try_guide6, this)
        if (isFoldDevice()) {
            val iv_palm = findViewById<View>(R.id.iv_palm)
            val btn_close = findViewById<View>(R.id.btn_close)

            // 调整 iv_palm 的 margin-top
            val palmLayoutParams = iv_palm.layoutParams as? LinearLayout.LayoutParams
            // The safe cast yields null if the parent's params are not LinearLayout ones, and then
            // this adjustment is skipped without error; reassigning layoutParams requests a new
            // layout.
            palmLayoutParams?.let {
                // 120 is applied as raw pixels, while the close button's margin goes through
                // getDp().
                it.topMargin = 120
                iv_palm.layoutParams = it
            }

            // 调整 btn_close 的 margin-top 为 50dp
            val closeLayoutParams = btn_close.layoutParams as? LinearLayout.LayoutParams
            closeLayoutParams?.let {
                it.topMargin = 50.getDp()
                btn_close.layoutParams = it
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
}
