/*
 * Presents a bottom-sheet menu of three analysis settings for one chat partner and reports the
 * chosen one to the parent fragment. The partner name comes in through newInstance and is shown in
 * a formatted title. Tapping a setting row calls finish, which posts a fragment result under
 * RESULT_KEY with one of the ACTION_ constants in RESULT_ACTION, then dismisses. Close and cancel
 * dismiss without posting anything, so the listener gets a result only when a row was chosen.
 */
package com.bradevel.garvevex.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.R
import com.bradevel.garvevex.databinding.DialogChatAnalysisSettingsBinding

class ChatAnalysisSettingsDialog : BottomSheetDialogFragment() {
    private var _binding: DialogChatAnalysisSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatAnalysisSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val chatUserName = requireArguments().getString(ARG_CHAT_USER_NAME).orEmpty().ifBlank {
            "对方"
        }
        // The string resource takes the name as a format argument; a blank name has already been
        // replaced by the fallback label above.
        binding.profileTitle.text = getString(R.string.chat_analysis_profile_settings, chatUserName)
        binding.closeButton.setOnClickListener { dismiss() }
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.profileSettings.setOnClickListener { finish(ACTION_PROFILE) }
        binding.messageOwnerSettings.setOnClickListener { finish(ACTION_MESSAGE_OWNER) }
        binding.reverseRoleSettings.setOnClickListener { finish(ACTION_REVERSE_ROLE) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.edgeToEdgeForBottomSheet()
            window.setDimAmount(0.38f)
        }
        (dialog as? BottomSheetDialog)?.let { sheetDialog ->
            sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { sheet ->
                    sheet.copySurfaceColorFrom(binding.root)
                    // Reassigning the params makes the sheet re-measure at wrap-content height
                    // rather than a fixed one.
                    sheet.layoutParams = sheet.layoutParams.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    BottomSheetBehavior.from(sheet).apply {
                        // The sheet opens fully expanded, and a drag down dismisses it instead of
                        // stopping in a collapsed state.
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
        }
    }

    /**
     * The result goes to parentFragmentManager, so the listener must be registered for RESULT_KEY
     * on the same manager that showed this dialog. The result is set before dismiss, so it is
     * posted before this fragment is removed.
     */
    private fun finish(action: String) {
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_ACTION to action)
        )
        dismiss()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Public so the parent can register for the result and compare the RESULT_ACTION value
         * with the three action constants.
         */
        const val RESULT_KEY = "chat_analysis_settings_result"
        const val RESULT_ACTION = "action"
        const val ACTION_PROFILE = "profile"
        const val ACTION_MESSAGE_OWNER = "message_owner"
        const val ACTION_REVERSE_ROLE = "reverse_role"

        private const val ARG_CHAT_USER_NAME = "chat_user_name"

        fun newInstance(chatUserName: String): ChatAnalysisSettingsDialog =
            ChatAnalysisSettingsDialog().apply {
                arguments = bundleOf(ARG_CHAT_USER_NAME to chatUserName)
            }
    }
}
