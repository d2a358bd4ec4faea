/*
 * Shows a confirmation dialog from a fixed layout, spanning the screen width and sized to its
 * content's height, that reports back through the onConfirm callback.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import com.bradevel.garvevex.R

class ConfirmRefundDialog(
    context: Context,
    val onConfirm: () -> Unit
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent background is set before super.onCreate, so the default dialog frame is
        // not drawn around the layout.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm_refund)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // The btn_cancel view runs onConfirm and then dismisses; btn_ok below only dismisses,
        // without calling back.
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
        }
    }
}
