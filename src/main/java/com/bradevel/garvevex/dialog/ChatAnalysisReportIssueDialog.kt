/*
 * Shows a non-cancelable form for entering or correcting a chat analysis's background text,
 * returning the trimmed text to the parent fragment manager under RESULT_KEY when saved. Text
 * typed but not submitted is stored per chat id in ChatAnalysisRepository when the view is
 * destroyed, and is restored on reopening if under twelve hours old and the field still shows its
 * starting value. Two keyboard signals, window insets and a global layout watcher on the root
 * window height, are merged in applyKeyboardState to swap the save and skip buttons for a single
 * save button shown above the keyboard.
 */
package com.bradevel.garvevex.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.DialogChatAnalysisReportIssueBinding
import com.bradevel.garvevex.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max

class ChatAnalysisReportIssueDialog : DialogFragment() {

    companion object {
        const val RESULT_KEY = "chat_analysis_report_issue_result"
        private const val ARG_CHAT_ANALYSIS_ID = "chat_analysis_id"
        private const val ARG_CURRENT_BACKGROUND = "current_background"
        const val RESULT_CURRENT_BACKGROUND = "current_background"
        /**
         * Passed to setDimAmount in onStart for the area behind the dialog.
         */
        private const val DIM_AMOUNT = 0.38f
        private const val MAX_LENGTH = 2000
        private const val SAVE_BG_EMPTY = 0xFFE7E7E7.toInt()
        private const val SAVE_BG_ACTIVE = 0xFF5E75FA.toInt()
        private const val KEYBOARD_MIN_HEIGHT_DP = 120
        /**
         * 12 hours in milliseconds: 12 * 3,600,000 = 43,200,000.
         */
        private const val DRAFT_MAX_AGE_MS = 12L * 60 * 60 * 1000
        /**
         * Lives in the companion, so draft writes launched here are not cancelled when the
         * dialog's view or lifecycle ends.
         */
        private val draftScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        fun newInstance(chatAnalysisId: Long, currentBackground: String = ""): ChatAnalysisReportIssueDialog {
            return ChatAnalysisReportIssueDialog().apply {
                arguments = bundleOf(
                    ARG_CHAT_ANALYSIS_ID to chatAnalysisId,
                    ARG_CURRENT_BACKGROUND to currentBackground,
                )
            }
        }
    }

    private var _binding: DialogChatAnalysisReportIssueBinding? = null
    private val binding get() = _binding!!
    private lateinit var repository: ChatAnalysisRepository
    private var submitted = false
    /**
     * Starts true, so the first updateCount with blank input is what applies the empty tint; a
     * non-blank first call leaves the layout's own tint unchanged.
     */
    private var saveButtonHasText = true
    /**
     * The text the field held when the dialog opened, or the restored draft; used to detect user
     * edits and unchanged drafts.
     */
    private var initialText = ""
    /**
     * Tallest root window height seen at the current width, the baseline for detecting a shrink.
     */
    private var fullWindowHeight = 0
    private var windowWidth = 0
    private var windowShrunk = false
    private var imeVisible = false
    /**
     * Rounds to nearest pixel: at density 2.75, 120 * 2.75 + 0.5 = 330.5, truncated to 330 px.
     */
    private val keyboardMinHeightPx: Int
        get() = (KEYBOARD_MIN_HEIGHT_DP * resources.displayMetrics.density + 0.5f).toInt()

