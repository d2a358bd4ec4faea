/*
 * Shows a non-cancelable confirmation sheet for deleting everything stored about one chat contact,
 * whose name newInstance passes in the arguments. Only the confirm button posts a result: a bundle
 * under RESULT_KEY with RESULT_ACTION set to ACTION_DELETE. Close and cancel just dismiss, so the
 * listener must treat the absence of a result as no deletion.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.bradevel.garvevex.databinding.DialogChatAnalysisDeleteBinding

/**
 * 聊天分析删除确认对话框。
 */
class ChatAnalysisDeleteDialog : DialogFragment() {

    private var _binding: DialogChatAnalysisDeleteBinding? = null
    private val binding get() = _binding!!
    private var chatUserName: String = "对方"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatAnalysisDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or blank name falls back to the default label, matching the field's initial
        // value.
        chatUserName = arguments?.getString(ARG_CHAT_USER_NAME).orEmpty().ifBlank { "对方" }
        binding.titleText.text = "确认删除「$chatUserName」?"
        binding.descriptionText.text = "删除后，将清空你和「$chatUserName」的全部资料、记忆信息和分析记录"

        // Back presses and taps outside no longer dismiss, so the three buttons are the only way
        // out.
        isCancelable = false

        binding.closeButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf(RESULT_ACTION to ACTION_DELETE)
            )
            dismiss()
        }
        binding.cancelButton.setOnClickListener { dismiss() }

        binding.root.applyBottomBarsInsetPadding()
    }

    override fun onStart() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setBackgroundColor(Color.TRANSPARENT)
            window.setDimAmount(DIM_AMOUNT)
            // The window is set up before super.onStart shows the dialog, and
            // fitBottomSheetToScreen is applied again afterwards. The root is passed with a safe
            // call, so null reaches it if the binding has been cleared.
            window.fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        dialog?.window?.let { window ->
            window.fitBottomSheetToScreen(_binding?.root)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_CHAT_USER_NAME = "chat_user_name"
        private const val DIM_AMOUNT = 0.38f
        const val RESULT_KEY = "chat_analysis_delete_result"
        const val RESULT_ACTION = "action"
        const val ACTION_DELETE = "delete"

        fun newInstance(chatUserName: String): ChatAnalysisDeleteDialog {
            return ChatAnalysisDeleteDialog().apply {
                arguments = bundleOf(ARG_CHAT_USER_NAME to chatUserName)
            }
        }
    }
}
