package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.bradevel.garvevex.databinding.DialogRenewalTipBinding

/**
 * Asked before an auto-renewing plan is paid while the renewal agreement is not ticked: confirming
 * accepts the agreement and goes on with the order ([onConfirm]); cancel closes the dialog and
 * nothing is ordered.
 */
class RenewalTipDialog(context: Context, private val onConfirm: () -> Unit) : Dialog(context) {

    private val binding = DialogRenewalTipBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.setBackgroundDrawable(ColorDrawable())
        super.onCreate(savedInstanceState)
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        setContentView(binding.root)
        binding.cancelBtn.setOnClickListener { dismiss() }
        binding.confirmBtn.setOnClickListener {
            dismiss()
            onConfirm()
        }
    }
}
