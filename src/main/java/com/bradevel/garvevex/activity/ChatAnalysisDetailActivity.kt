/*
 * Shows one chat analysis record. initView reads the record id and flags from the intent, wires
 * the list, sheet, buttons and fragment-result listeners, seeds the stream counters from
 * ChatAnalysisSummaryStreamer, and only then starts observing the stream and loading the detail.
 * Loaded data goes through renderDetail into the header, the summary sheet and
 * ChatAnalysisMessageAdapter; the adapter may replay rows and reports the end through
 * onAllRevealed. The sheet's progress, finish tag and hint are derived from summarySettled,
 * revealFinished, summaryFailed and paywallMode together. Dialog choices come back as fragment
 * results; restart, pay and exit start other screens and finish this one.
 */
package com.bradevel.garvevex.activity

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.bradevel.garvevex.adapter.ChatAnalysisMessageAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.chatanalysis.ChatAnalysisContinueReturn
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisDetail
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisExample
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywall
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecommendation
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummary
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer
import com.bradevel.garvevex.data.chatanalysis.ShareChatPayload
import com.bradevel.garvevex.data.chatanalysis.SummaryFinding
import com.bradevel.garvevex.data.chatanalysis.SummaryMessageInsight
import com.bradevel.garvevex.databinding.ActivityChatAnalysisDetailBinding
import com.bradevel.garvevex.databinding.ItemChatAnalysisFindingBinding
import com.bradevel.garvevex.dialog.ChatAnalysisEntryDialog
import com.bradevel.garvevex.dialog.ChatAnalysisMessageOwnerDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPaywallDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPhotoDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReportIssueDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReverseRoleDialog
import com.bradevel.garvevex.dialog.ChatAnalysisSettingsDialog
import com.bradevel.garvevex.dialog.ShareChatDialog
import com.bradevel.garvevex.utils.ClipboardUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 聊天分析结果页：逐条回放聊天与解读，展示总结、好感分、发现与推荐回复；
 * 可继续分析（补充聊天）、带背景重新分析、分享长图，以及进入联系人资料 / 消息归属 / 身份修正。
 */
class ChatAnalysisDetailActivity : BaseActivity<ActivityChatAnalysisDetailBinding>() {

    /**
     * Assigned as the first step of initView. Every later use comes after that assignment,
     * including the recovery loader and the confirm-name handler registered in setupResults.
     */
    internal lateinit var repository: ChatAnalysisRepository
    internal val messageAdapter = ChatAnalysisMessageAdapter()

    /**
     * 0 means the intent carried no id, and initView closes the page. Stream observation,
     * detail-log recovery and point-change loading each also require a positive id.
     */
    private var recordId: Long = 0L
    /**
     * Null when the intent held -1 or any non-positive id. renderDetail fills it from the record
     * only while it is still null, and the message-owner result replaces it only with a positive
     * id.
     */
    private var chatUserId: Long? = null
    private var chatUserImg: String = ""
    private var chatUserName: String = ""
    /**
     * True from the intent flag or from ChatAnalysisExample.isExampleId. It hides the more and
     * report buttons and skips point-change loading.
     */
    private var isExample = false
    private var hideMoreEntry = false
    /**
     * Consulted only by the first loadDetail call. renderDetail also requires hasRenderedMessages
     * to be false, so later reloads never replay the chat.
     */
    private var showLoadingOnEnter = false
    private var continueToMergeOnExit = false
    private var detail: ChatAnalysisDetail? = null
    private var recommendations: List<ChatAnalysisRecommendation> = emptyList()
    /**
     * Set after the first renderDetail, so a replay can only happen on the first render.
     */
    private var hasRenderedMessages = false
    /**
     * Becomes true when the adapter reports every row revealed, when the first render has no
     * replay, or when the user skips to the summary. Until then the direct-summary button stays
     * visible.
     */
    private var revealFinished = false
    private var paywallMode = false
    private var paywallDialog: ChatAnalysisPaywallDialog? = null
    /**
     * Set by the paywall dialog's unlock button. onResume acts on it only after onPause has also
     * set wentAway, so the user must actually leave and come back.
     */
    private var waitingPurchase = false
    private var wentAway = false
    private var sheetBehavior: BottomSheetBehavior<View>? = null

    /** 已处理过的摘要失败次数 */
    internal var handledFailureCount = 0

    /** 已处理过的摘要版本号 */
    internal var lastStreamVersion = 0

    /** 正在为付费后的续写生成摘要 */
    internal var isContinuingForPay = false

    /** 正在带新背景重新生成摘要 */
    internal var isRestarting = false

    /** 本次摘要生成已结束（成功或失败） */
    internal var summarySettled = false
    /**
     * Read by renderSummaryState: it keeps the hint visible with the failure text and suppresses
     * the finish tag.
     */
    internal var summaryFailed = false

    /** 流式期间的消息洞察草稿 */
    internal var liveInsights: List<SummaryMessageInsight> = emptyList()

    /**
     * Held so that a newer stretch or onDestroy can cancel an animation that is still running.
     */
    internal var messageListStretchAnimator: ValueAnimator? = null

