/*
 * Bottom sheet for choosing between two payment options, coded 0 and 1. It shows the current
 * choice as a checked box, and a tap reports the new code through onSelected before closing.
 */
package com.bradevel.garvevex.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bradevel.garvevex.databinding.DialogPayTypeBinding

class PayTypeDialog(
    context: Context,
    private var currentPay: Int = 0,
    private val onSelected: (Int) -> Unit,
) : BottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogPayTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutAlipay.setOnClickListener {
            binding.checkbox2.isChecked = true
            binding.checkbox1.isChecked = false
            // The row under layoutAlipay stores 1 and checks checkbox2, and the other row mirrors
            // this with 0 and checkbox1.
            currentPay = 1
            onSelected(currentPay)
            dismiss()
        }

        binding.layoutWechat.setOnClickListener {
            binding.checkbox1.isChecked = true
            binding.checkbox2.isChecked = false
            currentPay = 0
            onSelected(currentPay)
            dismiss()
        }

        // Any value other than 0 checks checkbox2, so only 0 starts with checkbox1 checked.
        if (currentPay == 0) {
            binding.checkbox1.isChecked = true
            binding.checkbox2.isChecked = false
        } else {
            binding.checkbox2.isChecked = true
            binding.checkbox1.isChecked = false
        }
    }
}
