/*
 * Shows a fixed 280 by 325 dp dialog from its own layout, whose btn_add view calls onAddClick and
 * then closes it.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import cn.jiguang.imui.utils.DisplayUtil
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R

class CustomRoleSuccessDialog(
    context: Context,
    val onAddClick: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_custom_role_success)
        val layoutParams = window?.attributes
        // dp2px converts the density-independent sizes into pixels, because window attributes take
        // pixel values.
        layoutParams?.height = DisplayUtil.dp2px(context, 325f)
        layoutParams?.width = DisplayUtil.dp2px(context, 280f)
        // A ColorDrawable with no color argument is fully transparent, so only the layout's own
        // drawing shows.
        window?.setBackgroundDrawable(ColorDrawable())
        window?.attributes = layoutParams
        // Inside apply, setCancelable and setCanceledOnTouchOutside resolve to the dialog, not the
        // text view, so back presses and outside taps cannot close it and btn_add is the only way
        // out.
        findViewById<RTextView>(R.id.btn_add).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnClickListener {
                onAddClick.invoke()
                dismiss()
            }
        }
    }
}