    /** 消息列表为露出末条消息而加高的底部留白 */
    internal var messageListStretchPx = 0

    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the activity reaches STARTED. Confirm dispatches the parsed flow and reimport reopens
     * the entry dialog. Any other result code, including a plain cancel, drops the stored
     * continue-return parameters.
     */
    private val parsingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            ChatAnalysisParsingActivity.RESULT_CONFIRM -> ChatAnalysisParsingActivity.flowOf(result.data)?.let { ChatAnalysisFlowNavigator.dispatch(this, it) }
            // The entry dialog is posted REIMPORT_ENTRY_DELAY_MS (100 ms) later rather than shown
            // directly inside the result callback.
            ChatAnalysisParsingActivity.RESULT_REIMPORT -> binding.root.postDelayed({ showEntryDialog() }, REIMPORT_ENTRY_DELAY_MS)
            // 放弃了这次继续分析，不再需要回到本页。
            else -> ChatAnalysisContinueReturn.clearIfUnbound()
        }
    }

    private val profileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            // Either kind of deletion removes the record shown here, so the page simply closes.
            ChatAnalysisProfileActivity.RESULT_DELETED,
            ChatAnalysisProfileActivity.RESULT_RECORD_DELETED -> finish()

            ChatAnalysisProfileActivity.RESULT_UPDATED -> {
                val data = result.data
                // A blank name is ignored and the current name is kept.
                data?.getStringExtra(ChatAnalysisProfileActivity.EXTRA_DISPLAY_NAME)
                    ?.takeIf { it.isNotBlank() }
                    ?.let { chatUserName = it }
                // The image is taken even when it is empty. In that case renderHeader hides the
                // avatar and shows the name's first character instead.
                data?.getStringExtra(ChatAnalysisProfileActivity.EXTRA_CHAT_USER_IMG)?.let { chatUserImg = it }
                renderHeader()
                messageAdapter.updateOtherName(chatUserName)
                messageAdapter.updateAvatars(myAvatarUrl(), chatUserImg)
            }
        }
    }

    /**
     * The order matters. The intent is parsed first, setup runs only for a valid id, and the
     * stream counters are captured before observeSummaryStream starts collecting, so only changes
     * made after entry are handled.
     */
    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(this)
        recordId = intent.getLongExtra(EXTRA_CHAT_ANALYSIS_ID, 0L)
        // newIntent writes -1 for a missing user. takeIf maps both -1 and a stray 0 to null.
        chatUserId = intent.getLongExtra(EXTRA_CHAT_USER_ID, -1L).takeIf { it > 0L }
        chatUserImg = intent.getStringExtra(EXTRA_CHAT_USER_IMG).orEmpty()
        isExample = intent.getBooleanExtra(EXTRA_IS_EXAMPLE, false) || ChatAnalysisExample.isExampleId(recordId)
        // The history-record flag hides the more entry exactly as the hide-merge flag does.
        hideMoreEntry = intent.getBooleanExtra(EXTRA_HIDE_MERGE_ENTRY, false) ||
            intent.getBooleanExtra(EXTRA_IS_HISTORY_RECORD, false)
        showLoadingOnEnter = intent.getBooleanExtra(EXTRA_SHOW_LOADING_ON_ENTER, false)
        continueToMergeOnExit = intent.getBooleanExtra(EXTRA_CONTINUE_TO_MERGE_ON_EXIT, false)
        val regenerated = intent.getBooleanExtra(EXTRA_IS_REGENERATED_RESULT, false)
        val recoveryBackground = intent.getStringExtra(EXTRA_RECOVERY_CHAT_HISTORY).orEmpty()

        // Returning here skips all setup, observers and loading, because nothing can be shown
        // without a record id.
        if (recordId == 0L) {
            ToastUtil.show("缺少聊天分析任务 ID")
            finish()
            return
        }

        setupMessageList()
        setupSheet()
        setupActions()
        setupResults()

        // The current version and failure count belong to earlier runs, so only later changes are
        // handled.
        lastStreamVersion = ChatAnalysisSummaryStreamer.versions.value[recordId] ?: 0
        handledFailureCount = ChatAnalysisSummaryStreamer.failures.value[recordId] ?: 0
        // Example: regenerated with background "x" while the stream still runs gives isRestarting
        // true and summarySettled false. If the stream has already ended, both come out as not
        // restarting and settled.
        val streaming = ChatAnalysisSummaryStreamer.isRunning(recordId)
        isRestarting = regenerated && recoveryBackground.isNotBlank() && streaming
        isContinuingForPay = regenerated && continueToMergeOnExit && streaming
        summarySettled = !streaming
        if (recoveryBackground.isNotBlank()) renderCurrentBackground(recoveryBackground)
        // The paywall is entered only when no stream is running. enterPaywallMode also marks the
        // summary settled, so the progress indicator never shows.
        if (recordId > 0L && !streaming && repository.isWaitingPaywall(recordId)) enterPaywallMode()
        // Drawn once here so the sheet reflects the seeded flags before any stream event or detail
        // arrives.
        renderSummaryState()

        observeSummaryStream()
        loadDetail(replay = showLoadingOnEnter)
        // lastStreamVersion is passed along so that a result arriving after a newer stream version
        // is discarded.
        if (recordId > 0L && !isExample) loadRecentPointChange(recordId, lastStreamVersion)
    }

    // region 页面搭建

    private fun setupMessageList() {
        binding.messageRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.messageRecyclerView.adapter = messageAdapter
        // Setting the animator to null turns off RecyclerView item animations while rows are
        // submitted and revealed.
        binding.messageRecyclerView.itemAnimator = null
        // The adapter supplies the position to keep in view while rows are added.
        messageAdapter.onStickToLatest = { position ->
            binding.messageRecyclerView.scrollToPosition(position)
        }
        // The adapter's signal that the replay has ended. The sheet state is recomputed right
        // away.
        messageAdapter.onAllRevealed = {
            revealFinished = true
            maybeFinishReveal()
        }
    }

    private fun setupSheet() {
        // The sheet only has a behavior when the layout gives it one; without it the sheet is a
        // plain panel.
        sheetBehavior = runCatching { BottomSheetBehavior.from(binding.summarySheet as View) }.getOrNull()
        // Posted so it runs after the sheet has been laid out. With no behavior, or a peek height
        // of 0, stretchMessageList does nothing.
        binding.summarySheet.post { stretchMessageList() }
    }

    private fun setupActions() {
        binding.backButton.setOnClickListener { exitPage() }
        binding.shareButton.setOnClickListener { showShareDialog() }
        // Hidden for history records, hidden-merge pages and examples.
        binding.moreButton.isVisible = !hideMoreEntry && !isExample
        binding.moreButton.setOnClickListener { showSettingsDialog() }
        binding.reportIssueButton.isVisible = !isExample
        binding.reportIssueButton.setOnClickListener { showReportIssueDialog() }
        binding.continueAnalysisButton.setOnClickListener { continueAnalysis() }
        binding.continueForPay.setOnClickListener { continueForPay() }
        binding.directSummaryButton.setOnClickListener { showSummaryDirectly() }
        binding.copyReplyButton.setOnClickListener { copyCurrentReply() }
        binding.recommendationTabs.onTabSelected = { index -> showRecommendation(index) }
        // System back goes through exitPage as well, so it also returns to a waiting continuation
        // and sets RESULT_OK.
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitPage()
            }
        })
    }

    private fun setupResults() {
        // Each listener is tied to this activity's lifecycle. A result is delivered once the
        // activity is at least STARTED.
        supportFragmentManager.setFragmentResultListener(ChatAnalysisSettingsDialog.RESULT_KEY, this) { _, bundle ->
            when (bundle.getString(ChatAnalysisSettingsDialog.RESULT_ACTION)) {
                ChatAnalysisSettingsDialog.ACTION_PROFILE -> openProfile()
                ChatAnalysisSettingsDialog.ACTION_MESSAGE_OWNER -> showMessageOwnerDialog()
                ChatAnalysisSettingsDialog.ACTION_REVERSE_ROLE -> showReverseRoleDialog()
            }
        }
        // The id is replaced only when positive. A non-blank name is stored both on the page and
        // in the repository. The header and adapter are redrawn even if nothing changed.
        supportFragmentManager.setFragmentResultListener(ChatAnalysisMessageOwnerDialog.RESULT_KEY, this) { _, bundle ->
            val newChatUserId = bundle.getLong(ChatAnalysisMessageOwnerDialog.RESULT_CHAT_USER_ID)
            if (newChatUserId > 0L) chatUserId = newChatUserId
            bundle.getString(ChatAnalysisMessageOwnerDialog.RESULT_CHAT_USER_NAME)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    chatUserName = it
                    repository.updateRecordChatUserName(recordId, it)
                }
            renderHeader()
            messageAdapter.updateOtherName(chatUserName)
        }
        // A blank background is ignored. Anything else starts a regeneration and closes this page.
        supportFragmentManager.setFragmentResultListener(ChatAnalysisReportIssueDialog.RESULT_KEY, this) { _, bundle ->
            val background = bundle.getString(ChatAnalysisReportIssueDialog.RESULT_CURRENT_BACKGROUND).orEmpty()
            if (background.isNotBlank()) restartWithBackground(background)
        }
        // 继续分析：入口弹窗与截图选择的回传。
        supportFragmentManager.setFragmentResultListener("chat_analysis_entry_result", this) { _, bundle ->
            when (bundle.getString("action")) {
                "photo" -> showPhotoDialog()
                "paste" -> parsingLauncher.launch(
                    ChatAnalysisParsingActivity.newTextIntent(this, chatUserId, bundle.getStringArrayList("messages")),
                )
            }
        }
        // An empty or missing uri list starts nothing.
        supportFragmentManager.setFragmentResultListener(ChatAnalysisPhotoDialog.RESULT_KEY, this) { _, bundle ->
            val uris = bundle.getStringArrayList(ChatAnalysisPhotoDialog.RESULT_URIS).orEmpty()
            if (uris.isNotEmpty()) {
                parsingLauncher.launch(ChatAnalysisParsingActivity.newImageIntent(this, uris, chatUserId))
            }
        }
        ChatAnalysisFlowNavigator.registerConfirmNameHandler(this, repository)
    }

    // endregion

    // region 数据加载与展示

    /** 先读本地；本地没有完整总结且没在生成或等付费时，用远端 detail-log 补回，再不行走列表接口 */
    internal suspend fun loadDetailWithRecovery(id: Long): ChatAnalysisDetail {
        // Example: a local record with a full summary is returned as it is. A local record without
        // one, while no stream runs and no paywall waits, triggers detail-log recovery. If
        // recovery fails, the code falls back to the local record, then to detailOrRemote. Only
        // when all of these are null does it throw.
        val local = loadChatAnalysisDetail(id)
        if (id > 0L && local?.hasFullSummary != true &&
            !ChatAnalysisSummaryStreamer.isRunning(id) && !repository.isWaitingPaywall(id)
        ) {
            val recovered = withContext(Dispatchers.IO) {
                // Any exception counts as not recovered, so a failed recovery falls back instead
                // of failing the whole load.
                runCatching { repository.recoverSummaryFromDetailLog(id) }.getOrDefault(false)
            }
            // If recovery reports success but the reread is still null, the code falls through to
            // the older local value.
            if (recovered) loadChatAnalysisDetail(id)?.let { return it }
        }
        return local
            ?: withContext(Dispatchers.IO) { repository.detailOrRemote(id) }
            ?: throw IllegalStateException("分析记录不存在或已删除")
    }

    /**
     * On failure a toast is shown through ToastUtil.showUnlessCancelled. The page closes only if
     * no detail has been rendered yet, so a failed reload leaves the earlier data on screen.
     */
    private fun loadDetail(replay: Boolean) {
        lifecycleScope.launch {
            val loaded = runCatching { DetailLoader(this@ChatAnalysisDetailActivity, recordId).load() }
                .getOrElse { error ->
                    ToastUtil.showUnlessCancelled(error, "获取分析结果失败，请稍后重试")
                    if (detail == null) finish()
                    return@launch
                }
            renderDetail(loaded, replay)
        }
    }

    internal fun reloadDetail() {
        // Returns when the activity is finishing or destroyed, so nothing is launched on a page
        // that is going away.
        if (isFinishing || isDestroyed) return
        loadDetail(replay = false)
    }

    private fun renderDetail(loaded: ChatAnalysisDetail, replay: Boolean) {
        detail = loaded
        // An id from the intent or from the owner dialog takes precedence over the record's id.
        // The name, by contrast, is always taken from the record.
        if (loaded.chatUserId != null && chatUserId == null) chatUserId = loaded.chatUserId
        chatUserName = loaded.chatUserName
        renderHeader()
        renderSummary(
            title = loaded.summaryTitle,
            description = loaded.summaryDescription,
            score = loaded.attitudeScore,
            scoreExplanation = loaded.scoreExplanation,
            findings = loaded.keyFindings,
            recommendations = loaded.recommendations,
        )
        binding.messageCountText.text = loaded.messageCount.toString()
        binding.messageCountUText.text = "我 ${loaded.messageCountSelf} · 对方 ${loaded.messageCountOther}"
        renderDuration(loaded.durationText)
        binding.summaryTimeText.text = loaded.analyzedAt
        binding.summaryTimeText.isVisible = loaded.analyzedAt.isNotBlank()
        renderCurrentBackground(loaded.currentBackground)
        // The first rendering may replay the chat row by row; later reloads only swap the data.
        val streaming = ChatAnalysisSummaryStreamer.isRunning(recordId)
        messageAdapter.submitMessages(
            messages = loaded.messages,
            otherName = chatUserName,
            myAvatarUrl = myAvatarUrl(),
            otherAvatarUrl = chatUserImg,
            replay = replay && !hasRenderedMessages,
            streamRunning = streaming,
            refineTimeLabels = true,
        )
        // Draft insights already received from the stream are applied again after each submission.
        if (liveInsights.isNotEmpty()) messageAdapter.updateInsights(liveInsights)
        // Only a first rendering without replay is complete at once; a replay reports its end.
        if (!replay && !hasRenderedMessages) revealFinished = true
        hasRenderedMessages = true
        // Stays visible while a replay is still running and gives the user a way to skip it.
        binding.directSummaryButton.isVisible = !revealFinished
        maybeFinishReveal()
    }

    private fun renderHeader() {
        // A blank name falls back to "聊天对象". The avatar letter is the first character after
        // trimming, so " 小王" gives "小".
        val name = chatUserName.ifBlank { "聊天对象" }
        binding.titleText.text = name
        val hasAvatar = chatUserImg.isNotBlank()
        binding.sheetAvatarImage.isVisible = hasAvatar
        binding.sheetAvatarText.isVisible = !hasAvatar
        binding.sheetAvatarText.text = name.trim().firstOrNull()?.toString().orEmpty()
        if (hasAvatar) {
            Glide.with(this).load(chatUserImg).circleCrop().into(binding.sheetAvatarImage)
        } else {
            // Clearing cancels any pending Glide load, so an old avatar cannot appear after the
            // image was removed.
            Glide.with(this).clear(binding.sheetAvatarImage)
        }
    }

    private fun renderSummary(
        title: String,
        description: String,
        score: Int,
        scoreExplanation: String,
        findings: List<SummaryFinding>,
        recommendations: List<ChatAnalysisRecommendation>,
    ) {
        binding.summaryTitleText.text = title
        binding.summaryDescriptionText.text = description
        binding.scoreText.text = score.toString()
        binding.sheetScoreText.text = score.toString()
        binding.scoreExplanationText.text = scoreExplanation
        binding.scoreExplanationText.isVisible = scoreExplanation.isNotBlank()
        renderFindings(findings)
        renderRecommendations(recommendations)
    }

    private fun renderFindings(findings: List<SummaryFinding>) {
        val container = binding.findingsContainer
        // The findings are rebuilt from scratch on every call. An empty list hides both the title
        // and the container; exitPaywallMode later uses the child count.
        container.removeAllViews()
        findings.forEach { finding ->
            val item = ItemChatAnalysisFindingBinding.inflate(LayoutInflater.from(this), container, false)
            item.findingTitleText.text = finding.title
            item.findingDescriptionText.text = finding.interpretation
            item.findingCategoryText.text = finding.label
            item.findingCategoryText.isVisible = finding.label.isNotBlank()
            container.addView(item.root)
        }
        binding.findingsTitleText.isVisible = findings.isNotEmpty()
        container.isVisible = findings.isNotEmpty()
    }

    private fun renderRecommendations(items: List<ChatAnalysisRecommendation>) {
        // The previous tab index is read before the list is replaced and handed to setTabs, so the
        // selection survives a refresh.
        val previous = binding.recommendationTabs.selectedTabIndex
        recommendations = items
        binding.recommendationCard.isVisible = items.isNotEmpty()
        binding.nextStepTab.isVisible = items.isNotEmpty()
        // With no items the card and the next-step tab are hidden. The stored empty list also
        // makes showRecommendation and copy do nothing.
        if (items.isEmpty()) return
        binding.recommendationTabs.setTabs(
            items.mapIndexed { index, item -> item.tabName.ifBlank { "方案0${index + 1}" } },
            previous,
        )
        showRecommendation(binding.recommendationTabs.selectedTabIndex)
        // Queued on the tabs view's message queue, so it runs after the current frame's work
        // rather than inside this call.
        binding.recommendationTabs.post(RecommendationTabsRunnable(this))
    }

    private fun showRecommendation(index: Int) {
        // An index outside the list leaves the current content unchanged.
        val item = recommendations.getOrNull(index) ?: return
        binding.recommendationTitleText.text = item.title
        binding.recommendationDescriptionText.text = item.description
        binding.tvNextMethod.text = item.action
        binding.tvNextMethod.isVisible = item.action.isNotBlank()
        binding.recommendedReplyText.text = item.reply
        binding.llRecommendReply.isVisible = item.reply.isNotBlank()
        binding.recommendationCard.invalidate()
    }

    /** 把推荐内容区高度锁定为最高方案的内容高度，切换方案时卡片不跳动，每个方案都显示完整 */
    internal fun lockRecommendationContentHeight(index: Int) {
        // A non-null entry also proves the list is non-empty, so maxOf below always has an
        // element.
        if (recommendations.getOrNull(index) == null) return
        val content = binding.llRecommendContent
        val width = content.width
        // The content has no width before layout. Nothing is locked in that case.
        if (width <= 0) return
        // Each recommendation is rendered into the content and measured at the exact width with an
        // unbounded height. Example: heights of 200, 340 and 260 px lock the area at 340.
        val tallest = recommendations.indices.maxOf { i ->
            showRecommendation(i)
            content.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
            content.measuredHeight
        }
        // Measuring left the last recommendation on screen, so the requested one is shown again
        // before the height is fixed.
        showRecommendation(index)
        content.layoutParams = content.layoutParams.apply { height = tallest }
    }

    private fun renderDuration(text: String) {
        // "1小时20分钟" shows its leading number large and the rest as the unit.
        val number = text.takeWhile { it.isDigit() }
        binding.durationText.text = number.ifEmpty { text }
        binding.durationUnitText.text = if (number.isEmpty()) "" else text.removePrefix(number)
        binding.durationUnitText.isVisible = number.isNotEmpty()
    }

    private fun renderCurrentBackground(background: String) {
        binding.tvCurrentBackground.text = background
        binding.llCurrentBackground.isVisible = background.isNotBlank()
    }

    /**
     * Empty when no user is signed in or the user has no avatar.
     */
    private fun myAvatarUrl(): String = UserManager.getCurrentUser()?.userInfo?.displayAvatar.orEmpty()

    // endregion

    // region 摘要流

    private fun observeSummaryStream() {
        // Records with a non-positive id have no stream to observe.
        if (recordId <= 0L) return
        lifecycleScope.launch {
            // The four collectors run only while the activity is at least STARTED. They are
            // cancelled on stop and relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { VersionObserver(recordId, this@ChatAnalysisDetailActivity).observe() }
                launch { FailureObserver(recordId, this@ChatAnalysisDetailActivity).observe() }
                launch { LiveSummaryObserver(recordId, this@ChatAnalysisDetailActivity).observe() }
                launch {
                    ChatAnalysisSummaryStreamer.paywall.collect(PaywallCollector(recordId, this@ChatAnalysisDetailActivity))
                }
            }
        }
    }

    /** 流式期间的摘要草稿：边生成边刷新总结区与消息解读 */
    internal fun applyLiveSummary(summary: ChatAnalysisSummary) {
        val current = detail
        renderSummary(
            title = summary.coreConclusion.ifBlank { current?.summaryTitle.orEmpty() },
            description = summary.coreConclusionExplanation.ifBlank { current?.summaryDescription.orEmpty() },
            score = summary.attitudeScore.takeIf { it > 0 } ?: current?.attitudeScore ?: 0,
            scoreExplanation = summary.attitudeDescription,
            findings = summary.findings,
            recommendations = summary.nextSteps.map {
                ChatAnalysisRecommendation(
                    tabName = it.label,
                    title = it.adviceTitle,
                    description = it.explanation,
                    reply = it.reply.orEmpty(),
                    action = it.action,
                    limitations = it.limitations,
                )
            },
        )
        liveInsights = summary.messageInsights
        messageAdapter.updateInsights(liveInsights)
        messageAdapter.onStreamContentUpdated()
    }

    /** 回放结束且摘要已有结果时，收起进度，显示完成或失败状态 */
    internal fun maybeFinishReveal() {
        binding.directSummaryButton.isVisible = !revealFinished
        renderSummaryState()
    }

    private fun renderSummaryState() {
        // The hint has a fixed priority: paywall, then failure, then still generating, then still
        // replaying. Example: a settled summary with the replay unfinished shows "正在逐条回放聊天…" and
        // no finish tag.
        val done = summarySettled && revealFinished
        binding.ivProgress.isVisible = !summarySettled && !paywallMode
        binding.finishTag.isVisible = done && !summaryFailed && !paywallMode
        binding.sheetHint.isVisible = !done || summaryFailed || paywallMode
        binding.sheetHint.text = when {
            paywallMode -> "开通会员后可查看完整总结"
            summaryFailed -> "完整总结生成失败，可稍后重新分析"
            !summarySettled -> "正在生成总结和后续推进建议…"
            else -> "正在逐条回放聊天…"
        }
    }

    internal fun loadRecentPointChange(recordId: Long, version: Int) {
        // Example records and records without a positive id have no point change.
        if (recordId <= 0L || isExample) return
        lifecycleScope.launch {
            val change = RecentPointChangeLoader(this@ChatAnalysisDetailActivity, recordId).load()
            // A newer summary version may have started a newer request meanwhile.
            if (version < lastStreamVersion) return@launch
            // A null change hides the score-difference badge.
            binding.difScore.isVisible = change != null
            binding.difScore.text = change?.displayText.orEmpty()
        }
    }

    /** 收到本记录的付费拦截：进入付费态并弹付费提示 */
    internal fun showSummaryPaywall(event: ChatAnalysisPaywall) {
        // The event is consumed for its own record id before this page reacts to it.
        ChatAnalysisSummaryStreamer.consumePaywall(event.chatAnalysisId)
        enterPaywallMode()
        showPaywallDialog()
    }

    internal fun enterPaywallMode() {
        paywallMode = true
        // Marking the summary settled stops the progress indicator. The summary stays incomplete,
        // so the hint shows the membership text.
        summarySettled = true
        binding.continueForPay.isVisible = true
        binding.continueAnalysisContainer.isVisible = false
        binding.llRecommendContent.isVisible = false
        binding.findingsContainer.isVisible = false
        renderSummaryState()
    }

    internal fun exitPaywallMode() {
        // Does nothing unless paywall mode is on, so repeated calls never reshow hidden panels.
        if (!paywallMode) return
        paywallMode = false
        binding.continueForPay.isVisible = false
        binding.continueAnalysisContainer.isVisible = true
        binding.llRecommendContent.isVisible = true
        // Findings come back only if renderFindings left child views in the container.
        binding.findingsContainer.isVisible = binding.findingsContainer.childCount > 0
        renderSummaryState()
    }

    internal fun showPaywallDialog() {
        if (isFinishing || isDestroyed) return
        // Stops a second dialog from opening while one is still showing.
        if (paywallDialog?.isShowing == true) return
        paywallDialog = ChatAnalysisPaywallDialog(
            context = this,
            onClose = { paywallDialog = null },
            onUnlock = {
                paywallDialog = null
                waitingPurchase = true
                wentAway = false
            },
        ).also { it.show() }
    }

    override fun onResume() {
        super.onResume()
        // Back from the purchase page: a member continues the summary, anyone else stays put.
        if (waitingPurchase && wentAway) {
            waitingPurchase = false
            wentAway = false
            if (paywallMode && UserManager.isVip()) continueForPay()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Back from a later result of this contact (继续分析) that deleted the contact: this record went with it.
        if (detail != null) lifecycleScope.launch { if (loadChatAnalysisDetail(recordId) == null) finish() }
    }

    override fun onPause() {
        super.onPause()
        // Leaving while a purchase is pending is what onResume later checks for.
        if (waitingPurchase) wentAway = true
    }

    // endregion

    // region 消息列表与总结面板

    private fun stretchMessageList() {
        // Needs both a sheet behavior and a positive peek height. A peek equal to the current
        // padding needs no animation.
        val peek = sheetBehavior?.peekHeight?.takeIf { it > 0 } ?: return
        if (peek == messageListStretchPx) return
        messageListStretchAnimator?.cancel()
        val from = messageListStretchPx
        // The target is stored before the animation starts, so a repeat call with the same peek
        // returns early.
        messageListStretchPx = peek
        val cancelled = kotlin.jvm.internal.Ref.BooleanRef()
        // Animates the list's bottom padding from the old value to the peek height over
        // STRETCH_DURATION_MS (240 ms). The listener receives the shared cancelled flag.
        messageListStretchAnimator = ValueAnimator.ofInt(from, peek).apply {
            duration = STRETCH_DURATION_MS
            addUpdateListener {
                binding.messageRecyclerView.updatePadding(bottom = it.animatedValue as Int)
            }
            addListener(MessageListStretchAnimatorListener(cancelled, this@ChatAnalysisDetailActivity))
            start()
        }
    }

    /** 让末条消息停在总结面板上方 */
    internal fun alignLastMessageAboveSheet() {
        val last = messageAdapter.itemCount - 1
        // An empty list has no last row to align.
        if (last < 0) return
        (binding.messageRecyclerView.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(last, 0)
    }

    private fun showSummaryDirectly() {
        val current = detail ?: return
        // Set first, so that maybeFinishReveal below hides the skip button and can show the
        // finished state.
        revealFinished = true
        messageAdapter.submitMessages(
            messages = messageAdapter.snapshot().ifEmpty { current.messages },
            otherName = chatUserName,
            myAvatarUrl = myAvatarUrl(),
            otherAvatarUrl = chatUserImg,
            refineTimeLabels = true,
        )
        messageAdapter.onStreamEnded()
        // Only works with a sheet behavior. A plain panel stays as it is.
        sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        maybeFinishReveal()
    }

    private fun copyCurrentReply() {
        val reply = recommendations.getOrNull(binding.recommendationTabs.selectedTabIndex)?.reply.orEmpty()
        // A blank or missing reply copies nothing.
        if (reply.isBlank()) return
        ClipboardUtil.copyToClipboard(this, reply)
    }

    // endregion

    // region 操作

    private fun showShareDialog() {
        val current = detail ?: return
        // A share dialog that is already open blocks a second one. The long image is laid out at
        // the message list's current width.
        if (supportFragmentManager.findFragmentByTag(ShareChatDialog.TAG) != null) return
        ShareChatDialog().withPayload(
            ShareChatPayload(
                chatUserName = chatUserName,
                messages = messageAdapter.snapshot().ifEmpty { current.messages },
                myAvatarUrl = myAvatarUrl(),
                otherAvatarUrl = chatUserImg,
                contentWidthPx = binding.messageRecyclerView.width,
                refineTimeLabels = true,
            ),
        ).show(supportFragmentManager, ShareChatDialog.TAG)
    }

    private fun showSettingsDialog() {
        if (supportFragmentManager.findFragmentByTag(SETTINGS_DIALOG_TAG) != null) return
        ChatAnalysisSettingsDialog.newInstance(chatUserName).show(supportFragmentManager, SETTINGS_DIALOG_TAG)
    }

    private fun openProfile() {
        profileLauncher.launch(
            ChatAnalysisProfileActivity.newIntent(this, recordId, chatUserId, chatUserName, chatUserImg),
        )
    }

    private fun showMessageOwnerDialog() {
        // A missing user id is sent as 0.
        ChatAnalysisMessageOwnerDialog.newInstance(recordId, chatUserId ?: 0L)
            .show(supportFragmentManager, MESSAGE_OWNER_DIALOG_TAG)
    }

    private fun showReverseRoleDialog() {
        val messages = messageAdapter.snapshot().ifEmpty { detail?.messages.orEmpty() }
        // The partner sample is the first message not spoken by ROLE_ME, and the own sample is the
        // first one that is. An empty list gives empty strings.
        ChatAnalysisReverseRoleDialog.newInstance(
            chatUserName = chatUserName,
            myName = UserManager.getCurrentUser()?.userInfo?.nickname.orEmpty(),
            chatUserImg = chatUserImg,
            partnerMessage = messages.firstOrNull { it.speakerRole != ROLE_ME }?.content.orEmpty(),
            myMessage = messages.firstOrNull { it.speakerRole == ROLE_ME }?.content.orEmpty(),
        ).show(supportFragmentManager, REVERSE_ROLE_DIALOG_TAG)
    }

    private fun showReportIssueDialog() {
        if (supportFragmentManager.findFragmentByTag(REPORT_ISSUE_DIALOG_TAG) != null) return
        ChatAnalysisReportIssueDialog.newInstance(recordId, detail?.currentBackground.orEmpty())
            .show(supportFragmentManager, REPORT_ISSUE_DIALOG_TAG)
    }

    /** 带上用户补充的背景重新生成分析 */
    private fun restartWithBackground(background: String) {
        startActivity(
            ChatAnalysisLoadingActivity.newRestartIntent(
                context = this,
                chatAnalysisId = recordId,
                currentBackground = background,
                chatUserName = chatUserName,
                chatUserId = chatUserId,
                chatUserImg = chatUserImg,
            ),
        )
        // This page finishes so the loading screen replaces it.
        finish()
    }

    /** 付费后继续生成完整总结；未开通会员时先弹付费提示 */
    private fun continueForPay() {
        // Non-members get the paywall dialog, and nothing else starts.
        if (!UserManager.isVip()) {
            showPaywallDialog()
            return
        }
        startActivity(
            ChatAnalysisLoadingActivity.newContinueForPayIntent(
                context = this,
                chatAnalysisId = recordId,
                chatUserName = chatUserName,
                chatUserId = chatUserId,
                chatUserImg = chatUserImg,
            ),
        )
        finish()
    }

    /** 继续分析：为同一聊天对象导入新的聊天；放弃时回到本页 */
    private fun continueAnalysis() {
        // A guest is sent to the login route without a transition. Nothing is remembered, and no
        // dialog opens.
        if (!UserManager.isLogin()) {
            ARouter.getInstance().build("/app/huaweiLogin").withTransition(0, 0).navigation(this)
            return
        }
        // These parameters let a cancelled parse clear the return, and let exitPage on the
        // regenerated result come back to this record.
        ChatAnalysisContinueReturn.remember(
            ChatAnalysisContinueReturn.Params(
                recordId = recordId,
                chatUserId = chatUserId,
                chatUserImg = chatUserImg,
                hideMore = hideMoreEntry,
            ),
        )
        showEntryDialog()
    }

    private fun showEntryDialog() {
        // Skips finishing pages and an entry dialog that is already open. The posted reimport call
        // can arrive after the page is gone.
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.findFragmentByTag(ENTRY_DIALOG_TAG) != null) return
        ChatAnalysisEntryDialog().show(supportFragmentManager, ENTRY_DIALOG_TAG)
    }

    private fun showPhotoDialog() {
        if (isFinishing || isDestroyed) return
        if (supportFragmentManager.findFragmentByTag(PHOTO_DIALOG_TAG) != null) return
        ChatAnalysisPhotoDialog().show(supportFragmentManager, PHOTO_DIALOG_TAG)
    }

    private fun exitPage() {
        // A regenerated result returns to the record the continuation started from, when one is
        // waiting for this id.
        if (continueToMergeOnExit) {
            // consume yields null when no continuation is waiting for this id. The page then
            // simply closes.
            ChatAnalysisContinueReturn.consume(recordId)?.let { params ->
                startActivity(
                    newIntent(
                        context = this,
                        chatAnalysisId = params.recordId,
                        chatUserId = params.chatUserId,
                        chatUserImg = params.chatUserImg,
                        hideMergeEntry = params.hideMore,
                    ),
                )
            }
        }
        // RESULT_OK is set on every exit, whether or not a continuation was reopened.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // The animator and dialog are released before super so that neither outlives the window.
        messageListStretchAnimator?.cancel()
        messageListStretchAnimator = null
        paywallDialog?.dismiss()
        paywallDialog = null
        // Detaching the adapter drops its pending reveal posts, which would otherwise run after
        // the activity is gone.
        binding.messageRecyclerView.adapter = null
        super.onDestroy()
    }

    // endregion

    companion object {
        /**
         * Intent keys written by newIntent and read back in initView. Both sides have to use the
         * same names.
         */
        private const val EXTRA_CHAT_ANALYSIS_ID = "chat_analysis_id"
        private const val EXTRA_CHAT_USER_ID = "chat_user_id"
        private const val EXTRA_CHAT_USER_IMG = "chat_user_img"
        private const val EXTRA_IS_EXAMPLE = "is_example"
        private const val EXTRA_IS_HISTORY_RECORD = "is_history_record"
        private const val EXTRA_HIDE_MERGE_ENTRY = "hide_merge_entry"
        private const val EXTRA_SHOW_LOADING_ON_ENTER = "show_loading_on_enter"
        private const val EXTRA_RECOVERY_CHAT_HISTORY = "recovery_chat_history"
        private const val EXTRA_IS_REGENERATED_RESULT = "is_regenerated_result"
        private const val EXTRA_CONTINUE_TO_MERGE_ON_EXIT = "continue_to_merge_on_exit"
        private const val ENTRY_DIALOG_TAG = "chat_analysis_entry"
        private const val PHOTO_DIALOG_TAG = "chat_analysis_photo"
        private const val SETTINGS_DIALOG_TAG = "chat_analysis_settings"
        private const val MESSAGE_OWNER_DIALOG_TAG = "chat_analysis_message_owner"
        private const val REVERSE_ROLE_DIALOG_TAG = "chat_analysis_reverse_role"
        private const val REPORT_ISSUE_DIALOG_TAG = "chat_analysis_report_issue"
        /**
         * Delay before the entry dialog reopens after a reimport result.
         */
        private const val REIMPORT_ENTRY_DELAY_MS = 100L
        private const val STRETCH_DURATION_MS = 240L
        /**
         * Matched against speakerRole to tell the user's messages from the partner's.
         */
        private const val ROLE_ME = "me"

        /**
         * @param hideMergeEntry 隐藏「更多」入口（联系人资料、消息归属、身份修正）
         * @param isHistoryRecord 从联系人历史打开，同样不再提供「更多」入口
         * @param showLoadingOnEnter 进入时逐条回放聊天
         * @param recoveryChatHistory 重新分析时用户补充的背景，在本地保存前先展示
         * @param isRegeneratedResult 由重新分析或付费续写生成的结果
         * @param continueToMergeOnExit 退出时回到发起继续分析的那条记录
         */
        fun newIntent(
            context: Context,
            chatAnalysisId: Long,
            chatUserId: Long? = null,
            chatUserImg: String = "",
            isExample: Boolean = false,
            isHistoryRecord: Boolean = false,
            hideMergeEntry: Boolean = false,
            showLoadingOnEnter: Boolean = false,
            recoveryChatHistory: String? = null,
            isRegeneratedResult: Boolean = false,
            continueToMergeOnExit: Boolean = false,
        ): Intent {
            // A null user id is written as -1, which initView turns back into null. A null
            // background is stored as null and read back as an empty string.
            return Intent(context, ChatAnalysisDetailActivity::class.java)
                .putExtra(EXTRA_CHAT_ANALYSIS_ID, chatAnalysisId)
                .putExtra(EXTRA_CHAT_USER_ID, chatUserId ?: -1L)
                .putExtra(EXTRA_CHAT_USER_IMG, chatUserImg)
                .putExtra(EXTRA_IS_EXAMPLE, isExample)
                .putExtra(EXTRA_IS_HISTORY_RECORD, isHistoryRecord)
                .putExtra(EXTRA_HIDE_MERGE_ENTRY, hideMergeEntry)
                .putExtra(EXTRA_SHOW_LOADING_ON_ENTER, showLoadingOnEnter)
                .putExtra(EXTRA_RECOVERY_CHAT_HISTORY, recoveryChatHistory)
                .putExtra(EXTRA_IS_REGENERATED_RESULT, isRegeneratedResult)
                .putExtra(EXTRA_CONTINUE_TO_MERGE_ON_EXIT, continueToMergeOnExit)
        }
    }
}
