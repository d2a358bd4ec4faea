/*
 * Shows a bottom-sheet dialog for picking a gender, with the mask matching currentValue
 * highlighted. Taps on either option's card, mask or label all go through select, which records
 * the value, redraws the masks, dismisses the dialog and then calls onPicked. Back presses and
 * outside touches are disabled, so the close button is the only way to leave without picking, and
 * in that case onPicked is not called.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogChatAnalysisGenderBinding

/**
 * 性别选择弹窗。
 */
class ChatAnalysisGenderDialog(
    context: Context,
    private val currentValue: String,
    private val onPicked: (String) -> Unit = {}
) : Dialog(context) {

    // Inflated at construction with the dialog's own inflater, so views exist before onCreate.
    private val binding = DialogChatAnalysisGenderBinding.inflate(layoutInflater)
    private var selected = currentValue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = binding.root
        setContentView(root)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            // Called again in the show listener, once the window is actually displayed.
            fitBottomSheetToScreen(root, SHEET_COLOR)
        }
        // Combined with the next line, only closeButton or a pick can dismiss the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        root.applyBottomBarsInsetPadding()
        setOnShowListener {
            window?.fitBottomSheetToScreen(root, SHEET_COLOR)
        }

        binding.closeButton.setOnClickListener { dismiss() }
        binding.boyCard.setOnClickListener { select("男性") }
        binding.girlCard.setOnClickListener { select("女性") }
        binding.boyMask.setOnClickListener { select("男性") }
        binding.girlMask.setOnClickListener { select("女性") }
        binding.boyLabel.setOnClickListener { select("男性") }
        binding.girlLabel.setOnClickListener { select("女性") }
        renderSelection()
    }

    private fun renderSelection() {
        // Prefix match; a value starting with neither character, such as an empty currentValue,
        // leaves both masks unselected.
        val isBoy = selected.startsWith("男")
        val isGirl = selected.startsWith("女")
        binding.boyMask.setBackgroundResource(
            if (isBoy) R.drawable.bg_chat_analysis_gender_mask_selected
            else R.drawable.bg_chat_analysis_gender_mask_normal
        )
        binding.girlMask.setBackgroundResource(
            if (isGirl) R.drawable.bg_chat_analysis_gender_mask_selected
            else R.drawable.bg_chat_analysis_gender_mask_normal
        )
    }

    private fun select(value: String) {
        selected = value
        renderSelection()
        // Dismisses before the callback, so onPicked runs with the sheet already closing.
        dismiss()
        onPicked(value)
    }

    companion object {
        // 半透明黑色遮罩
        private const val DIM_AMOUNT = 0.38f
        // BottomSheet 卡片的实色背景
        private val SHEET_COLOR = 0xFFF5F6FA.toInt()
    }
}
