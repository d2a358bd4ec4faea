/*
 * Shows a success dialog that cannot be cancelled. Its only exit is the ok text, which runs
 * onFinishClick and then closes the dialog.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R

class VipSuccessDialog(context: Context, val onFinishClick: () -> Unit) :
    Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_success)
        val params = window?.attributes
        window?.setBackgroundDrawable(ColorDrawable())
        window?.attributes = params
        val tvTipOk = findViewById<RTextView>(R.id.tv_tip_ok)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // The callback runs before dismiss, while the dialog is still showing.
        tvTipOk.setOnClickListener {
            onFinishClick()
            dismiss()
        }
    }
}
