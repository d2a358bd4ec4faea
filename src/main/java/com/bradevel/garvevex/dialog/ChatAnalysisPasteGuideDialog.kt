/*
 * Shows a bottom sheet that guides the user through copying a chat and pasting it back, with a
 * frame animation, a step line holding an inline key icon, a button that launches the app in
 * WECHAT_PACKAGE and a paste button that reports back. onCreateView inflates the binding, and
 * onViewCreated fills it and creates the FrameSequencePlayer. onStart then sizes and slides in the
 * sheet and starts the player, and onStop stops it. onDestroyView releases the player before the
 * binding is cleared. The only outward result is a fragment result under RESULT_KEY carrying
 * ACTION_PASTE, sent just before dismissal.
 */
package com.bradevel.garvevex.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bradevel.garvevex.databinding.DialogChatAnalysisPasteGuideBinding
import com.bradevel.garvevex.utils.FrameSequencePlayer
import com.bradevel.garvevex.utils.ToastUtil

class ChatAnalysisPasteGuideDialog : BottomSheetDialogFragment() {

    private var _binding: DialogChatAnalysisPasteGuideBinding? = null
    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, so every use,
     * including the player's onFrame callback, must fall inside the view's lifetime.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Created in setupAnimation, started in onStart, stopped in onStop, then released and set to
     * null in onDestroyView, which is why every call goes through ?.
     */
    private var framePlayer: FrameSequencePlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogChatAnalysisPasteGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.guideStep3.text = buildStep3Text()
        setupAnimation()
        binding.guideGoWeChat.setOnClickListener { openWeChat() }
        binding.guidePaste.setOnClickListener { finishWithPaste() }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            edgeToEdgeForBottomSheet()
            setDimAmount(DIM_AMOUNT)
        }
        // This runs on every onStart, so coming back from the launched app replays the slide-in
        // animation below.
        if (dialog is BottomSheetDialog) {
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.copySurfaceColorFrom(binding.root)
                bottomSheet.clipTopCorners(dp(TOP_CORNER_RADIUS_DP))
                // sheetHeightPx returns -1 when no positive height is left, and -1 is
                // MATCH_PARENT, so the sheet then fills its parent and skips the slide-in.
                val sheetHeight = sheetHeightPx()
                bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = sheetHeight }
                if (sheetHeight > 0) {
                    // Starts the sheet one full sheet height below its resting place and slides it
                    // to 0 over OPEN_ANIM_MS; a decelerate factor above 1 eases out more strongly
                    // than the default of 1.
                    bottomSheet.translationY = sheetHeight.toFloat()
                    bottomSheet.animate()
                        .translationY(0f)
                        .setDuration(OPEN_ANIM_MS)
                        .setInterpolator(DecelerateInterpolator(OPEN_ANIM_DECELERATE))
                        .start()
                }
                // Once the container is measured, size the sheet to leave the top gap free
                (bottomSheet.parent as? View)?.doOnLayout { parent ->
                    val height = parent.height - dp(TOP_GAP_DP)
                    // Swaps the screen-based height for one taken from the measured container; the
                    // inequality check avoids assigning layoutParams, and so requesting another
                    // layout, when the heights already match.
                    if (height > 0 && bottomSheet.layoutParams.height != height) {
                        bottomSheet.layoutParams =
                            bottomSheet.layoutParams.apply { this.height = height }
                    }
                }
                // With skipCollapsed set, a downward drag from expanded goes straight to hidden
                // and never stops at the peek height.
                BottomSheetBehavior.from(bottomSheet).apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        framePlayer?.start()
    }

    override fun onStop() {
        // Pairs with the start in onStart, so playback only runs while the fragment is started.
        framePlayer?.stop()
        super.onStop()
    }

    /**
     * Example: a 2400 px screen at density 3 gives 2400 - 240 = 2160 px, while a result of 0 or
     * less falls back to -1.
     */
    private fun sheetHeightPx(): Int = (screenHeightPx() - dp(TOP_GAP_DP)).takeIf { it > 0 } ?: -1

    private fun screenHeightPx(): Int {
        val windowManager = requireContext().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return resources.displayMetrics.heightPixels
        // From API 30 this reads the current window bounds, and older versions read the display's
        // real size; both include the system bar areas.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.height()
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(size)
            size.y
        }
    }

    /**
     * Truncates toward zero: 14 dp at density 2.75 is 38.5, giving 38 px.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density).toInt()

    private fun setupAnimation() {
        binding.guideFrame.setContentBounds(
            left = CONTENT_LEFT,
            top = 0f,
            right = CONTENT_RIGHT,
            bottom = 1f,
        )
        binding.guideFrame.setMask(loadGuideMask())
        // onFrame writes into guideFrame through binding, so the player must be released before
        // _binding is nulled. showFirstFrame fills the view before onStart starts playback. 353
        // frames at 30 per second last about 11.8 seconds per pass.
        framePlayer = FrameSequencePlayer(
            assets = requireContext().assets,
            dirName = FRAME_DIR,
            frameCount = FRAME_COUNT,
            fps = FRAME_FPS,
            onFrame = { binding.guideFrame.setFrame(it) },
        ).also { it.showFirstFrame() }
    }

    private fun loadGuideMask(): Bitmap? =
        runCatching {
            BitmapFactory.decodeResource(resources, com.bradevel.garvevex.R.drawable.guide_mask, BitmapFactory.Options().apply {
                inPreferredConfig = Bitmap.Config.ALPHA_8
            })
        }.getOrNull()

    /**
     * PLACEHOLDER is U+FFFC, the object replacement character, and it lands at index 17 because
     * the seventeen characters before it, up to the second opening bracket, fill indices 0 to 16.
     * Any change to this sentence must update PLACEHOLDER_INDEX to match.
     */
    private fun buildStep3Text() = SpannableString("点击「粘贴聊天分析」，或点击键盘「$PLACEHOLDER」").apply {
        val icon = ContextCompat.getDrawable(requireContext(), com.bradevel.garvevex.R.drawable.ic_chat_analysis_guide_key)
            ?.mutate()
            ?: return@apply
        val iconSizePx = (ICON_SIZE_DP * resources.displayMetrics.density).toInt()
        // An ImageSpan takes its size from the drawable's bounds, so they must be set before the
        // span is attached.
        icon.setBounds(0, 0, iconSizePx, iconSizePx)
        setSpan(
            ImageSpan(icon, ImageSpan.ALIGN_BOTTOM),
            PLACEHOLDER_INDEX,
            PLACEHOLDER_INDEX + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

    private fun openWeChat() {
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry, and runCatching maps any exception to the same null and the same toast.
        val launchIntent = runCatching {
            requireContext().packageManager.getLaunchIntentForPackage(WECHAT_PACKAGE)
        }.getOrNull()
        if (launchIntent == null) {
            ToastUtil.show("未安装微信，请先手动复制聊天记录")
            return
        }
        val started = runCatching {
            // NEW_TASK starts the target app in its own task. A failure to start only shows a
            // toast and leaves the sheet open.
            startActivity(launchIntent.apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }.isSuccess
        if (!started) ToastUtil.show("打开微信失败，请手动复制聊天记录")
    }

    private fun finishWithPaste() {
        // A listener registered on the parent FragmentManager for RESULT_KEY receives a bundle
        // with RESULT_ACTION set to ACTION_PASTE. The result is set before dismiss, so it is
        // delivered even though this fragment is then removed.
        parentFragmentManager.setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_ACTION to ACTION_PASTE),
        )
        dismiss()
    }

    override fun onDestroyView() {
        // Released first because onFrame reads binding, and then the frame and mask are set to
        // null while the binding still exists.
        framePlayer?.release()
        framePlayer = null
        _binding?.run {
            guideFrame.setFrame(null)
            guideFrame.setMask(null)
        }
        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * TAG, RESULT_KEY, RESULT_ACTION and ACTION_PASTE are public so callers can show the sheet
         * and read its result with the same strings.
         */
        const val TAG = "chat_analysis_paste_guide"
        const val RESULT_KEY = "chat_analysis_paste_guide_result"
        const val RESULT_ACTION = "action"
        const val ACTION_PASTE = "paste"

        private const val FRAME_DIR = "chat_analysis_paste_guide"
        private const val FRAME_COUNT = 353
        private const val FRAME_FPS = 30

        private const val PLACEHOLDER = "\uFFFC"
        private const val PLACEHOLDER_INDEX = 17
        private const val ICON_SIZE_DP = 14f
        private const val WECHAT_PACKAGE = "com.tencent.mm"
        private const val TOP_GAP_DP = 80f
        private const val TOP_CORNER_RADIUS_DP = 40f
        private const val DIM_AMOUNT = 0.38f
        private const val OPEN_ANIM_MS = 480L
        private const val OPEN_ANIM_DECELERATE = 1.8f
        private const val CONTENT_LEFT = 0.19375f
        private const val CONTENT_RIGHT = 0.80625f
    }
}
