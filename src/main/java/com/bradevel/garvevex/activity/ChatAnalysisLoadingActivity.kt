/*
 * Shows a five-step progress animation while a chat analysis runs, then opens
 * ChatAnalysisDetailActivity and finishes. initView picks one of four modes from the intent
 * extras: summary recovery, regeneration with a background text, regeneration after a
 * continue-chat payment, or a first analysis of an existing task id. In every mode except
 * recovery, paywall events from ChatAnalysisSummaryStreamer are collected. A paywall hit holds
 * back navigation and shows the paywall dialog once the current stepsJob finishes. After the user
 * taps unlock, onPause and onResume detect the return from the payment screen and retry in the
 * matching mode. hasPaywall, hasNavigated and the identity of stepsJob keep the overlapping
 * coroutines from navigating twice.
 */
package com.bradevel.garvevex.activity

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisContinueReturn
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.chatanalysis.ChatAnalysisRunTrace
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisCreatePayload
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisCreatePayloadStore
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywallException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisReimportException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRunResult
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer
import com.bradevel.garvevex.databinding.ActivityChatAnalysisLoadingBinding
import com.bradevel.garvevex.databinding.ItemChatAnalysisLoadingStepBinding
import com.bradevel.garvevex.dialog.ChatAnalysisEntryDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPaywallDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPhotoDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReimportDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatAnalysisLoadingActivity : BaseActivity<ActivityChatAnalysisLoadingBinding>() {

    /**
     * Assigned at the start of initView, before setupEntryResult hands it to
     * ChatAnalysisFlowNavigator, so that order must stay.
     */
    internal lateinit var repository: ChatAnalysisRepository
    /**
     * Filled once by createSteps in the same order as STEPS. startSteps, playSteps and resetSteps
     * all walk this list by position.
     */
    internal val stepBindings = mutableListOf<ItemChatAnalysisLoadingStepBinding>()
    /**
     * Zero or below means no task, and every launch path rejects it. launchAnalysis replaces it
     * with the id returned by the run, and retryWithOriginalPayload may replace it with a newly
     * created task id.
     */
    internal var chatAnalysisId: Long = 0L
    private var isRecoveringSummary: Boolean = false
    /**
     * Non-blank selects regeneration mode, and the first RESTART_DONE_STEPS steps are then shown
     * as already done.
     */
    private var restartBackground: String = ""
    private var isContinueForPay: Boolean = false
    /**
     * Null when the extra is absent (read as -1) or not positive.
     */
    private var targetChatUserId: Long? = null
    private var targetChatUserImg: String = ""
    /**
     * Coroutine of the animation currently playing. startSteps cancels and replaces it.
     * restartAnalysis and continueForPayAnalysis compare it by identity to tell whether a newer
     * run has started.
     */
    internal var stepsJob: Job? = null
    /**
     * Set just before starting the detail screen. Every navigation path checks it first, so only
     * one of the overlapping coroutines can navigate.
     */
    internal var hasNavigated: Boolean = false
    /**
     * Once true, openDetail and the regeneration paths stop short of navigating. Each retry path
     * clears it before starting again.
     */
    internal var hasPaywall: Boolean = false
    /**
     * True while one coroutine is waiting on stepsJob to show the dialog, so repeated paywall
     * events add no second waiter.
     */
    internal var paywallShowPending: Boolean = false
    /**
     * Set when the paywall hits during regeneration. onResume then picks retryRestartAfterPay, or
     * finishes if the user still is not VIP.
     */
    private var restartForPayPending: Boolean = false
    // 付费提示弹窗。
    private var paywallDialog: ChatAnalysisPaywallDialog? = null
    // 用户已在付费提示中点击支付，正在等待支付结果。
    private var waitingPurchase: Boolean = false
    // 等待支付期间是否已离开过本页（用于从支付页返回后重试分析）。
    private var wentAway: Boolean = false
    /**
     * Guards retryWithOriginalPayload against a second task creation while one is in flight.
     */
    private var isRetrying: Boolean = false

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity reaches STARTED. Any result code other than confirm or reimport,
     * including a cancelled parse, finishes this page.
     */
    private val parsingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            // 解析完成：按返回的流程结果继续分发
            ChatAnalysisParsingActivity.RESULT_CONFIRM -> {
                // If flowOf yields null nothing is dispatched, and this page stays open.
                ChatAnalysisParsingActivity.flowOf(result.data)?.let { ChatAnalysisFlowNavigator.dispatch(this, it) }
            }

            // 需要重新导入：稍后重新打开入口弹窗
            ChatAnalysisParsingActivity.RESULT_REIMPORT -> {
                // The 100 ms post lets the returning screen settle before the entry dialog is
                // shown.
                binding.root.postDelayed({ showEntryDialog() }, REIMPORT_ENTRY_DELAY_MS)
            }

            else -> if (!isFinishing) finish()
        }
    }

    /**
     * Fragment-result handlers and the back callback are registered before any analysis starts, so
     * a result that arrives early still has a listener.
     */
    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(this)

        blockSystemBack()
        setupReimportHandler()
        setupEntryResult()

        chatAnalysisId = intent.getLongExtra(EXTRA_CHAT_ANALYSIS_ID, 0L)
        isRecoveringSummary = intent.getBooleanExtra(EXTRA_RECOVER_SUMMARY, false)
        restartBackground = intent.getStringExtra(EXTRA_CURRENT_BACKGROUND).orEmpty()
        isContinueForPay = intent.getBooleanExtra(EXTRA_CONTINUE_FOR_PAY, false)
        val chatUserId = intent.getLongExtra(EXTRA_CHAT_USER_ID, -1L)
        targetChatUserId = chatUserId.takeIf { it > 0L }
        targetChatUserImg = intent.getStringExtra(EXTRA_CHAT_USER_IMG).orEmpty()

        showUserName(intent.getStringExtra(EXTRA_CHAT_USER_NAME).orEmpty())
        showUserAvatar(targetChatUserImg)

        binding.closeButton.setOnClickListener {
            closeAsAbandoned()
        }

        createSteps()
        // In regeneration mode the first two of the five steps appear done at once and only three
        // animate, which takes about 3 × 500 = 1500 ms instead of 2500 ms.
        val completedStepCount = if (restartBackground.isNotBlank()) RESTART_DONE_STEPS else 0
        startSteps(skipCompletedCount = completedStepCount)

        // The checks run in a fixed order: recovery beats regeneration, which beats
        // continue-for-pay. Recovery never subscribes to paywall events.
        if (isRecoveringSummary) {
            recoverSummaryThenOpenDetail()
        } else if (restartBackground.isNotBlank()) {
            observePaywall()
            restartAnalysis()
        } else if (isContinueForPay) {
            observePaywall()
            continueForPayAnalysis()
        } else {
            observePaywall()
            launchAnalysis(chatAnalysisId)
        }
    }

    /** 拦截系统返回键。 */
    private fun blockSystemBack() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeAsAbandoned()
            }
        })
    }

    /** 放弃本次分析；若有待返回的续聊记录，则先打开其详情页。 */
    private fun closeAsAbandoned() {
        // When this returns a pending record for the task, its detail screen opens before this
        // page finishes. Otherwise the page just closes.
        val params = ChatAnalysisContinueReturn.consume(chatAnalysisId)
        if (params != null) {
            startActivity(
                ChatAnalysisDetailActivity.newIntent(
                    context = this,
                    chatAnalysisId = params.recordId,
                    chatUserId = params.chatUserId,
                    chatUserImg = params.chatUserImg,
                    hideMergeEntry = params.hideMore,
                ),
            )
        }
        if (!isFinishing) finish()
    }

    private fun showUserName(chatUserName: String) {
        val trimmedName = chatUserName.trim()
        // 只显示名字的第一个字符（按码点截取）
        val displayName = if (trimmedName.isEmpty()) {
            PLACEHOLDER_NAME
        } else {
            // Cuts at the first code point rather than the first char, so a leading surrogate pair
            // such as an emoji stays whole. For example, " 张三 " is trimmed and shows "张".
            trimmedName.substring(0, trimmedName.offsetByCodePoints(0, 1))
        }
        binding.tvUserName.text = displayName
    }

    /**
     * Exactly one of the initial letter and the avatar image is visible. A blank or
     * whitespace-only url counts as no avatar.
     */
    private fun showUserAvatar(imageUrl: String?) {
        val url = imageUrl?.trim().orEmpty()
        val hasAvatar = url.isNotEmpty()
        binding.tvUserName.isVisible = !hasAvatar
        binding.ivUserAvatar.isVisible = hasAvatar
        if (hasAvatar) {
            Glide.with(this)
                .load(url)
                .circleCrop()
                .placeholder(R.drawable.bg_chat_analysis_loading_logo)
                .into(binding.ivUserAvatar)
        } else {
            // Clearing drops any earlier request into the view, so an older avatar cannot show up
            // after the switch to the initial.
            Glide.with(this).clear(binding.ivUserAvatar)
        }
    }

    /**
     * 订阅本任务的付费拦截事件。命中付费时，等进度动画播完再展示付费提示抽屉。
     */
    private fun observePaywall() {
        // With no valid task id there is nothing to match events against, so no subscription is
        // made.
        if (chatAnalysisId <= 0L) return
        lifecycleScope.launch {
            // paywall holds a value: a null value or an event for another task is ignored.
            ChatAnalysisSummaryStreamer.paywall.collect { result ->
                if (result == null || result.chatAnalysisId != chatAnalysisId) return@collect
                hasPaywall = true
                // In regeneration and continue modes the event is consumed at once, and
                // restartForPayPending records which of the two applies. In first-analysis mode
                // the event is left in place, so the check in openDetail can still see it.
                if (restartBackground.isNotBlank() || isContinueForPay) {
                    restartForPayPending = restartBackground.isNotBlank()
                    ChatAnalysisSummaryStreamer.consumePaywall(chatAnalysisId)
                }
                showPaywallDialogAfterSteps()
            }
        }
    }

    /** 等当前进度动画播完后再弹付费提示；已弹过则不重复弹。 */
    internal fun showPaywallDialogAfterSteps() {
        // Three guards: the page is closing, a dialog is already up, or a waiter already exists.
        if (isFinishing || isDestroyed) return
        if (paywallDialog?.isShowing == true) return
        if (paywallShowPending) return

        val currentStepsJob = stepsJob
        // While the animation is still playing, one coroutine joins it and then shows the dialog.
        // A finished or absent job shows the dialog at once.
        if (currentStepsJob != null && !currentStepsJob.isCompleted) {
            paywallShowPending = true
            lifecycleScope.launch {
                currentStepsJob.join()
                paywallShowPending = false
                showPaywallDialog()
            }
        } else {
            showPaywallDialog()
        }
    }

    internal fun showPaywallDialog() {
        if (isFinishing || isDestroyed) return
        if (paywallDialog?.isShowing == true) return
        // Close counts as abandoning the analysis. Unlock only arms the purchase watch, and the
        // actual retry happens in onResume after the user leaves and returns.
        val dialog = ChatAnalysisPaywallDialog(
            context = this,
            onClose = {
                paywallDialog = null
                closeAsAbandoned()
            },
            onUnlock = {
                paywallDialog = null
                waitingPurchase = true
                wentAway = false
            },
        )
        dialog.show()
        paywallDialog = dialog
    }

    override fun onResume() {
        super.onResume()
        // 已跳去支付页并最终回到本页。若用户是开通会员，则重试分析。
        if (waitingPurchase && wentAway) {
            waitingPurchase = false
            wentAway = false
            if (UserManager.isVip()) {
                // Retry order: continue-for-pay, then pending regeneration, then the same task id
                // when one exists, and otherwise a new task from the stored payload.
                when {
                    isContinueForPay -> retryContinueForPay()
                    restartForPayPending -> retryRestartAfterPay()
                    chatAnalysisId > 0L -> retrySameTaskAfterPay()
                    else -> retryWithOriginalPayload()
                }
            } else if (isContinueForPay || restartForPayPending) {
                finish()
            } else {
                // 普通首次分析：未开通会员则重新显示付费提示。
                showPaywallDialogAfterSteps()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Records leaving the page only while a purchase is awaited.
        if (waitingPurchase) wentAway = true
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        paywallDialog?.dismiss()
        paywallDialog = null
        super.onDestroy()
    }

    /** 用与首次创建一致的参数重新发起一次分析任务，刷新 chatAnalysisId 并重启进度动画。 */
    private fun retryWithOriginalPayload() {
        // Clears the paywall and navigation flags and restarts the full animation before the new
        // task is created, so the reset happens even if creation fails.
        if (isRetrying || isFinishing || isDestroyed) return
        hasPaywall = false
        hasNavigated = false
        startSteps()

        val payload = ChatAnalysisCreatePayloadStore.get(chatAnalysisId)
        // With no stored payload it falls back to rerunning the current id. If that id is not
        // positive, launchAnalysis toasts and finishes.
        if (payload == null) {
            launchAnalysis(chatAnalysisId)
            return
        }
        isRetrying = true
        lifecycleScope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    createTask(payload)
                }
            } catch (error: Throwable) {
                isRetrying = false
                if (!showReimportDialogIfNeeded(error)) {
                    // A reimport error leaves the page open behind the reimport dialog. Any other
                    // failure shows a toast and finishes.
                    ToastUtil.showUnlessCancelled(error, "重新发起分析失败，请稍后重试")
                    finish()
                }
                return@launch
            }
            isRetrying = false
            hasPaywall = false
            // A non-positive id from the server keeps the current one. For example, a returned 0
            // with current 42 gives 42.
            val nextTaskId = result.data.chatAnalysisId.takeIf { it > 0L } ?: chatAnalysisId
            when (result.data.nextAction) {
                "analyze" -> {
                    chatAnalysisId = nextTaskId
                    // Stored again under the id now in use so a later paywall retry can find the
                    // payload.
                    ChatAnalysisCreatePayloadStore.put(chatAnalysisId, payload)
                    launchAnalysis(chatAnalysisId)
                }
                "choose_self",
                "choose_relationship",
                "choose_chat_user",
                "choose_speaker_role" -> {
                    // Choice actions hand control to the flow navigator, and this page closes.
                    // Unknown actions show the server message or a fallback text and finish.
                    ChatAnalysisFlowNavigator.dispatch(this@ChatAnalysisLoadingActivity, result)
                    if (!isFinishing) finish()
                }
                else -> {
                    ToastUtil.show(result.message.ifBlank { "聊天分析任务处理失败，请重新发起" })
                    finish()
                }
            }
        }
    }

    /**
     * Image payloads keep their uris as strings, so they are parsed back into Uri before upload.
     * Text payloads send their message list.
     */
    internal suspend fun createTask(payload: ChatAnalysisCreatePayload): ChatAnalysisFlowResult {
        return if (payload.isImage) {
            val imageUris = payload.imageUris.map { Uri.parse(it) }
            repository.uploadImagesAndCreateTask(imageUris, payload.chatUserId)
        } else {
            repository.createTextAnalysisTask(payload.messages, payload.chatUserId)
        }
    }

    /**
     * 遇到需重新导入的错误时，弹出提示框，由用户选择重新导入或退出。
     * @return 是否已弹出重新导入提示框（用于阻止继续走失败分支）
     */
    private fun showReimportDialogIfNeeded(error: Throwable): Boolean {
        // Only ChatAnalysisReimportException opens the dialog. It also returns false when the page
        // is closing, so callers fall through to their failure branch.
        val reimportError = error as? ChatAnalysisReimportException ?: return false
        if (isFinishing || isDestroyed) return false
        ChatAnalysisReimportDialog.show(supportFragmentManager, reimportError.message)
        return true
    }

    // region 重新导入：弹出入口弹窗重新发起聊天导入

    private fun setupReimportHandler() {
        // "reimport" reopens the entry dialog after the same 100 ms delay. Any other action,
        // including a missing one, abandons like the close button.
        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_reimport_result",
            this,
        ) { _, bundle ->
            when (bundle.getString("action")) {
                "reimport" -> {
                    // 重新打开聊天分析入口弹窗
                    binding.root.postDelayed({ showEntryDialog() }, REIMPORT_ENTRY_DELAY_MS)
                }
                else -> { if (!isFinishing) closeAsAbandoned() }
            }
        }
    }

    // endregion

    // region 进度动画

    private fun createSteps() {
        // Builds one row per STEPS entry without attaching it during inflation, then adds it to
        // the container so rows keep list order.
        STEPS.forEach { step ->
            val stepBinding = ItemChatAnalysisLoadingStepBinding.inflate(
                LayoutInflater.from(this), binding.stepsContainer, false,
            )
            stepBinding.stepText.text = step.text
            stepBinding.stepIcon.setImageResource(step.iconRes)
            binding.stepsContainer.addView(stepBinding.root)
            stepBindings.add(stepBinding)
        }
    }

    /**
     * 启动进度动画。
     * @param skipCompletedCount 直接置为完成态的前 N 步（重新生成分析时跳过前两步）。
     */
    private fun startSteps(skipCompletedCount: Int = 0) {
        // Cancelling the old job stops its pending delay, so it marks no more steps. The new job
        // replaces it for every later join.
        stepsJob?.cancel()
        resetSteps()
        // Clamped to the step count. For example, 7 becomes 5 and marks every step done, and -1
        // becomes 0.
        val skipped = skipCompletedCount.coerceIn(0, stepBindings.size)
        stepsJob = lifecycleScope.launch {
            stepBindings.take(skipped).forEach { item ->
                setCompleted(item, animateIcon = false)
            }
            playSteps(from = skipped)
        }
    }

    private fun resetSteps() {
        stepBindings.forEach { item ->
            item.stepIcon.imageTintList = ColorStateList.valueOf(PENDING_COLOR)
            item.stepIcon.isVisible = true
            item.stepProgress.isVisible = false
            // Cancels any running check-mark animation and restores full alpha and scale, so a
            // reused row starts from a fixed state.
            item.completedIcon.animate().cancel()
            item.completedIcon.alpha = 1f
            item.completedIcon.scaleX = 1f
            item.completedIcon.scaleY = 1f
            item.completedIcon.isVisible = false
            item.stepText.setTextColor(PENDING_COLOR)
            item.root.setBackgroundResource(R.drawable.bg_chat_analysis_loading_step_pending)
        }
    }

    /** 从第 [from] 步起播放进度动画，每步约 500ms。 */
    internal suspend fun playSteps(from: Int = 0) {
        // Each step is active for STEP_DURATION, then completed, so five steps take about 2.5 s.
        // delay is cancellable, so a cancelled job stops mid-step.
        stepBindings.drop(from).forEach { item ->
            setActive(item)
            delay(STEP_DURATION)
            setCompleted(item)
        }
    }

    private fun setActive(item: ItemChatAnalysisLoadingStepBinding) {
        item.root.setBackgroundResource(R.drawable.bg_chat_analysis_loading_step_active)
        // Invisible rather than gone keeps the icon's space, so the row does not shift while the
        // progress spinner shows.
        item.stepIcon.isInvisible = true
        item.stepProgress.isVisible = true
        // Fades the text from the pending gray to the accent color over the same 500 ms as the
        // step.
        val textAnimator = ValueAnimator.ofArgb(PENDING_COLOR, ACTIVE_COLOR).apply {
            duration = STEP_DURATION
            addUpdateListener { item.stepText.setTextColor(it.animatedValue as Int) }
        }
        textAnimator.start()
    }

    internal fun setCompleted(
        item: ItemChatAnalysisLoadingStepBinding,
        animateIcon: Boolean = true,
    ) {
        item.root.setBackgroundResource(R.drawable.bg_chat_analysis_loading_step_completed)
        item.stepProgress.isVisible = false
        item.stepIcon.isVisible = true
        item.stepIcon.imageTintList = ColorStateList.valueOf(ACTIVE_COLOR)
        item.stepText.setTextColor(ACTIVE_COLOR)
        val completedIcon = item.completedIcon
        completedIcon.animate().cancel()
        completedIcon.isVisible = true
        // Rows pre-marked by startSteps show the check mark at full size at once, with no
        // animation.
        if (!animateIcon) {
            completedIcon.alpha = 1f
            completedIcon.scaleX = 1f
            completedIcon.scaleY = 1f
            return
        }
        // The check mark grows from half size and half opacity to full over 420 ms, slowing as it
        // ends.
        completedIcon.alpha = 0.5f
        completedIcon.scaleX = 0.5f
        completedIcon.scaleY = 0.5f
        completedIcon.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(COMPLETED_ICON_DURATION)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private data class Step(val text: String, val iconRes: Int)

    // endregion

    // region 入口弹窗与导入

    private fun setupEntryResult() {
        /**
         * The entry dialog returns either "photo", which opens the photo picker, or "paste" with
         * the message list. Other actions are ignored.
         */
        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_entry_result",
            this,
        ) { _, result ->
            when (result.getString("action")) {
                "photo" -> showPhotoDialog()

                "paste" -> {
                    startTextParsing(
                        result.getStringArrayList("messages"),
                    )
                }
            }
        }

        supportFragmentManager.setFragmentResultListener(
            "chat_analysis_photo_result",
            this,
        ) { _, result ->
            val imageUris = result.getStringArrayList("uris")
                .orEmpty()
            // An empty or missing uri list starts no parsing.
            if (imageUris.isNotEmpty()) startImageParsing(imageUris)
        }

        ChatAnalysisFlowNavigator.registerConfirmNameHandler(this, repository)
    }

    private fun showEntryDialog() {
        if (isFinishing || isDestroyed) return
        // The tag lookup keeps a second copy of the dialog from stacking on top of one already
        // shown.
        if (supportFragmentManager.findFragmentByTag(ENTRY_DIALOG_TAG) != null) return
        ChatAnalysisEntryDialog().show(supportFragmentManager, ENTRY_DIALOG_TAG)
    }

    private fun showPhotoDialog() {
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.findFragmentByTag(PHOTO_DIALOG_TAG) != null) return
        ChatAnalysisPhotoDialog().show(supportFragmentManager, PHOTO_DIALOG_TAG)
    }

    private fun startTextParsing(messages: List<String>? = null) {
        parsingLauncher.launch(
            ChatAnalysisParsingActivity.newTextIntent(this, targetChatUserId, messages),
        )
    }

    private fun startImageParsing(uriStrings: List<String>) {
        parsingLauncher.launch(
            ChatAnalysisParsingActivity.newImageIntent(this, uriStrings, targetChatUserId),
        )
    }

    // endregion

    // region 分析执行与结果跳转

    private fun launchAnalysis(chatAnalysisId: Long) {
        // A missing id shows a toast and finishes at once, before any network work.
        if (chatAnalysisId <= 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            finish()
            return
        }

        lifecycleScope.launch {
            val result = try {
                withContext(Dispatchers.IO) {
                    launchAnalysisRun(chatAnalysisId)
                }
            } catch (error: Throwable) {
                // A paywall exception only raises the dialog after the animation. Other errors
                // show a toast and leave the page open.
                if (error is ChatAnalysisPaywallException) {
                    // 付费拦截：等进度动画播完再弹付费提示。
                    hasPaywall = true
                    showPaywallDialogAfterSteps()
                } else {
                    ToastUtil.showUnlessCancelled(error, "启动聊天分析失败，请稍后重试")
                }
                return@launch
            }

            // The id returned by the run replaces the current one, so later retries and paywall
            // checks use it.
            this@ChatAnalysisLoadingActivity.chatAnalysisId = result.chatAnalysisId

            // A blank image from the run falls back to the image passed in the intent.
            val chatUserImg = result.chatUserImg?.takeIf { it.isNotBlank() } ?: targetChatUserImg
            showUserAvatar(chatUserImg)

            // 启动后台的总结/建议生成。
            ChatAnalysisSummaryStreamer.start(
                context = applicationContext,
                chatAnalysisId = result.chatAnalysisId,
                messages = result.formatMessages,
            )

            openDetail(result)
        }
    }

    /** 上报分析完成埋点。 */
    private fun trackAnalysisCompleted() {
        EventHelper.event(
            "lk_relation_fx_fxwc",
            "way" to ChatAnalysisRunTrace.way,
            "from" to ChatAnalysisRunTrace.from,
        )
    }

    /**
     * 等本次进度动画（[stepsJob]）播完再跳详情页；付费拦截/已跳转/页面关闭则不跳转。
     */
    private suspend fun openDetail(result: ChatAnalysisRunResult) {
        // Waits for the animation first, so the detail screen never opens mid-animation.
        stepsJob?.join()
        if (hasNavigated || isFinishing || isDestroyed) return
        if (hasPaywall) return
        // Also checks the streamer's current paywall value, which covers an event already
        // published but not yet handled by the collector.
        if (ChatAnalysisSummaryStreamer.paywall.value?.chatAnalysisId == result.chatAnalysisId) return
        hasNavigated = true
        trackAnalysisCompleted()
        startActivity(
            ChatAnalysisDetailActivity.newIntent(
                context = this,
                chatAnalysisId = result.chatAnalysisId,
                chatUserId = result.chatUserId,
                showLoadingOnEnter = true,
            ),
        )
        finish()
    }

    /**
     * 「重新生成分析」：带上当前背景重新启动总结生成，等进度动画播完；
     * 命中付费则弹付费提示，否则完成重新生成并跳转分析详情页。
     */
    private fun restartAnalysis() {
        val recordId = chatAnalysisId
        if (recordId <= 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            finish()
            return
        }
        val chatHistory = restartBackground
        hasPaywall = false
        hasNavigated = false
        // The job is captured before the coroutine starts. The later identity check lets an older
        // run exit quietly once a retry has called startSteps and replaced stepsJob.
        val currentStepsJob = stepsJob
        // The hit count is read before start, so only hits from this run push the count above it.
        val hitsBefore = ChatAnalysisSummaryStreamer.paywallHitCount(recordId)
        lifecycleScope.launch {
            ChatAnalysisSummaryStreamer.start(
                context = applicationContext,
                chatAnalysisId = recordId,
                currentBackground = chatHistory,
            )
            currentStepsJob?.join()
            if (currentStepsJob !== stepsJob) return@launch
            if (hasNavigated || isFinishing || isDestroyed) return@launch
            // Any of three signals counts as a paywall: the collector already saw one, a new hit
            // arrives in the short wait, or the streamer's current value names this task.
            val willPay = hasPaywall ||
                awaitPaywallHit(recordId, hitsBefore) ||
                ChatAnalysisSummaryStreamer.paywall.value?.chatAnalysisId == recordId
            if (willPay) {
                hasPaywall = true
                // Marks the regeneration as waiting for payment, so onResume retries with
                // retryRestartAfterPay.
                restartForPayPending = true
                ChatAnalysisSummaryStreamer.consumePaywall(recordId)
                showPaywallDialogAfterSteps()
                return@launch
            }
            restartForPayPending = false
            // The background is saved only after the paywall check passes, so a paywalled run never
            // saves it.
            withContext(Dispatchers.IO) {
                saveBackground(recordId, chatHistory)
            }
            hasNavigated = true
            trackAnalysisCompleted()
            // The detail screen gets the background text and the regenerated flag, so it can show
            // the new result.
            startActivity(
                ChatAnalysisDetailActivity.newIntent(
                    context = this@ChatAnalysisLoadingActivity,
                    chatAnalysisId = recordId,
                    chatUserId = targetChatUserId,
                    showLoadingOnEnter = true,
                    chatUserImg = targetChatUserImg,
                    recoveryChatHistory = chatHistory,
                    isRegeneratedResult = true,
                ),
            )
            finish()
        }
    }

    /**
     * 续聊支付后进入：重新启动总结生成，等进度动画播完；
     * 命中付费则弹付费提示，否则跳转分析详情页。
     */
    private fun continueForPayAnalysis() {
        val recordId = chatAnalysisId
        if (recordId <= 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            finish()
            return
        }
        // Same flow as restartAnalysis without a background, and it leaves restartForPayPending
        // untouched, so onResume routes back here through isContinueForPay.
        hasPaywall = false
        hasNavigated = false
        val currentStepsJob = stepsJob
        val hitsBefore = ChatAnalysisSummaryStreamer.paywallHitCount(recordId)
        lifecycleScope.launch {
            ChatAnalysisSummaryStreamer.start(applicationContext, recordId)
            currentStepsJob?.join()
            if (currentStepsJob !== stepsJob) return@launch
            if (hasNavigated || isFinishing || isDestroyed) return@launch
            val willPay = hasPaywall ||
                awaitPaywallHit(recordId, hitsBefore) ||
                ChatAnalysisSummaryStreamer.paywall.value?.chatAnalysisId == recordId
            if (willPay) {
                hasPaywall = true
                ChatAnalysisSummaryStreamer.consumePaywall(recordId)
                showPaywallDialogAfterSteps()
                return@launch
            }
            hasNavigated = true
            trackAnalysisCompleted()
            // continueToMergeOnExit is passed only from this path.
            startActivity(
                ChatAnalysisDetailActivity.newIntent(
                    context = this@ChatAnalysisLoadingActivity,
                    chatAnalysisId = recordId,
                    chatUserId = targetChatUserId,
                    showLoadingOnEnter = true,
                    chatUserImg = targetChatUserImg,
                    isRegeneratedResult = true,
                    continueToMergeOnExit = true,
                ),
            )
            finish()
        }
    }

    private fun retryContinueForPay() {
        if (isFinishing || isDestroyed) return
        // The full animation restarts first, so continueForPayAnalysis captures the new stepsJob.
        startSteps()
        continueForPayAnalysis()
    }

    private fun retrySameTaskAfterPay() {
        if (isFinishing || isDestroyed) return
        hasPaywall = false
        hasNavigated = false
        startSteps()
        launchAnalysis(chatAnalysisId)
    }

    private fun retryRestartAfterPay() {
        if (isFinishing || isDestroyed) return
        // Cleared before restarting so a second paywall must set it again. The two pre-done steps
        // stay skipped as on first entry.
        restartForPayPending = false
        startSteps(skipCompletedCount = RESTART_DONE_STEPS)
        restartAnalysis()
    }

    /**
     * 等待本轮生成的首个结果：
     * - 若本轮先收到付费事件，立即返回 true，阻止跳转详情页；
     * - 若本轮先进入 live 文本态，说明本轮不会付费，返回 false；
     * - 若本轮已结束，按是否收到过付费事件返回；
     * - 超过 [PAYWALL_CONFIRM_WAIT_MS] 仍无结果，返回 false。
     */
    private suspend fun awaitPaywallHit(recordId: Long, hitsBefore: Int): Boolean {
        // The streamer is checked in order: a new hit, then live text, then whether it has
        // stopped. It polls every 60 ms until 100 ms have passed, so checks run at about 0, 60 and
        // 120 ms before giving up with false.
        val startedAt = SystemClock.elapsedRealtime()
        while (true) {
            if (ChatAnalysisSummaryStreamer.paywallHitCount(recordId) > hitsBefore) return true
            if (ChatAnalysisSummaryStreamer.live.value.containsKey(recordId)) return false
            if (!ChatAnalysisSummaryStreamer.isRunning(recordId)) {
                return ChatAnalysisSummaryStreamer.paywallHitCount(recordId) > hitsBefore
            }
            if (SystemClock.elapsedRealtime() - startedAt >= PAYWALL_CONFIRM_WAIT_MS) return false
            delay(PAYWALL_POLL_INTERVAL_MS)
        }
    }

    /**
     * 恢复流程：在加载页播放进度动画并轮询总结状态，就绪后补取结果，再跳详情页。
     */
    private fun recoverSummaryThenOpenDetail() {
        // Recovery needs a task id, and without one the page toasts and finishes.
        if (chatAnalysisId <= 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            finish()
            return
        }
        lifecycleScope.launch {
            if (waitSummaryReady(chatAnalysisId)) {
                // A failed fetch is swallowed by runCatching, and the detail screen still opens.
                runCatching {
                    withContext(Dispatchers.IO) {
                        recoverSummaryFromDetail()
                    }
                }
                // 补取失败也照常进入详情页。
            }
            openDetailAfterRecovery()
        }
    }

    /** 轮询总结状态直至就绪（最长 [RECOVERY_MAX_WAIT_MS]），返回是否已就绪。 */
    private suspend fun waitSummaryReady(recordId: Long): Boolean {
        // Polls every 1.5 s for at most 30 s, or until the page closes. Only a status of 1 counts
        // as ready.
        val startedAt = SystemClock.elapsedRealtime()
        var ready = false
        while (!isFinishing && !isDestroyed) {
            val status = withContext(Dispatchers.IO) {
                waitSummaryStatus(recordId)
            }
            if (status == 1) {
                ready = true
                break
            }
            if (SystemClock.elapsedRealtime() - startedAt >= RECOVERY_MAX_WAIT_MS) break
            delay(RECOVERY_POLL_INTERVAL_MS)
        }
        // 就绪太快时保证加载页至少展示 [RECOVERY_MIN_VISIBLE_MS]，不一闪而过。
        val elapsed = SystemClock.elapsedRealtime() - startedAt
        // For example, if ready at 300 ms it waits another 900 ms, for 1200 ms in total.
        if (elapsed < RECOVERY_MIN_VISIBLE_MS) delay(RECOVERY_MIN_VISIBLE_MS - elapsed)
        return ready
    }

    /**
     * Unlike the other paths, this opens the detail screen without its loading state and sends no
     * completion event.
     */
    private fun openDetailAfterRecovery() {
        if (hasNavigated || isFinishing || isDestroyed) return
        hasNavigated = true
        startActivity(
            ChatAnalysisDetailActivity.newIntent(
                context = this,
                chatAnalysisId = chatAnalysisId,
                chatUserId = targetChatUserId,
                showLoadingOnEnter = false,
                chatUserImg = targetChatUserImg,
            ),
        )
        finish()
    }

    // endregion

    companion object {
        private const val EXTRA_CHAT_ANALYSIS_ID = "chat_analysis_id"
        private const val EXTRA_RECOVER_SUMMARY = "recover_summary"
        private const val EXTRA_CHAT_USER_NAME = "chat_user_name"
        private const val EXTRA_CHAT_USER_IMG = "chat_user_img"
        private const val EXTRA_CHAT_USER_ID = "chat_user_id"
        private const val EXTRA_CURRENT_BACKGROUND = "current_background"
        private const val EXTRA_CONTINUE_FOR_PAY = "continue_for_pay"
        private const val ENTRY_DIALOG_TAG = "chat_analysis_entry"
        private const val PHOTO_DIALOG_TAG = "chat_analysis_photo"
        /**
         * The number of leading steps shown as done when regenerating.
         */
        private const val RESTART_DONE_STEPS = 2
        private const val REIMPORT_ENTRY_DELAY_MS = 100L
        /**
         * With a 60 ms poll interval, this allows about three checks.
         */
        private const val PAYWALL_CONFIRM_WAIT_MS = 100L
        private const val PAYWALL_POLL_INTERVAL_MS = 60L
        private const val RECOVERY_MAX_WAIT_MS = 30_000L
        private const val RECOVERY_MIN_VISIBLE_MS = 1200L
        private const val RECOVERY_POLL_INTERVAL_MS = 1500L
        /**
         * Shown as the initial when no name is given.
         */
        private const val PLACEHOLDER_NAME = "未"

        private const val STEP_DURATION = 500L
        private const val COMPLETED_ICON_DURATION = 420L
        private val PENDING_COLOR = Color.parseColor("#9B9BAA")
        private val ACTIVE_COLOR = Color.parseColor("#5E75FA")

        /**
         * Order sets display order, and RESTART_DONE_STEPS counts from the top of this list.
         */
        private val STEPS = listOf(
            Step("正在读取聊天内容…", R.drawable.ic_chat_analysis_loading_read),
            Step("正在对聊天内容进行匿名化处理…", R.drawable.ic_chat_analysis_loading_privacy),
            Step("正在结合上下文理解对话…", R.drawable.ic_chat_analysis_loading_context),
            Step("正在逐条分析情绪与潜台词…", R.drawable.ic_chat_analysis_loading_emotion),
            Step("正在生成总结和后续推进建议…", R.drawable.ic_chat_analysis_loading_suggestion),
        )

        /**
         * Carries only the task id and name. Without a user id or image, targetChatUserId is null
         * and the avatar comes from the run result.
         */
        fun newIntent(context: Context, chatAnalysisId: Long, chatUserName: String? = null): Intent {
            return Intent(context, ChatAnalysisLoadingActivity::class.java)
                .putExtra(EXTRA_CHAT_ANALYSIS_ID, chatAnalysisId)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
        }

        /** 恢复流程入口：播放加载动画并等待总结就绪后再跳详情页。 */
        fun newRecoveryIntent(
            context: Context,
            chatAnalysisId: Long,
            chatUserId: Long? = null,
            chatUserImg: String = "",
            chatUserName: String? = null,
        ): Intent {
            // A null chatUserId is stored as -1, which initView reads back as null.
            return Intent(context, ChatAnalysisLoadingActivity::class.java)
                .putExtra(EXTRA_CHAT_ANALYSIS_ID, chatAnalysisId)
                .putExtra(EXTRA_RECOVER_SUMMARY, true)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
        }

        /** 「重新生成分析」入口：带上当前背景重新生成后跳转分析详情页。 */
        fun newRestartIntent(
            context: Context,
            chatAnalysisId: Long,
            currentBackground: String,
            chatUserName: String? = null,
            chatUserId: Long? = null,
            chatUserImg: String = "",
        ): Intent {
            // A non-blank currentBackground is what puts initView into regeneration mode.
            return Intent(context, ChatAnalysisLoadingActivity::class.java)
                .putExtra(EXTRA_CHAT_ANALYSIS_ID, chatAnalysisId)
                .putExtra(EXTRA_CURRENT_BACKGROUND, currentBackground)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
        }

        /** 续聊支付后进入：播放完整加载动画并重新生成分析。 */
        fun newContinueForPayIntent(
            context: Context,
            chatAnalysisId: Long,
            chatUserName: String? = null,
            chatUserId: Long? = null,
            chatUserImg: String = "",
        ): Intent {
            // The continue flag puts initView into continue-for-pay mode, with the full animation
            // and no pre-completed steps.
            return Intent(context, ChatAnalysisLoadingActivity::class.java)
                .putExtra(EXTRA_CHAT_ANALYSIS_ID, chatAnalysisId)
                .putExtra(EXTRA_CONTINUE_FOR_PAY, true)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
                .putExtra(EXTRA_CHAT_USER_NAME, chatUserName)
        }

    }
}
