/*
 * Asks the user to confirm deleting one record, whose id is passed in through newInstance
 * arguments, and reports the outcome to the parent fragment manager under RESULT_KEY. Confirming
 * sets confirmed, posts ACTION_DELETE and dismisses. Every other way of closing reaches onDismiss
 * with confirmed false and posts ACTION_CANCEL, so each dismissal sends at most one result. Window
 * styling happens in onStart, around the moment the dialog is shown.
 */
package com.bradevel.garvevex.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bradevel.garvevex.databinding.DialogChatRecordDeleteBinding

class ChatAnalysisRecordDeleteDialog : DialogFragment() {

    private var _binding: DialogChatRecordDeleteBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var recordId: Long = 0L
    /**
     * Set before dismiss, so onDismiss skips the cancel result after a delete.
     */
    private var confirmed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatRecordDeleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments give 0L, and that value is still sent as the record id.
        recordId = arguments?.getLong(ARG_RECORD_ID) ?: 0L
        binding.confirmButton.setOnClickListener {
            confirmed = true
            // The result is posted before dismiss, and confirmed must already be true when dismiss
            // leads to onDismiss.
            sendResult(ACTION_DELETE)
            dismiss()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.root.applyBottomBarsInsetPadding()
    }

    /**
     * The window is styled before super.onStart shows the dialog, then fitted again after it,
     * while the dialog is showing.
     */
    override fun onStart() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            it.setDimAmount(DIM_AMOUNT)
            it.fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        dialog?.window?.let {
            it.fitBottomSheetToScreen(_binding?.root)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal other than confirming reports a cancel
        if (!confirmed) {
            sendResult(ACTION_CANCEL)
        }
        super.onDismiss(dialog)
    }

    private fun sendResult(action: String) {
        // parentFragmentManager throws IllegalStateException when the fragment is not attached.
        // Any throwable is dropped, so no result is delivered in that case.
        try {
            parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf(
                    RESULT_ACTION to action,
                    RESULT_RECORD_ID to recordId
                )
            )
        } catch (_: Throwable) {
        }
    }

    override fun onDestroyView() {
        // Releases the views, because the fragment can outlive its view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "chat_analysis_record_delete"
        const val RESULT_KEY = "chat_analysis_record_delete_result"
        const val RESULT_ACTION = "action"
        const val RESULT_RECORD_ID = "record_id"
        const val ACTION_DELETE = "delete"
        const val ACTION_CANCEL = "cancel"

        private const val ARG_RECORD_ID = "record_id"
        private const val DIM_AMOUNT = 0.38f

        /**
         * The id travels in the arguments bundle, so it survives recreation of the fragment.
         */
        fun newInstance(recordId: Long): ChatAnalysisRecordDeleteDialog {
            return ChatAnalysisRecordDeleteDialog().apply {
                arguments = bundleOf(ARG_RECORD_ID to recordId)
            }
        }
    }
}
