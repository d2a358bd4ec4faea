/*
 * Modal offer dialog with a pulsing pay button. It ignores the back press and outside taps, so the
 * close and pay buttons are its only exits, and each dismisses before running its callback.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.bradevel.garvevex.databinding.DialogPurchasingBackBinding
import com.bradevel.garvevex.model.Vip

class PurchasingBackDialog(
    context: Context,
    private val onPayBtnClick: () -> Unit,
    private val onClose: () -> Unit,
) : Dialog(context) {
    /**
     * Created at construction, so setVip can fill the text before or after the dialog is shown.
     */
    private val binding: DialogPurchasingBackBinding = DialogPurchasingBackBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setBackgroundDrawable(ColorDrawable())
        binding.btnClose.setOnClickListener {
            dismiss()
            onClose()
        }

        binding.btnPay.setOnClickListener {
            dismiss()
            onPayBtnClick()
        }

        // Pulses the pay button between 90% and 100% size, reversing every 500 ms without end.
        val scaleAnimation = ScaleAnimation(
            0.9f, 1.0f,
            0.9f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            duration = 500
        }

        binding.btnPay.startAnimation(scaleAnimation)
    }

    fun setVip(backVip: Vip) {
        // The saving is originalPrice minus price, with a null taken as 0, rounded to a whole
        // number: 68 and 29.9 give 38.1, shown as ¥38.
        binding.tvOffer.text = "¥" + String.format("%.0f", (backVip.originalPrice?.toDouble() ?: 0.0) - (backVip.price?.toDouble() ?: 0.0))
        binding.tvGoodsName.text = backVip.showName + "\n立减优惠"
    }
}