    /** 用真实窗口高度的变化兜底判断键盘是否弹出 */
    private val windowHeightWatcher = ViewTreeObserver.OnGlobalLayoutListener {
        val root = _binding?.root ?: return@OnGlobalLayoutListener
        val rootWindow = root.rootView ?: return@OnGlobalLayoutListener
        val h = rootWindow.height
        val w = rootWindow.width
        if (h <= 0 || w <= 0) return@OnGlobalLayoutListener
        // A width change such as rotation makes old heights meaningless, so the baseline is reset
        // and the window is treated as not shrunk.
        if (w != windowWidth) {
            windowWidth = w
            fullWindowHeight = h
            windowShrunk = false
            applyKeyboardState()
            return@OnGlobalLayoutListener
        }
        if (h > fullWindowHeight) fullWindowHeight = h
        // Example with a 330 px threshold: baseline 2400, height 1900, difference 500 > 330, so
        // the keyboard is treated as shown.
        val shrunk = fullWindowHeight - h > keyboardMinHeightPx
        if (shrunk != windowShrunk) {
            windowShrunk = shrunk
            applyKeyboardState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogChatAnalysisReportIssueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back press and outside touches do not close it; only the close, skip and save buttons
        // do.
        isCancelable = false
        repository = ChatAnalysisRepository(requireContext())

        // Missing or null argument becomes an empty string.
        val current = requireArguments().getString(ARG_CURRENT_BACKGROUND).orEmpty()
        initialText = current
        if (current.isNotBlank()) {
            binding.backgroundInput.setText(current)
            binding.backgroundInput.setSelection(current.length)
        }
        updateCount()
        binding.backgroundInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateCount()
            }
        })

        binding.closeButton.setOnClickListener { dismiss() }
        binding.saveButton.setOnClickListener { submit() }
        binding.skipButton.setOnClickListener { dismiss() }
        binding.saveForKeyboard.setOnClickListener { submit() }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // Below API 30 the IME inset is always taken as 0 here, leaving keyboard detection to
            // windowHeightWatcher.
            val imeBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            } else {
                0
            }
            imeVisible = imeBottom > 0
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                max(navBottom, imeBottom),
            )
            applyKeyboardState()
            insets
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(windowHeightWatcher)
        // Starts in the no-keyboard layout until either listener reports otherwise.
        renderForKeyboard(false)
        // Runs after initialText is set so loadDraft can tell whether the user has typed
        // meanwhile.
        loadDraft()
    }

    private fun applyKeyboardState() {
        // Either signal alone is enough to show the keyboard layout.
        renderForKeyboard(imeVisible || windowShrunk)
    }

    private fun renderForKeyboard(visible: Boolean) {
        val b = _binding ?: return
        b.saveButton.visibility = if (visible) View.GONE else View.VISIBLE
        b.skipButton.visibility = if (visible) View.GONE else View.VISIBLE
        b.saveForKeyboard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateCount() {
        val input = _binding?.backgroundInput?.text
        val length = input?.length ?: 0
        _binding?.countText?.text = "$length/$MAX_LENGTH"
        val hasText = !input.isNullOrBlank()
        updateSaveButtonState(hasText)
    }

    private fun updateSaveButtonState(hasText: Boolean) {
        if (hasText == saveButtonHasText) return
        saveButtonHasText = hasText
        _binding?.saveButton?.backgroundTintList = ColorStateList.valueOf(
            if (hasText) SAVE_BG_ACTIVE else SAVE_BG_EMPTY,
        )
    }

    private fun submit() {
        // Trimmed text is both checked and returned, so whitespace-only input is rejected.
        val text = binding.backgroundInput.text?.toString()?.trim().orEmpty()
        if (text.isBlank()) {
            ToastUtil.show("请先填写背景")
            return
        }
        // Set before dismiss so persistDraft in onDestroyView does not write this text back as a
        // draft.
        submitted = true
        clearDraft()
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_CURRENT_BACKGROUND to text),
        )
        dismiss()
    }

    private fun loadDraft() {
        val chatId = chatAnalysisId()
        if (chatId <= 0) return
        viewLifecycleOwner.lifecycleScope.launch {
            val draft = withContext(Dispatchers.IO) {
                repository.backgroundDraft(chatId)
            }
            // The view may have been destroyed while the draft was read on the IO dispatcher.
            val b = _binding ?: return@launch
            if (draft.text.isBlank()) return@launch
            if (isDraftExpired(draft.savedAt)) return@launch
            val currentInput = b.backgroundInput.text?.toString().orEmpty()
            // Leaves the field alone if the user has already edited it while the draft loaded.
            if (currentInput != initialText) return@launch
            b.backgroundInput.setText(draft.text)
            b.backgroundInput.setSelection(draft.text.length)
            // Makes the restored draft the new baseline so closing without edits does not resave
            // it.
            initialText = draft.text
        }
    }

    private fun isDraftExpired(savedAt: Long): Boolean {
        // A non-positive timestamp is treated as never saved. Example: saved 13 hours ago gives
        // 46,800,000 > 43,200,000, so expired.
        if (savedAt <= 0L) return true
        return System.currentTimeMillis() - savedAt > DRAFT_MAX_AGE_MS
    }

    private fun persistDraft() {
        if (submitted) return
        val view = _binding ?: return
        val chatId = chatAnalysisId()
        if (chatId <= 0) return
        val text = view.backgroundInput.text?.toString()?.trim().orEmpty()
        // Skips writing when nothing changed; clearing a non-empty starting text saves an empty
        // draft, which loadDraft then ignores.
        if (text == initialText.trim()) return
        draftScope.launch {
            // Failures are swallowed by runCatching; the draft is simply not stored.
            runCatching { repository.saveBackgroundDraft(chatId, text) }
        }
    }

    private fun clearDraft() {
        val chatId = chatAnalysisId()
        if (chatId <= 0) return
        draftScope.launch {
            // Writes an empty draft, which loadDraft treats as absent.
            runCatching { repository.saveBackgroundDraft(chatId, "") }
        }
    }

    /**
     * Returns 0 when missing, which makes every draft operation a no-op.
     */
    private fun chatAnalysisId(): Long = requireArguments().getLong(ARG_CHAT_ANALYSIS_ID, 0)

    override fun onStart() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setDimAmount(DIM_AMOUNT)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            // The same fitting is applied again after super.onStart below, once the dialog is
            // showing.
            fitBottomSheetToScreen(_binding?.root)
        }
        super.onStart()
        dialog?.window?.let { window -> window.fitBottomSheetToScreen(_binding?.root) }
    }

    override fun onDestroyView() {
        // Removed while binding is still non-null, since the binding getter throws after it is
        // cleared.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(windowHeightWatcher)
        // Must run before _binding is nulled because persistDraft reads the current field text
        // through it.
        persistDraft()
        _binding = null
        super.onDestroyView()
    }
}
