/*
 * Bottom sheet that lets the user pick one of three language codes and pre-selects the one
 * DeviceUtil reports. On confirm it saves the choice through DeviceUtil and calls onConfirm before
 * closing.
 */
package com.bradevel.garvevex.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bradevel.garvevex.databinding.DialogLanguagePickerBinding
import com.bradevel.garvevex.utils.DeviceUtil

class LanguagePickerDialog(context: Context,val onConfirm: () -> Unit) : BottomSheetDialog(context) {
    /**
     * Always set before confirm can be tapped, because the when block below simulates a click on
     * one option during onCreate.
     */
    private lateinit var currentLanguage: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = DialogLanguagePickerBinding.inflate(layoutInflater)
        // Each option disables itself and enables the other two, so the disabled view marks the
        // current choice and cannot be tapped again.
        dialog.tvEn.setOnClickListener {
            currentLanguage = "en"
            dialog.tvEn.isEnabled = false
            dialog.tvZh.isEnabled = true
            dialog.tvFt.isEnabled = true
        }
        dialog.tvFt.setOnClickListener {
            currentLanguage = "ft"
            dialog.tvEn.isEnabled = true
            dialog.tvZh.isEnabled = true
            dialog.tvFt.isEnabled = false
        }
        dialog.tvZh.setOnClickListener {
            currentLanguage = "zh"
            dialog.tvEn.isEnabled = true
            dialog.tvZh.isEnabled = false
            dialog.tvFt.isEnabled = true
        }
        // Any value other than zh or ft selects en.
        when(DeviceUtil.getLanguage()){
            "zh"-> dialog.tvZh.performClick()
            "ft"-> dialog.tvFt.performClick()
            else-> dialog.tvEn.performClick()
        }

        dialog.btnConfirm.setOnClickListener {
            DeviceUtil.setCurrentLanguage(context, currentLanguage)
            onConfirm.invoke()
            dismiss()
        }
        setContentView(dialog.root)
    }
}
