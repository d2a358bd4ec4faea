/*
 * Shows a non-cancelable confirmation dialog that asks whether to reimport a chat analysis and
 * reports the user's choice back through the parent fragment manager's result API. Callers open it
 * with the companion's show, optionally passing a message that replaces the default description.
 * Each of the three buttons calls finish, which posts a "cancel" or "reimport" action under
 * RESULT_KEY and then dismisses. The view binding lives only between onCreateView and
 * onDestroyView.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bradevel.garvevex.databinding.DialogChatAnalysisReimportBinding

class ChatAnalysisReimportDialog : DialogFragment() {

    private var _binding: DialogChatAnalysisReimportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code outside that span must
     * use _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogChatAnalysisReimportBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps do nothing, so the buttons are the only way out and every
        // exit posts a result.
        isCancelable = false
        // A missing or blank message leaves the layout's own description text in place.
        val msg = arguments?.getString(ARG_MESSAGE)?.takeIf { it.isNotBlank() }
        if (msg != null) {
            binding.descriptionText.text = msg
        }
        binding.cancelButton.setOnClickListener {
            finish(ACTION_CANCEL)
        }
        binding.reimportButton.setOnClickListener {
            finish(ACTION_REIMPORT)
        }
        binding.ivClose.setOnClickListener {
            finish(ACTION_CANCEL)
        }
        binding.contentCard.applyNavigationBarInsetPadding()
    }

    override fun onStart() {
        super.onStart()
        // The dialog or its window can be null here, in which case no window styling is applied.
        dialog?.window?.apply {
            edgeToEdgeForBottomSheet()
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(0.45f)
            setGravity(Gravity.BOTTOM)
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            WindowInsetsControllerCompat(this, decorView).let { controller ->
                controller.isAppearanceLightStatusBars = false
            }
        }
        // Asks for insets again after the window changes above, so the card's padding reflects the
        // new layout.
        _binding?.contentCard?.requestApplyInsets()
    }

    private fun finish(action: String) {
        // The result is set before dismissing, so a listener registered for RESULT_KEY reads
        // RESULT_ACTION as either ACTION_CANCEL or ACTION_REIMPORT.
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT_ACTION to action))
        dismiss()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "chat_analysis_reimport"
        private const val ARG_MESSAGE = "message"
        const val RESULT_KEY = "chat_analysis_reimport_result"
        const val RESULT_ACTION = "action"
        const val ACTION_CANCEL = "cancel"
        const val ACTION_REIMPORT = "reimport"

        fun show(fragmentManager: FragmentManager, message: String? = null) {
            // If a dialog with this tag is already attached, the call returns and no second copy
            // is stacked.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val dialog = ChatAnalysisReimportDialog().apply {
                arguments = bundleOf(ARG_MESSAGE to message)
            }
            dialog.show(fragmentManager, TAG)
        }
    }
}
