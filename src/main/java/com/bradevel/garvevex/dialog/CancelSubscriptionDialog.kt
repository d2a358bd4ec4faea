/*
 * A plain dialog for the cancel-subscription notice. The window background is transparent and the
 * window spans the full width, so the layout's own background sets the visible shape. The OK
 * button only dismisses the dialog.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.bradevel.garvevex.R

/**
 * 取消订阅提示，用户确认后关闭。
 */
class CancelSubscriptionDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cancel_subscription)
        // The attributes are assigned back to the window so the full-width size takes effect.
        window?.attributes?.let { lp ->
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.attributes = lp
        }

        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dismiss()
        }
    }
}
