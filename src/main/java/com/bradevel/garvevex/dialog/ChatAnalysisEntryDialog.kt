/*
 * Shows a full-screen chooser between pasting chat text and uploading screenshots, and reports the
 * choice to the parent through a fragment result under RESULT_KEY, holding the action and, for
 * paste, the clipboard messages. The screenshot card posts its result at once. The paste path
 * reads the clipboard first and stops with a toast if it is empty. Unless the arguments skip the
 * check, it then fetches the remaining trial count off the main thread. A non-VIP user with trials
 * left is sent to ChatAnalysisTrialConfirmDialog instead, and this dialog posts no result. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.bradevel.garvevex.dialog

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.ChatAnalysisParsingActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.DialogChatAnalysisEntryBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 聊天分析入口弹窗。
 * 只负责选择“文本 / 截图”，真实解析由调用方继续完成。
 */
class ChatAnalysisEntryDialog : DialogFragment() {

    private var _binding: DialogChatAnalysisEntryBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding; the coroutine in choosePaste checks
     * isAdded before touching it.
     */
    private val binding get() = _binding!!
    /**
     * Read from the arguments on each access; missing arguments or a missing key give false, so
     * the trial check runs.
     */
    private val skipTrialConfirm: Boolean
        get() = arguments?.getBoolean(ARG_SKIP_TRIAL_CONFIRM, false) == true
    private lateinit var repository: ChatAnalysisRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless full-screen theme; onStart then makes the window draw edge to edge.
        setStyle(STYLE_NO_FRAME, R.style.ChatAnalysisFullScreenDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogChatAnalysisEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(requireContext())

        // Only the navigation bar inset becomes padding, at the bottom, so content can still
        // extend under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { target, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            target.setPadding(0, 0, 0, bars.bottom)
            insets
        }
        // Closing through the background or the close button posts no fragment result.
        binding.flBg.setOnClickListener { dismiss() }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.pasteCard.setOnClickListener { choosePaste() }
        binding.photoCard.setOnClickListener {
            EventHelper.event("lk_relation_addway", "way" to "截图")
            finish(ACTION_PHOTO)
        }
    }

    private fun choosePaste() {
        EventHelper.event("lk_relation_addway", "way" to "文本")
        val raw = ChatAnalysisParsingActivity.readClipboardMessages(requireContext())
        if (raw.isEmpty()) {
            ToastUtil.show("剪贴板里没有可分析的聊天内容")
            return
        }
        if (skipTrialConfirm) {
            finish(ACTION_PASTE, raw)
            return
        }

        // Disabled while the count loads so repeated taps cannot start parallel lookups.
        binding.pasteCard.isEnabled = false
        lifecycleScope.launch {
            // Any failure in the lookup counts as 0, so the paste result is posted directly.
            val remainTimes = runCatching {
                withContext(Dispatchers.IO) {
                    repository.getChatAnalysisRemainTimes()
                }
            }.getOrDefault(0)
            // The dialog may have been dismissed during the lookup; touching binding then would
            // throw.
            if (!isAdded) return@launch
            binding.pasteCard.isEnabled = true

            // Example: a non-VIP user with remainTimes 3 gets the confirm dialog; a VIP user, or
            // one with 0, gets ACTION_PASTE immediately.
            if (!UserManager.isVip() && remainTimes > 0) {
                // 先保存 FragmentManager，关闭入口弹窗，然后再打开试用确认弹窗
                val manager = parentFragmentManager
                dismiss()

                // 延迟打开试用确认弹窗
                Handler(Looper.getMainLooper()).postDelayed({
                    // Showing after state is saved would throw, and the tag lookup keeps a second
                    // confirm dialog from stacking.
                    if (!manager.isStateSaved && manager.findFragmentByTag("chat_analysis_trial_confirm") == null) {
                        ChatAnalysisTrialConfirmDialog.newInstance(raw, remainTimes)
                            .show(manager, "chat_analysis_trial_confirm")
                    }
                }, TRIAL_DIALOG_OPEN_DELAY_MS)
                return@launch
            }
            finish(ACTION_PASTE, raw)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Runs on every start, so the edge-to-edge window setup is reapplied after the dialog
            // returns from the background.
            decorView.setPadding(0, 0, 0, 0)
            WindowCompat.setDecorFitsSystemWindows(this, false)
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = android.graphics.Color.TRANSPARENT
            navigationBarColor = android.graphics.Color.TRANSPARENT
            WindowInsetsControllerCompat(this, decorView).apply {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
            // Cutout mode exists only from API 28; older devices keep the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes = attributes.apply {
                    layoutInDisplayCutoutMode =
                        android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }
            // Contrast enforcement flags exist only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
            setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Sets the result before dismissing; list values are copied into an ArrayList because Bundle
     * stores lists only as ArrayList, and photo sends null messages.
     */
    private fun finish(action: String, rawMessages: List<String>? = null) {
        val manager = parentFragmentManager
        manager.setFragmentResult(
            RESULT_KEY,
            bundleOf(
                RESULT_ACTION to action,
                RESULT_MESSAGES to rawMessages?.let { ArrayList(it) }
            )
        )
        dismiss()
    }

    override fun onDestroyView() {
        // Drops view references so the fragment does not hold a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        const val RESULT_KEY = "chat_analysis_entry_result"
        const val RESULT_ACTION = "action"
        const val RESULT_MESSAGES = "messages"
        const val ACTION_PASTE = "paste"
        const val ACTION_PHOTO = "photo"
        // 关闭入口弹窗后，延迟打开试用确认弹窗的时间
        private const val TRIAL_DIALOG_OPEN_DELAY_MS = 120L
        private const val ARG_SKIP_TRIAL_CONFIRM = "skip_trial_confirm"

        /**
         * The flag is stored in arguments, so it survives the fragment being recreated.
         */
        fun newInstance(skipTrialConfirm: Boolean): ChatAnalysisEntryDialog {
            return ChatAnalysisEntryDialog().apply {
                arguments = bundleOf(ARG_SKIP_TRIAL_CONFIRM to skipTrialConfirm)
            }
        }
    }
}
