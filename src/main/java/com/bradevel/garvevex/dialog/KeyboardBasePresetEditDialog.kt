/*
 * Shows a non-cancelable dialog in one of two modes, chosen by the factory methods in the
 * companion: a single-choice list of chat styles or a name editor. The factories store the mode,
 * and for chat styles the current style id, in the fragment arguments. onViewCreated reads the
 * mode and renders the matching content into the shared binding. Tapping a style row sends its id
 * and label back through the parent fragment manager under RESULT_KEY, then dismisses the dialog.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogKeyboardBasePresetEditBinding

class KeyboardBasePresetEditDialog : DialogFragment() {
    private var _binding: DialogKeyboardBasePresetEditBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated from the arguments, before any render method reads the binding
     * contents.
     */
    private lateinit var mode: Mode

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogKeyboardBasePresetEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mode = Mode.from(arguments?.getString(ARG_MODE))
        // Back presses and outside taps are ignored, so the dialog closes only through the close
        // button or a style choice.
        isCancelable = false
        binding.closeButton.setOnClickListener { dismiss() }
        binding.root.applyBottomBarsInsetPadding()

        when (mode) {
            Mode.CHAT_STYLE -> renderChatStyles()
            Mode.MY_NAME -> renderNameEditor()
        }
    }

    override fun onStart() {
        // Window styling runs both before and after super.onStart, where DialogFragment shows the
        // dialog, so the sizing is applied again once the window exists and is visible.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        dialog?.window?.fitBottomSheetToScreen(_binding?.root)
    }

    private fun renderChatStyles() {
        binding.titleText.text = "聊天偏好风格"
        binding.confirmButton.visibility = View.GONE
        // Cleared first so that rendering again does not append duplicate rows.
        binding.optionsContainer.removeAllViews()
        // Defaults to 0, which matches none of the style ids 1 to 5, so no row starts selected;
        // with 3 the third row is selected and shows its action view.
        val selected = arguments?.getInt(ARG_CURRENT_STYLE, 0) ?: 0
        val inflater = LayoutInflater.from(requireContext())
        CHAT_STYLES.forEach { style ->
            val item = inflater.inflate(
                R.layout.item_chat_analysis_profile_option,
                binding.optionsContainer,
                false,
            )
            item.findViewById<TextView>(R.id.optionText).text = style.label
            item.isSelected = style.id == selected
            // INVISIBLE rather than GONE keeps the action view's space, so selected and unselected
            // rows lay out alike.
            item.findViewById<View>(R.id.optionAction).visibility =
                if (style.id == selected) View.VISIBLE else View.INVISIBLE
            item.setOnClickListener { finishStyle(style) }
            binding.optionsContainer.addView(item)
        }
    }

    private fun renderNameEditor() {
        binding.titleText.text = "我在聊天中的名称"
        binding.descriptionText.text = "填写昵称，导入聊天时识别你发的消息"
        binding.descriptionText.visibility = View.VISIBLE
        binding.confirmButton.visibility = View.VISIBLE
        binding.confirmButton.text = "添加"
        binding.confirmButton.setOnClickListener { }
    }

    private fun finishStyle(style: ChatStyle) {
        // The caller must listen on the same parent fragment manager with RESULT_KEY; the mode
        // value in the bundle tells the listener which mode produced the result.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_MODE to Mode.CHAT_STYLE.value,
                RESULT_STYLE_ID to style.id,
                RESULT_STYLE_LABEL to style.label,
            ),
        )
        dismiss()
    }

    override fun onDestroyView() {
        // Drops the binding so the dialog holds no views after its view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    data class ChatStyle(
        val id: Int,
        val label: String,
    )

    enum class Mode(val value: String) {
        CHAT_STYLE("chat_style"),
        MY_NAME("my_name");

        companion object {
            /**
             * Returns CHAT_STYLE for null or any string that matches no entry's value.
             */
            fun from(value: String?): Mode = entries.firstOrNull { it.value == value } ?: CHAT_STYLE
        }
    }

    companion object {
        const val RESULT_KEY = "keyboard_base_preset_edit_result"
        const val RESULT_MODE = "mode"
        const val RESULT_STYLE_ID = "style_id"
        const val RESULT_STYLE_LABEL = "style_label"
        const val RESULT_NAME = "name"

        private const val ARG_MODE = "mode"
        private const val ARG_CURRENT_STYLE = "current_style"
        private const val DIM_AMOUNT = 0.38f

        val CHAT_STYLES = listOf(
            ChatStyle(1, "自信直接"),
            ChatStyle(2, "温柔体贴"),
            ChatStyle(3, "轻松幽默"),
            ChatStyle(4, "真诚自然"),
            ChatStyle(5, "高情商"),
        )

        /**
         * Returns null for a null id or one not in CHAT_STYLES; 5 gives the last label.
         */
        fun styleLabel(styleId: Int?): String? =
            CHAT_STYLES.firstOrNull { it.id == styleId }?.label

        fun newChatStyleInstance(currentStyle: Int?): KeyboardBasePresetEditDialog =
            KeyboardBasePresetEditDialog().apply {
                // A null current style is stored as 0, which selects no row.
                arguments = bundleOf(
                    ARG_MODE to Mode.CHAT_STYLE.value,
                    ARG_CURRENT_STYLE to (currentStyle ?: 0),
                )
            }

        fun newMyNameInstance(): KeyboardBasePresetEditDialog =
            KeyboardBasePresetEditDialog().apply {
                arguments = bundleOf(ARG_MODE to Mode.MY_NAME.value)
            }
    }
}
