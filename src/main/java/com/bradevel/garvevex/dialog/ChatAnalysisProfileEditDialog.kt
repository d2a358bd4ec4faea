/*
 * Shows a non-cancelable bottom dialog for editing one chat-analysis profile field, chosen by
 * Mode: REMARK inflates a text-input layout, and every other mode inflates an option-list layout.
 * Exactly one of the two bindings is non-null, fixed at construction from the mode. onCreate takes
 * that binding's root, styles the window, then renders either the text field or the option rows.
 * Both paths end in finish, which dismisses the dialog and hands the mode and chosen text to
 * onPicked; the close buttons dismiss without calling it.
 */
package com.bradevel.garvevex.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.RelationSelectInnerAdapter
import com.bradevel.garvevex.databinding.DialogChatAnalysisProfileEditBinding
import com.bradevel.garvevex.databinding.DialogChatRemarkNameBinding

/**
 * currentValue is the field's present value: it prefills the remark input or marks the matching
 * option row. chatUserName replaces the literal 对方 in mode descriptions.
 */
class ChatAnalysisProfileEditDialog @JvmOverloads constructor(
    context: Context,
    private val mode: Mode,
    private val currentValue: String,
    private val chatUserName: String = "对方",
    private val onPicked: (Mode, String) -> Unit = { _, _ -> }
) : Dialog(context) {

    // value is the key that from matches. title and description fill the option layout's header,
    // and a blank description, such as RELATIONSHIP's four spaces, hides the description view.
    enum class Mode(
        val value: String,
        val title: String,
        val description: String
    ) {
        REMARK("remark", "备注名称", ""),
        RELATIONSHIP("relationship", "我和TA的关系", "    "),
        MEET_WAY("meet_way", "认识方式", "选择你和「对方」认识的方式"),
        EXPECTATION("expectation", "我期待的方向", "建议会跟着你的选择调整，随时可以更改。");

        companion object {
            // Unknown values fall back to REMARK
            fun from(value: String?): Mode = entries.firstOrNull { it.value == value } ?: REMARK
        }
    }

    private data class OptionItem(
        val text: String,
        @DrawableRes val iconRes: Int = 0
    )

    // Both bindings are built at construction, not in onCreate, so exactly one is non-null for the
    // dialog's whole life, and the other render path returns early on null.
    private val binding: DialogChatAnalysisProfileEditBinding? =
        if (mode == Mode.REMARK) null else DialogChatAnalysisProfileEditBinding.inflate(layoutInflater)
    private val remarkBinding: DialogChatRemarkNameBinding? =
        if (mode == Mode.REMARK) DialogChatRemarkNameBinding.inflate(layoutInflater) else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // remarkBinding!! cannot fail here, because binding is null only in REMARK mode, and that
        // is exactly when remarkBinding is inflated.
        val dialogRoot = binding?.root ?: remarkBinding!!.root
        setContentView(dialogRoot)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.setDimAmount(DIM_AMOUNT)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            it.fitBottomSheetToScreen(dialogRoot)
        }
        // Back presses and outside taps do nothing, so the dialog closes only through a close
        // button or a choice.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        dialogRoot.applyBottomBarsInsetPadding()
        // The window is fitted to the root a second time once the dialog is actually shown.
        setOnShowListener {
            window?.let { dialogWindow ->
                dialogWindow.fitBottomSheetToScreen(dialogRoot)
            }
        }

        if (mode == Mode.REMARK) {
            renderRemark()
        } else {
            renderOptions()
        }
    }

    private fun renderRemark() {
        val currentBinding = remarkBinding ?: return
        currentBinding.closeButton.setOnClickListener {
            dismiss()
        }
        currentBinding.inputText.inputType = InputType.TYPE_CLASS_TEXT
        // Blank values and the UNSET_VALUE placeholder leave the input empty instead of prefilling
        // it. The cursor goes to the end of any prefilled text.
        if (currentValue.isNotBlank() && currentValue != UNSET_VALUE) {
            currentBinding.inputText.setText(currentValue)
            currentBinding.inputText.setSelection(currentBinding.inputText.text.length)
        }
        currentBinding.addButton.setOnClickListener {
            // Input is trimmed, and null text becomes an empty string, so onPicked may receive "".
            finish(currentBinding.inputText.text?.toString()?.trim().orEmpty())
        }
    }

    private fun renderOptions() {
        val currentBinding = binding ?: return
        currentBinding.closeButton.setOnClickListener {
            dismiss()
        }
        currentBinding.titleText.text = mode.title
        currentBinding.descriptionText.visibility = if (mode.description.isBlank()) View.GONE else View.VISIBLE
        // For example, with chatUserName "X", MEET_WAY's description shows X in place of 对方.
        // Descriptions without 对方 are unchanged.
        currentBinding.descriptionText.text = mode.description.replace("对方", chatUserName)
        // There is no confirm step: tapping a row commits at once through finish.
        currentBinding.confirmButton.visibility = View.GONE

        // Clears any existing rows first, so rendering again cannot duplicate them.
        currentBinding.optionsContainer.removeAllViews()
        val options = when (mode) {
            Mode.RELATIONSHIP -> RelationSelectInnerAdapter.defaultItems().map {
                OptionItem(it.value, it.iconRes)
            }
            Mode.MEET_WAY -> listOf("社交app(如：Soul、探探)", "朋友介绍", "相亲", "同事", "搭讪", "其他").map { OptionItem(it) }
            Mode.EXPECTATION -> listOf("继续了解", "尝试邀约", "修复分歧", "保持现状", "表达边界", "考虑放下").map { OptionItem(it) }
            // This branch is never reached, because renderOptions runs only outside REMARK, but
            // the when must still be exhaustive.
            Mode.REMARK -> return
        }
        setupOptions(options)
    }

    // Inflates one row per option with attachToRoot false, so the container supplies the layout
    // params, then adds each row in list order.
    private fun setupOptions(options: List<OptionItem>) {
        val currentBinding = binding ?: return
        val inflater = LayoutInflater.from(context)
        options.forEach { item ->
            val optionView = inflater.inflate(
                R.layout.item_chat_analysis_profile_option,
                currentBinding.optionsContainer,
                false
            )
            val icon = optionView.findViewById<ImageView>(R.id.optionIcon)
            // iconRes 0 is the default for MEET_WAY and EXPECTATION items, and it hides the icon.
            if (item.iconRes != 0) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(item.iconRes)
            } else {
                icon.visibility = View.GONE
            }
            optionView.findViewById<TextView>(R.id.optionText).text = item.text
            val action = optionView.findViewById<TextView>(R.id.optionAction)
            // A row is selected only when its text equals currentValue exactly; a blank
            // currentValue selects no row.
            val selected = currentValue.isNotBlank() && currentValue == item.text
            action.visibility = if (selected) View.VISIBLE else View.GONE
            optionView.isSelected = selected
            optionView.setOnClickListener {
                finish(item.text)
            }
            currentBinding.optionsContainer.addView(optionView)
        }
    }

    // Dismisses before notifying, so onPicked runs with the dialog already closing.
    private fun finish(value: String) {
        dismiss()
        onPicked(mode, value)
    }

    companion object {
        const val RESULT_KEY = "chat_analysis_profile_edit_result"
        const val RESULT_MODE = "mode"
        const val RESULT_VALUE = "value"
        const val UNSET_VALUE = "未设置"
        private const val DIM_AMOUNT = 0.38f
    }
}
