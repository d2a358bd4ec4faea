/*
 * Screen that turns chat screenshots or chat text into a server-side analysis task and reports the
 * outcome to its caller through result codes. initView picks the image path when URI extras are
 * present and the text path otherwise. Each path starts a card preview and launches a coroutine
 * that creates the task off the main thread, stores the create payload under the returned analysis
 * id, and then hands the result to handleFlow. handleFlow settles once: it returns the serialized
 * flow, shows a failure toast, or delegates to ChatAnalysisFlowNavigator. A reimport error opens a
 * dialog, and that dialog's fragment result closes the screen with RESULT_REIMPORT or
 * RESULT_CANCELED.
 */
package com.bradevel.garvevex.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.chatanalysis.ChatAnalysisImagePreview
import com.bradevel.garvevex.chatanalysis.ChatAnalysisRunTrace
import com.bradevel.garvevex.chatanalysis.ChatAnalysisTextPreview
import com.bradevel.garvevex.chatanalysis.ChatPreviewTextFilter
import com.bradevel.garvevex.chatanalysis.WxEmojiConverter
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisCreatePayload
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisCreatePayloadStore
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisReimportException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.databinding.ActivityChatAnalysisParsingBinding
import com.bradevel.garvevex.dialog.ChatAnalysisReimportDialog
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import com.bradevel.garvevex.utils.ToastUtil
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnalysisParsingActivity : BaseActivity<ActivityChatAnalysisParsingBinding>() {

    /**
     * Only one of the two previews is created, chosen in initView. The lifecycle hooks use
     * null-safe calls so they drive whichever one exists.
     */
    private var textPreview: ChatAnalysisTextPreview? = null
    private var imagePreview: ChatAnalysisImagePreview? = null
    /**
     * Latches the first handled flow so later results cannot set a second result or navigate
     * twice.
     */
    private var hasSettled = false
    /**
     * True while the text path waits for window focus before reading the clipboard. It is cleared
     * by whichever of the focus change or the timeout arrives first.
     */
    private var waitingClipboardFocus = false
    /**
     * Fallback that runs after CLIPBOARD_FOCUS_TIMEOUT_MS if focus never arrives, and reads the
     * clipboard anyway.
     */
    private val clipboardFocusTimeout = Runnable {
        waitingClipboardFocus = false
        startTextTask(waitForClipboardFocus = false)
    }
    /**
     * Assigned at the start of initView; touching it before then throws.
     */
    lateinit var repository: ChatAnalysisRepository

    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(this)
        blockSystemBack()
        binding.closeButton.setOnClickListener { finish() }
        setupReimportHandler()

        // Pads the header by the top system-bar inset and the content by the bottom inset. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.header.setPadding(0, bars.top, 0, 0)
            binding.contentContainer.setPadding(0, 0, 0, bars.bottom)
            insets
        }

        // Any URI selects the image path. A missing or empty list falls back to text.
        val uris = intent.getStringArrayListExtra(EXTRA_URIS).orEmpty()
        if (uris.isEmpty()) {
            textPreview = ChatAnalysisTextPreview(binding.textCardFront, binding.textCardBack)
            startTextTask()
        } else {
            imagePreview = ChatAnalysisImagePreview(listOf(binding.stackImageA, binding.stackImageB, binding.stackImageC))
            bindImages(uris)
            startImageTask(uris)
        }
    }

    /**
     * Enabled callback with an empty body, so system back presses are swallowed for this
     * activity's lifetime. Only the close button and the outcomes below end the screen.
     */
    private fun blockSystemBack() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 屏蔽系统返回键
            }
        })
    }

    /**
     * The text preview is reset and restarted each time the screen becomes visible. The image
     * preview is only restarted.
     */
    override fun onStart() {
        super.onStart()
        textPreview?.apply {
            reset()
            start()
        }
        imagePreview?.start()
    }

    override fun onStop() {
        super.onStop()
        textPreview?.stop()
        imagePreview?.stop()
    }

    /**
     * Completes a deferred clipboard read. The pending timeout is removed so the text task is not
     * started a second time.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && waitingClipboardFocus) {
            waitingClipboardFocus = false
            binding.root.removeCallbacks(clipboardFocusTimeout)
            startTextTask(waitForClipboardFocus = false)
        }
    }

    /**
     * Line endings are normalized before trimming, e.g. "a\r\nb\r" becomes "a\nb\n" and then
     * "a\nb"; blank messages are dropped.
     */
    private fun startTextTask(waitForClipboardFocus: Boolean = true) {
        // The timeout runnable can still fire after the activity has finished, so this guard stops
        // it.
        if (isFinishing || isDestroyed) return
        ChatAnalysisRunTrace.begin("文本")
        binding.textStack.isVisible = true
        binding.textCardFront.isVisible = true
        binding.textCardBack.isVisible = true
        binding.imageStack.isGone = true
        binding.subtitleText.text = "正在提取聊天文本"
        val intentMessages = intent.getStringArrayListExtra(EXTRA_TEXT_MESSAGES).orEmpty()
            .map {
                it.replace("\r\n", "\n")
                    .replace('\r', '\n')
                    .trim()
            }
            .filter(String::isNotBlank)
        // Defers only when there are no intent messages, the caller allows waiting, and the window
        // lacks focus. Android 10 and later deny clipboard reads to apps without focus. Both
        // re-entry paths pass false, so this cannot loop.
        if (intentMessages.isEmpty() && waitForClipboardFocus && !hasWindowFocus()) {
            waitingClipboardFocus = true
            binding.root.postDelayed(clipboardFocusTimeout, CLIPBOARD_FOCUS_TIMEOUT_MS)
            return
        }
        // Intent messages take precedence; the clipboard is read only when none were passed.
        val messages = intentMessages.ifEmpty { readClipboardMessages(this) }
        if (messages.isEmpty()) {
            ToastUtil.show("剪贴板里没有可分析的聊天内容")
            finish()
            return
        }
        // The preview converts emoji codes, filters each message and drops blank results. If
        // filtering empties everything, the converted unfiltered messages are shown. Runs of two
        // or more newlines collapse, e.g. "a\n\n\nb" becomes "a\nb". The task itself receives the
        // unconverted messages.
        val previewMessages = messages.map(WxEmojiConverter::replace)
        binding.previewText.text = previewMessages
            .map(ChatPreviewTextFilter::filter)
            .filter { it.isNotBlank() }
            .ifEmpty { previewMessages }
            .joinToString(separator = "\n")
            .replace(MULTI_NEWLINE, "\n")
        // The repository call runs on Dispatchers.IO, and its result is handled back on the
        // lifecycle scope.
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.createTextAnalysisTask(messages, chatUserId())
                }
            }
                .onSuccess { flow ->
                    ChatAnalysisCreatePayloadStore.put(
                        chatAnalysisId = flow.data.chatAnalysisId,
                        payload = ChatAnalysisCreatePayload(
                            messages = messages,
                            chatUserId = chatUserId()
                        )
                    )
                    handleFlow(flow)
                }
                .onFailure { error ->
                    if (showReimportDialogIfNeeded(error)) return@launch
                    ToastUtil.showUnlessCancelled(error, "创建分析任务失败，请稍后重试")
                    finish()
                }
        }
    }

    /**
     * Unlike the text path, this has no finishing guard because initView calls it directly.
     */
    private fun startImageTask(uriStrings: List<String>) {
        ChatAnalysisRunTrace.begin("截图")
        binding.subtitleText.text = "正在提取聊天文本"
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.uploadImagesAndCreateTask(uriStrings.map(Uri::parse), chatUserId())
                }
            }
                .onSuccess { flow ->
                    ChatAnalysisCreatePayloadStore.put(
                        chatAnalysisId = flow.data.chatAnalysisId,
                        payload = ChatAnalysisCreatePayload(
                            imageUris = uriStrings,
                            chatUserId = chatUserId()
                        )
                )
                    handleFlow(flow)
                }
                .onFailure { error ->
                    if (showReimportDialogIfNeeded(error)) return@launch
                    ToastUtil.showUnlessCancelled(error, "上传失败，请稍后重试")
                    finish()
                }
        }
    }

    /**
     * A single image is placed on the middle card, with placeholders on either side. Otherwise the
     * first three URIs fill A, B and C in order, extras are ignored, and gaps become placeholders;
     * e.g. two URIs give [u0, u1, null].
     */
    private fun bindImages(uriStrings: List<String>) {
        binding.textStack.isGone = true
        binding.imageStack.isVisible = true
        val cards = when {
            uriStrings.size == 1 -> listOf(null, uriStrings[0], null)
            else -> List(CARD_COUNT) { uriStrings.getOrNull(it) }
        }
        bindCardImage(binding.stackImageA, cards[0])
        bindCardImage(binding.stackImageB, cards[1])
        bindCardImage(binding.stackImageC, cards[2])
    }

    /**
     * A null or blank URI loads the placeholder drawable. CenterCrop runs before RoundedCorners,
     * so the corners are cut on the cropped image.
     */
    private fun bindCardImage(imageView: ImageView, uriString: String?) {
        Glide.with(imageView)
            .load(uriString?.takeIf(String::isNotBlank)?.let(Uri::parse) ?: R.drawable.lk_cfx_load_image_plac)
            .transform(CenterCrop(), RoundedCorners(photoCornerRadiusPx(imageView)))
            .into(imageView)
    }

    /**
     * Converts dp to px, e.g. 14dp at density 3.0 gives 42px.
     */
    private fun photoCornerRadiusPx(view: View): Int {
        return (PHOTO_CORNER_RADIUS_DP * view.resources.displayMetrics.density).roundToInt()
    }

    /**
     * The latch is set before branching, so a flow arriving during finish is ignored.
     */
    private fun handleFlow(flow: ChatAnalysisFlowResult) {
        if (hasSettled || isFinishing || isDestroyed) return
        hasSettled = true
        when (flow.data.nextAction) {
            "confirm_chat_user_name" -> {
                // The caller decodes this JSON with flowOf.
                setResult(RESULT_CONFIRM, Intent().putExtra(EXTRA_FLOW, Gson().toJson(flow)))
                finish()
            }
            "failed" -> {
                ToastUtil.show(flow.message.ifBlank { "聊天分析任务处理失败" })
                finish()
            }
            else -> {
                // The result is set before dispatching. The navigator may finish this activity
                // itself, which is why finish is guarded.
                setResult(RESULT_OK)
                ChatAnalysisFlowNavigator.dispatch(this, flow)
                if (!isFinishing) finish()
            }
        }
    }

    /**
     * A stored -1 and any other value of zero or below read back as null.
     */
    fun chatUserId(): Long? {
        return intent.getLongExtra(EXTRA_CHAT_USER_ID, -1L)
            .takeIf { it > 0L }
    }

    /**
     * Returns false when the error is not a reimport error or the activity is going away, so the
     * caller falls back to toast and finish.
     */
    private fun showReimportDialogIfNeeded(error: Throwable): Boolean {
        val reimport = error as? ChatAnalysisReimportException ?: return false
        if (isFinishing || isDestroyed) return false
        ChatAnalysisReimportDialog.show(
            fragmentManager = supportFragmentManager,
            message = reimport.message
        )
        return true
    }

    /**
     * Registered in initView, before either task starts, so a dialog result cannot be missed. An
     * "action" of "reimport" maps to RESULT_REIMPORT; anything else, including a missing value,
     * maps to RESULT_CANCELED.
     */
    private fun setupReimportHandler() {
        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_reimport_result",
            this
        ) { _, result ->
            if (isFinishing) return@setFragmentResultListener
            setResult(
                if (result.getString("action") == "reimport") {
                    RESULT_REIMPORT
                } else {
                    RESULT_CANCELED
                }
            )
            finish()
        }
    }

    companion object {
        /**
         * Custom codes kept apart from RESULT_OK and RESULT_CANCELED so the caller can tell the
         * outcomes apart.
         */
        const val RESULT_CONFIRM = 101
        const val RESULT_REIMPORT = 102
        private const val EXTRA_URIS = "uris"
        private const val EXTRA_TEXT_MESSAGES = "text_messages"
        private const val EXTRA_CHAT_USER_ID = "chat_user_id"
        private const val EXTRA_FLOW = "flow"
        private const val CARD_COUNT = 3
        private const val CLIPBOARD_FOCUS_TIMEOUT_MS = 800L
        private const val PHOTO_CORNER_RADIUS_DP = 14f
        private val MULTI_NEWLINE = Regex("\\n{2,}")

        /**
         * A null chat user id is stored as -1, which chatUserId() turns back into null.
         */
        fun newImageIntent(context: Context, uris: List<String>, chatUserId: Long? = null): Intent {
            return Intent(context, ChatAnalysisParsingActivity::class.java)
                .putStringArrayListExtra(EXTRA_URIS, ArrayList(uris))
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
        }

        fun newTextIntent(
            context: Context,
            chatUserId: Long? = null,
            messages: List<String>? = null
        ): Intent {
            // The messages extra is left out when the list is null or empty, which sends the
            // activity to the clipboard.
            return Intent(context, ChatAnalysisParsingActivity::class.java)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .also { intent ->
                    if (!messages.isNullOrEmpty()) {
                        intent.putStringArrayListExtra(EXTRA_TEXT_MESSAGES, ArrayList(messages))
                    }
                }
        }

        /**
         * Returns null when the extra is absent or the JSON fails to parse.
         */
        fun flowOf(data: Intent?): ChatAnalysisFlowResult? {
            val json = data?.getStringExtra(EXTRA_FLOW) ?: return null
            return runCatching {
                Gson().fromJson(json, ChatAnalysisFlowResult::class.java)
            }.getOrNull()
        }

        /**
         * Any failure in clipboard access gives an empty list. Each clip item contributes its
         * plain text, or its coerced text when there is none. Text is normalized like intent
         * messages, and blank items are skipped.
         */
        fun readClipboardMessages(context: Context): List<String> {
            val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return emptyList()
            if (runCatching { manager.hasPrimaryClip() }.getOrDefault(false).not()) return emptyList()
            val clip = runCatching { manager.primaryClip }.getOrNull() ?: return emptyList()
            return buildList {
                for (index in 0 until clip.itemCount) {
                    val item = clip.getItemAt(index) ?: continue
                    val text = item.text?.toString()
                        ?: runCatching { item.coerceToText(context).toString() }.getOrDefault("")
                    text.replace("\r\n", "\n")
                        .replace('\r', '\n')
                        .trim()
                        .takeIf(String::isNotBlank)
                        ?.let(::add)
                }
            }
        }
    }
}
