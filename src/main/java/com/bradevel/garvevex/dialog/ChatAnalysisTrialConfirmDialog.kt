/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists the chat messages about
 * to be analysed and the number of free trials left. The message list and trial count arrive as
 * arguments from newInstance. The list feeds a private read-only adapter, and the count is shown
 * with its digits highlighted. Starting the analysis closes any open paste-guide dialog, posts a
 * result carrying the messages to the parent fragment manager, and dismisses. The import and
 * reimport buttons close this dialog and open the paste guide after a short delay.
 */
package com.bradevel.garvevex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.chatanalysis.WxEmojiConverter
import com.bradevel.garvevex.databinding.DialogChatAnalysisTrialConfirmBinding
import com.bradevel.garvevex.databinding.ItemChatAnalysisTrialMessageBinding

class ChatAnalysisTrialConfirmDialog : DialogFragment() {

    private var _binding: DialogChatAnalysisTrialConfirmBinding? = null
    private val binding get() = _binding!!

    /**
     * Re-read from the arguments on every access rather than cached; a missing list yields an
     * empty one, so neither the adapter nor the result bundle receives null.
     */
    private val messages: ArrayList<String>
        get() = requireArguments().getStringArrayList(ARG_MESSAGES) ?: arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatAnalysisTrialConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getInt returns 0 when the key is absent.
        val remainTimes = requireArguments().getInt(ARG_REMAIN_TIMES)
        binding.messageRecyclerView.adapter = MessageAdapter(messages)
        val remainText = "还可免费体验${remainTimes}次"
        val span = SpannableStringBuilder(remainText)
        // The number starts right after the six-character prefix
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#F19B1B")),
            6,
            remainTimes.toString().length + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.remainTimesText.text = span

        binding.closeButton.setOnClickListener { dismiss() }
        binding.reimportButton.setOnClickListener {
            openImportGuide()
            dismiss()
        }
        binding.startAnalysisButton.setOnClickListener { startAnalysis() }
        binding.importGuideButton.setOnClickListener { openImportGuide() }
    }

    override fun onStart() {
        // The window is configured before super.onStart, where DialogFragment shows the dialog.
        // This puts the transparent background, screen-width layout, bottom gravity and custom
        // animation in place from the first frame.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.6f)
            window.setLayout(resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            val params = window.attributes
            params.gravity = android.view.Gravity.BOTTOM
            window.attributes = params
            window.setWindowAnimations(R.style.BottomDialog_Animation)
        }
        super.onStart()
    }

    private fun startAnalysis() {
        // Any paste guide left open is closed first so it does not remain on screen once the
        // analysis begins.
        dismissPasteGuide()
        // The key and bundle keys are literals here, so the parent's listener must use the same
        // strings; the action is paste and the messages list travels with it.
        parentFragmentManager.setFragmentResult(
            "chat_analysis_entry_result",
            bundleOf(
                "action" to "paste",
                "messages" to messages
            )
        )
        dismiss()
    }

    private fun openImportGuide() {
        // Captured before dismiss because parentFragmentManager throws once this fragment is
        // removed; the delayed lambda uses only the captured manager.
        val fragmentManager = parentFragmentManager
        dismiss()
        // The delay lets this dialog's dismissal go through first. The state-saved check avoids
        // committing a show after the state is saved, and the tag check keeps a second guide from
        // stacking on an existing one.
        Handler(Looper.getMainLooper()).postDelayed({
            if (fragmentManager.isStateSaved ||
                fragmentManager.findFragmentByTag("chat_analysis_paste_guide") != null
            ) {
                return@postDelayed
            }
            ChatAnalysisPasteGuideDialog().show(
                fragmentManager,
                "chat_analysis_paste_guide"
            )
        }, GUIDE_OPEN_DELAY_MS)
    }

    private fun dismissPasteGuide() {
        (parentFragmentManager.findFragmentByTag("chat_analysis_paste_guide") as? ChatAnalysisPasteGuideDialog)
            ?.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Detaching the adapter before dropping the binding lets the RecyclerView release its view
        // holders together with the view.
        binding.messageRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * Binds a fixed list with no update methods, so the rows always match the arguments the dialog
     * was created with.
     */
    private class MessageAdapter(
        private val items: List<String>
    ) : RecyclerView.Adapter<MessageAdapter.Holder>() {

        class Holder(
            private val binding: ItemChatAnalysisTrialMessageBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(text: String) {
                // Each message passes through WxEmojiConverter.replace before it is displayed.
                binding.messageText.text = WxEmojiConverter.replace(text)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = ItemChatAnalysisTrialMessageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val TAG = "chat_analysis_trial_confirm"

        private const val ARG_MESSAGES = "messages"
        private const val ARG_REMAIN_TIMES = "remain_times"
        /**
         * Milliseconds between dismissing this dialog and showing the paste guide.
         */
        private const val GUIDE_OPEN_DELAY_MS = 120L

        fun newInstance(messages: List<String>, remainTimes: Int): ChatAnalysisTrialConfirmDialog {
            return ChatAnalysisTrialConfirmDialog().apply {
                arguments = bundleOf(
                    ARG_MESSAGES to ArrayList(messages),
                    ARG_REMAIN_TIMES to remainTimes
                )
            }
        }
    }
}
