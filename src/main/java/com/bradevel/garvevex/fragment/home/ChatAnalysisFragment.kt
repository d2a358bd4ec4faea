/*
 * Shows the chat-analysis home page: a list of past analysis records padded with an example
 * record, plus entry points that start a new analysis from clipboard text or picked images. Taps,
 * dialog results delivered through Fragment Result keys, and the parsingLauncher result all feed
 * back in, and these paths end in launching ChatAnalysisParsingActivity, submitting a flow answer,
 * or rebuilding the list. Boolean flags and pendingDeleteRecord are shared across these callbacks
 * to block duplicate requests and to carry state from when a dialog opens until its result
 * arrives. refreshRecords is where the list is rebuilt, and it does nothing until initView has set
 * repository.
 */
package com.bradevel.garvevex.fragment.home

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.garvevex.ime.utils.ChatAnalysisEntrySource
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.activity.ChatAnalysisLoadingActivity
import com.bradevel.garvevex.activity.ChatAnalysisParsingActivity
import com.bradevel.garvevex.activity.ChatAnalysisRecordListActivity
import com.bradevel.garvevex.adapter.ChatAnalysisRecordAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.chatanalysis.ChatAnalysisContinueReturn
import com.bradevel.garvevex.chatanalysis.ChatAnalysisFlowNavigator
import com.bradevel.garvevex.chatanalysis.ChatAnalysisRecordsChanged
import com.bradevel.garvevex.chatanalysis.ChatAnalysisReimportRequest
import com.bradevel.garvevex.chatanalysis.ChatAnalysisSwipeDelete
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisReimportException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer
import com.bradevel.garvevex.databinding.FragmentChatAnalysisBinding
import com.bradevel.garvevex.dialog.ChatAnalysisEntryDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPasteGuideDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPaywallDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPhotoDialog
import com.bradevel.garvevex.dialog.ChatAnalysisRecordDeleteDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReimportDialog
import com.bradevel.garvevex.dialog.ChatAnalysisTrialConfirmDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult
import com.bradevel.garvevex.utils.DefaultAvatar
import com.bradevel.garvevex.utils.RecyclerFlyIn
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bradevel.garvevex.fragment.home.deleteRecord as deleteRecordAndRefresh

/**
 * 聊天分析页。
 */
class ChatAnalysisFragment : BaseFragment<FragmentChatAnalysisBinding>() {
    /**
     * Tapping a row calls openAnalysisResult; the adapter is created with the fragment, and
     * initView attaches it to the RecyclerView.
     */
    internal val adapter = ChatAnalysisRecordAdapter(::openAnalysisResult)

    /**
     * Created in initView; onResume and refreshRecords check isInitialized so that calls arriving
     * earlier do nothing instead of throwing.
     */
    internal lateinit var repository: ChatAnalysisRepository
    /**
     * Wraps the RecyclerView and adapter with showDeleteConfirm as its confirm callback; it is
     * closed when the list is rebuilt or the delete dialog ends without deleting.
     */
    internal lateinit var swipeDelete: ChatAnalysisSwipeDelete
    /**
     * Holds the record picked for deletion from when the delete dialog opens until its result
     * arrives, so the result can be matched by id; cleared on every result and in onDestroyView.
     */
    private var pendingDeleteRecord: ChatAnalysisRecord? = null
    /**
     * Blocks a second submitFlowAnswer while one request is running.
     */
    private var isSubmittingFlowAnswer = false
    /**
     * Stops repeated taps in openAnalysisResult from starting parallel remote status checks.
     */
    private var isCheckingRemoteStatus = false
    /**
     * Lets the fly-in animation play only for the first non-empty list.
     */
    private var playedEnterAnimation = false
    /**
     * Set when text parsing is requested without a view; onResume consumes it once the view
     * exists.
     */
    private var pendingStartTextParsing = false
    /**
     * Kept as a field so that onDestroyView can remove the same lambda instance it added.
     */
    private val recordsChangedListener = {
        refreshRecords()
    }

    /**
     * 处理解析页返回的结果：成功刷新记录、继续下一步流程，或重新打开入口弹窗。
     */
    private val parsingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // A plain success only needs the list reloaded.
            Activity.RESULT_OK -> refreshRecords()

            ChatAnalysisParsingActivity.RESULT_CONFIRM -> {
                // The confirm result carries the next flow step; when flowOf gives null, nothing
                // happens.
                ChatAnalysisParsingActivity.flowOf(result.data)?.let(::handleNextAction)
            }

            ChatAnalysisParsingActivity.RESULT_REIMPORT -> {
                // The view and isAdded are checked again when the delay fires, because the view
                // may be destroyed during the wait.
                binding.root.postDelayed({
                    if (view != null && isAdded) showEntryDialog()
                }, REIMPORT_ENTRY_DELAY_MS)
            }
        }
    }

    /**
     * repository is created first because the result listeners, refreshRecords and withExample all
     * rely on it; the adapter is attached before ChatAnalysisSwipeDelete wraps the RecyclerView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        repository = ChatAnalysisRepository(requireContext())
        binding.recentRecyclerView.adapter = adapter
        setupScrollEffects()

        binding.ivAddChat.setOnClickListener {
            EventHelper.event("lk_relation_add")
            showEntryDialog()
        }
        binding.llPasteMessages.setOnClickListener {
            EventHelper.event("lk_relation_text")
            // Clipboard parsing from this card may show the trial-confirm dialog when trial uses
            // remain.
            startTextParsing(showTrialConfirm = true)
        }
        binding.lluploadButton.setOnClickListener {
            EventHelper.event("lk_relation_screenshot")
            openPhotoPicker()
        }
        binding.viewAllButton.setOnClickListener { refreshRecords() }
        binding.tvSwitchMore.setOnClickListener {
            startActivity(ChatAnalysisRecordListActivity.newIntent(requireContext()))
        }
        binding.myAvatar.setOnClickListener {
            EventHelper.event("lk_relation_me")
            // Navigates by route string through ARouter; the target screen is resolved by the
            // router, not by this class.
            ARouter.getInstance().build("/app/keyboard_base_preset").navigation()
        }

        renderMyAvatar()
        setupResults()

        swipeDelete = ChatAnalysisSwipeDelete(
            binding.recentRecyclerView,
            adapter,
            ::showDeleteConfirm
        )
        // Lets other screens trigger refreshRecords through this shared listener until
        // onDestroyView removes it.
        ChatAnalysisRecordsChanged.addListener(recordsChangedListener)

        // 额度与付费弹窗联动，细节见下方 observePaywall()。
        observePaywall()
    }

    /**
     * 页面处于前台时监听付费提醒事件并弹出付费弹窗。
     */
    private fun observePaywall() {
        // repeatOnLifecycle cancels the collector when the view drops below RESUMED and starts a
        // new one on resume, so paywall events only open the dialog while the page is in front.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    ChatAnalysisPaywallBus.events.collect {
                        showPaywallDialog()
                    }
                }
            }
        }
    }

    private var paywallDialog: ChatAnalysisPaywallDialog? = null

    /** 弹出付费提醒弹窗，已在显示时不重复弹出 */
    internal fun showPaywallDialog() {
        // Only one paywall dialog is kept; once the current one is no longer showing, a new
        // instance replaces it.
        if (paywallDialog?.isShowing == true) return
        paywallDialog = ChatAnalysisPaywallDialog(requireContext()).also { it.show() }
    }

    override fun onResume() {
        super.onResume()
        // 回到当前页时刷新头像和记录列表。
        if (::repository.isInitialized) {
            renderMyAvatar()
            refreshRecords()
        }
        maybeOpenEntryAfterReimport()
        // 视图就绪后执行之前挂起的剪贴板解析，需等窗口获得焦点后再读取剪贴板。
        if (pendingStartTextParsing && view != null) {
            pendingStartTextParsing = false
            // Posted to run after the current frame; startTextParsingWhenFocused then waits for
            // window focus on its own.
            binding.root.post { startTextParsingWhenFocused() }
        }
        trackPageView()
    }

    /**
     * 页面重新可见时补发页面曝光埋点。
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) trackPageView()
    }

    private fun trackPageView() {
        // Skips the event while hidden or without a view, so resuming a hidden fragment is not
        // counted as a page view.
        if (!isHidden && view != null) {
            EventHelper.event(
                "lk_relation_page",
                "from" to ChatAnalysisEntrySource.peek()
            )
        }
    }

    private fun maybeOpenEntryAfterReimport() {
        // The entry dialog opens only when consume() returns true, using the same delayed,
        // view-checked post as the other reimport paths.
        if (!ChatAnalysisReimportRequest.consume()) return
        binding.root.postDelayed({
            if (view != null && isAdded) showEntryDialog()
        }, REIMPORT_ENTRY_DELAY_MS)
    }

    private fun renderMyAvatar() {
        // 当前用户没有头像时使用 DefaultAvatar。
        val avatarUrl = UserManager.getCurrentUser()?.userInfo?.displayAvatar.orEmpty()
        // An empty or blank URL, including when no user is logged in, falls back to the default
        // avatar; clear() first cancels any load already running into the view.
        if (avatarUrl.isBlank()) {
            Glide.with(this).clear(binding.myAvatar)
            Glide.with(this)
                .load(DefaultAvatar.current())
                .circleCrop()
                .into(binding.myAvatar)
            return
        }

        Glide.with(this).load(avatarUrl).circleCrop().into(binding.myAvatar)
    }

    /**
     * 统一处理各弹窗通过 Fragment Result 回传的结果。
     */
    private fun setupResults() {
        // Every listener is bound to viewLifecycleOwner, so it stops with the view and is
        // registered again whenever initView runs for a new view.
        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_entry_result",
            viewLifecycleOwner
        ) { _, bundle ->
            when (bundle.getString("action")) {
                "paste" -> startTextParsing(
                    prefetchedMessages = bundle.getStringArrayList("messages")
                )
                "photo" -> openPhotoPicker()
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_photo_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val uris = bundle.getStringArrayList("uris").orEmpty()
            // A missing or empty uri list is ignored.
            if (uris.isNotEmpty()) startImageParsing(uris)
        }

        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_confirm_name_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val originalChatAnalysisId = bundle.getLong("chat_analysis_id")
            val confirmed = bundle.getBoolean("confirmed")
            val inputChatUserId = bundle.getLong("chat_user_id")
            // Missing keys read as 0 and false; an id of 0 makes submitFlowAnswer return at once,
            // and a chat_user_id of 0 or below is sent as null.
            submitFlowAnswer(
                chatAnalysisId = originalChatAnalysisId,
                action = "confirm_chat_user_name",
                value = if (confirmed) "1" else "0",
                chatUserId = if (inputChatUserId > 0L) inputChatUserId else null
            )
        }

        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_paste_guide_result",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getString("action") == "paste") {
                // The guide already handled an empty clipboard, so a second empty read shows a
                // toast instead of reopening the guide.
                startTextParsing(showGuideWhenEmpty = false, showTrialConfirm = true)
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_reimport_result",
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.getString("action") == "reimport") {
                // Same delayed, view-checked reopening of the entry dialog as the parsing result's
                // reimport branch.
                binding.root.postDelayed({
                    if (view != null && isAdded) showEntryDialog()
                }, REIMPORT_ENTRY_DELAY_MS)
            }
        }

        parentFragmentManager.setFragmentResultListener(
            "chat_analysis_record_delete_result",
            viewLifecycleOwner
        ) { _, bundle ->
            val record = pendingDeleteRecord?.takeIf { it.id == bundle.getLong("record_id") }
            // The pending record is used only if its id matches the dialog's record_id, and it is
            // cleared either way; a mismatch or any action other than delete just closes the
            // swiped row.
            pendingDeleteRecord = null
            if (bundle.getString("action") == "delete") {
                // deleteRecordAndRefresh is the package-level deleteRecord imported under another
                // name, not the member function of the same name further down.
                if (record != null) lifecycleScope.launch { deleteRecordAndRefresh(record) } else swipeDelete.close()
            } else {
                swipeDelete.close()
            }
        }
    }

    private fun showEntryDialog() {
        // When not logged in, ensureLogin has already opened the login route, so nothing more
        // happens here.
        if (!ensureLogin()) return
        ChatAnalysisEntryDialog().show(parentFragmentManager, "chat_analysis_entry")
    }

    private fun openPhotoPicker() {
        if (!ensureLogin()) return
        ChatAnalysisPhotoDialog().show(parentFragmentManager, "chat_analysis_photo")
    }

    /**
     * Returns false after opening the login route with no transition animation; callers stop at
     * that point.
     */
    private fun ensureLogin(): Boolean {
        if (UserManager.isLogin()) return true
        ARouter.getInstance()
            .build("/app/huaweiLogin")
            .withTransition(0, 0)
            .navigation(requireContext())
        return false
    }

    /** 键盘“粘贴”需要先等窗口获得焦点，系统会在无焦点时拒绝读取剪贴板 */
    fun startTextParsingFromKeyboard() {
        startTextParsingWhenFocused()
    }

    /**
     * Retries every CLIPBOARD_FOCUS_RETRY_MS while the window lacks focus, and after
     * CLIPBOARD_FOCUS_MAX_RETRY tries (10 × 100 ms, about one second) it parses anyway. Example:
     * if focus arrives by attempt 3, parsing starts roughly 300 ms after the first call.
     */
    private fun startTextParsingWhenFocused(attempt: Int = 0) {
        if (!isAdded) return
        // Without a view, the request is parked in pendingStartTextParsing for onResume.
        if (view == null) {
            pendingStartTextParsing = true
            return
        }

        val hasFocus = activity?.window?.decorView?.hasWindowFocus() == true
        if (!hasFocus && attempt < CLIPBOARD_FOCUS_MAX_RETRY) {
            binding.root.postDelayed(
                { startTextParsingWhenFocused(attempt + 1) },
                CLIPBOARD_FOCUS_RETRY_MS
            )
            return
        }

        startTextParsing(showTrialConfirm = true)
    }

    /**
     * Non-empty prefetched messages take priority over the clipboard. With showTrialConfirm, the
     * choice between parsing directly and showing the trial dialog waits for an asynchronous
     * lookup of remaining uses.
     */
    private fun startTextParsing(
        showGuideWhenEmpty: Boolean = true,
        showTrialConfirm: Boolean = false,
        prefetchedMessages: List<String>? = null
    ) {
        if (!ensureLogin()) return

        val messages = prefetchedMessages?.takeIf(List<String>::isNotEmpty)
            ?: ChatAnalysisParsingActivity.readClipboardMessages(requireContext())
        if (messages.isEmpty()) {
            // Empty input opens the paste guide, unless the caller says the guide was already
            // shown.
            if (showGuideWhenEmpty) showPasteGuide() else ToastUtil.show("剪贴板里没有可分析的聊天内容")
            return
        }
        // A guide still on screen is closed once content has been found.
        dismissPasteGuide()
        if (showTrialConfirm) {
            // 查询剩余体验次数
            lifecycleScope.launch {
                // Any failure of the lookup counts as 0 remaining, which leads to parsing
                // directly.
                val remaining = runCatching {
                    withContext(Dispatchers.IO) {
                        loadRemainTimes()
                    }
                }.getOrDefault(0)

                // The fragment may have been detached during the IO call.
                if (!isAdded) return@launch
                // VIP 或没有剩余体验次数时直接解析
                val userIsVip = UserManager.isVip
                // Example: a non-VIP user with 2 uses left sees the confirm dialog, while a
                // non-VIP user with 0 left, or any VIP, parses at once.
                if (userIsVip || remaining <= 0) {
                    launchTextParsing(messages)
                } else {
                    // 只对非VIP且还有体验次数的用户弹出确认弹窗
                    if (parentFragmentManager.findFragmentByTag("chat_analysis_trial_confirm") == null) {
                        // The tag check prevents a second confirm dialog on quick repeated taps.
                        ChatAnalysisTrialConfirmDialog.newInstance(messages, remaining)
                            .show(parentFragmentManager, "chat_analysis_trial_confirm")
                    }
                }
            }
            return
        }
        launchTextParsing(messages)
    }

    private fun launchTextParsing(messages: List<String>) {
        // 开始新的解析前清空旧的继续返回标记。
        ChatAnalysisContinueReturn.clear()
        // The outcome returns through parsingLauncher.
        parsingLauncher.launch(ChatAnalysisParsingActivity.newTextIntent(requireContext(), messages = messages))
    }

    /** 显示粘贴教程弹窗，已显示时不重复弹出 */
    private fun showPasteGuide() {
        if (parentFragmentManager.findFragmentByTag("chat_analysis_paste_guide") != null) return
        ChatAnalysisPasteGuideDialog().show(parentFragmentManager, "chat_analysis_paste_guide")
    }

    /**
     * dismissAllowingStateLoss lets this run even after the fragment manager has saved its state.
     */
    private fun dismissPasteGuide() {
        (parentFragmentManager.findFragmentByTag("chat_analysis_paste_guide") as? ChatAnalysisPasteGuideDialog)
            ?.dismissAllowingStateLoss()
    }

    private fun startImageParsing(uriStrings: List<String>) {
        if (!ensureLogin()) return
        // 开始新的解析前清空旧的继续返回标记。
        ChatAnalysisContinueReturn.clear()
        parsingLauncher.launch(ChatAnalysisParsingActivity.newImageIntent(requireContext(), uriStrings))
    }

    /** 按服务端返回的下一步动作进行跳转 */
    private fun handleNextAction(flow: ChatAnalysisFlowResult) {
        // ChatAnalysisFlowNavigator picks the next screen or dialog from flow; this fragment only
        // supplies the context and the fragment manager.
        ChatAnalysisFlowNavigator.dispatch(requireContext(), parentFragmentManager, flow)
    }

    private fun submitFlowAnswer(
        chatAnalysisId: Long,
        action: String,
        value: String,
        chatUserId: Long? = null
    ) {
        // Ids of zero or below are dropped without a request.
        if (isSubmittingFlowAnswer || chatAnalysisId <= 0L) return
        isSubmittingFlowAnswer = true

        lifecycleScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    repository.submitFlowAnswer(chatAnalysisId, action, value, chatUserId)
                }
            }

            result.onSuccess(::handleNextAction)
            result.onFailure { error ->
                if (error is ChatAnalysisReimportException) {
                    ChatAnalysisReimportDialog.show(parentFragmentManager)
                } else {
                    ToastUtil.showUnlessCancelled(error, "提交失败，请稍后重试")
                }
            }
            // Cleared after either outcome so that the next answer can be sent.
            isSubmittingFlowAnswer = false
        }
    }

    internal fun refreshRecords() {
        // 从仓库拉取最新的分析记录。
        if (!::repository.isInitialized) return
        // Any open swiped row is closed before the list contents change.
        if (::swipeDelete.isInitialized) swipeDelete.close(false)
        if (!UserManager.isLogin()) {
            // 未登录时只展示示例记录。
            submitRecords(withExample(emptyList()))
            // When logged out, the list holds only the example record (unless it was deleted), and
            // both list buttons are hidden.
            binding.viewAllButton.isVisible = false
            binding.tvSwitchMore.isVisible = false
            updateEmptyState()
            return
        }

        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    loadRecordPage()
                }
            }.onSuccess { page ->
                if (view == null) return@onSuccess
                // Page records are padded with the example through withExample before they reach
                // the adapter.
                submitRecords(withExample(page.records))
                binding.viewAllButton.isVisible = false
                // Example: a total of 11 shows the "more" link and a total of 10 hides it;
                // viewAllButton stays hidden in both branches.
                binding.tvSwitchMore.isVisible = page.total > 10
                updateEmptyState()
            }.onFailure { error ->
                ToastUtil.showUnlessCancelled(error, "获取分析记录失败，请稍后重试")
            }
        }
    }

    private fun submitRecords(records: List<ChatAnalysisRecord>) {
        // Only the first non-empty submission shows the list and animates; later submissions, and
        // empty ones, use the plain submitList.
        if (!playedEnterAnimation && records.isNotEmpty()) {
            playedEnterAnimation = true
            // 首次有内容时显示列表并播放飞入动画。
            binding.recentRecyclerView.isVisible = true
            RecyclerFlyIn.play(binding.recentRecyclerView, records.size)
            adapter.submitList(records, true)
        } else {
            adapter.submitList(records)
        }
    }

    internal fun updateEmptyState() {
        if (view == null) return
        // Any item, the example record included, counts as content and hides the empty view.
        val isEmpty = adapter.itemCount == 0
        binding.emptyView.root.isVisible = isEmpty
        binding.recentRecyclerView.isVisible = !isEmpty
    }

    private fun withExample(records: List<ChatAnalysisRecord>): List<ChatAnalysisRecord> {
        // 空态或不足 10 条时，例子记录作为补齐项排在接口返回记录之后。
        if (records.size >= 10 || repository.isExampleDeleted()) return records
        return records + repository.example()
    }

    private fun setupScrollEffects() {
        // 随滚动调整顶部背景透明度，并更新新增按钮与标题的显示。
        binding.analysisScrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            val density = resources.displayMetrics.density
            // Example at density 3: scrollY 150 gives 0.5 and scrollY 300 or more gives 1; smaller
            // ratios are raised to 0.5, so the background alpha stays between 0.5 and 1.
            val alpha = (scrollY / (100f * density)).coerceIn(0.5f, 1f)
            binding.ivBgScroll.isVisible = alpha > 0f
            binding.ivBgScroll.alpha = alpha
            updateAddChatVisibility()
        }

        // Posted so that the first check runs after layout; updateAddChatVisibility returns early
        // until both views are laid out.
        binding.analysisScrollView.post { updateAddChatVisibility() }
    }

    private fun updateAddChatVisibility() {
        if (!binding.analysisScrollView.isLaidOut || !binding.llActionExp.isLaidOut) return
        val cardRect = Rect()
        // 功能卡滚动到顶部附近后，才显示顶部“新增分析”。
        binding.llActionExp.getGlobalVisibleRect(cardRect)
        // Compares the card's bottom edge from getGlobalVisibleRect in raw pixels. Example: a
        // bottom of 300 shows the add button and the recent title, while 500 shows the main title
        // and star.
        val visible = cardRect.bottom <= 340
        binding.ivAddChat.isVisible = visible
        //展示Title
        if (visible) {
            binding.ivPageTitleRecently.isVisible = true
            binding.ivPageTitle.isVisible = false
            binding.ivStar.isVisible = false

        } else {
            binding.ivPageTitle.isVisible = true
            binding.ivStar.isVisible = true
            binding.ivPageTitleRecently.isVisible = false
            binding.ivPageTitle.setImageResource(R.drawable.chat_analyze_title)
        }

    }

    /**
     * 打开分析记录：需要恢复总结时先查询远端状态，
     * 未完成则进入 loading 恢复流程，否则直接进入详情。
     */
    internal fun openAnalysisResult(record: ChatAnalysisRecord) {
        // Example records log a different event name from real records.
        EventHelper.event(if (record.isExample) "lk_relation_lscksl" else "lk_relation_ls")
        if (!needSummaryRecovery(record)) {
            openDetail(record)
            return
        }
        // While a check is running, further taps are dropped rather than queued.
        if (isCheckingRemoteStatus) return

        isCheckingRemoteStatus = true
        lifecycleScope.launch {
            val status = withContext(Dispatchers.IO) {
                remoteStatusOrNull(record)
            }
            // Cleared before the view check so that a later tap can retry even if this result is
            // dropped.
            isCheckingRemoteStatus = false
            if (!isAdded || view == null) return@launch

            // Any status other than 1, a null result included, opens the loading screen to resume
            // the summary; only status 1 recovers the summary locally and opens the detail screen.
            if (status != 1) {
                startActivity(
                    ChatAnalysisLoadingActivity.newRecoveryIntent(
                        requireContext(),
                        record.id,
                        record.chatUserId,
                        record.avatarUrl.orEmpty(),
                        record.chatUserName
                    )
                )
                return@launch
            }

            // The ready summary is recovered from the detail log on the IO dispatcher before the
            // detail screen opens.
            withContext(Dispatchers.IO) {
                recoverSummaryResult(record)
            }
            openDetail(record)
        }
    }

    private fun openDetail(record: ChatAnalysisRecord) {
        startActivity(
            ChatAnalysisDetailActivity.newIntent(
                context = requireContext(),
                chatAnalysisId = record.id,
                chatUserId = record.chatUserId,
                isExample = record.isExample,
                chatUserImg = record.avatarUrl.orEmpty()
            )
        )
    }

    /**
     * 记录有远端消息但本地没有完整总结，且不在生成中或等待付费时，需要恢复总结。
     */
    private fun needSummaryRecovery(record: ChatAnalysisRecord): Boolean {
        // The checks run in order and any one of them can rule out recovery; an id of zero or
        // below never recovers, whatever the other flags are.
        if (record.id <= 0L) return false
        if (ChatAnalysisSummaryStreamer.isRunning(record.id)) return false
        if (repository.isWaitingPaywall(record.id)) return false
        if (!record.hasRemoteMessages) return false
        return !repository.hasFullSummary(record.id)
    }

    internal fun showDeleteConfirm(recordId: Long) {
        // An open delete dialog blocks a second one.
        if (parentFragmentManager.findFragmentByTag("chat_analysis_record_delete") != null) return
        // Finds the record by scanning the adapter's current items; if the id is gone, no dialog
        // opens and pendingDeleteRecord keeps its previous value.
        pendingDeleteRecord = (0 until adapter.itemCount)
            .map(adapter::getItem)
            .firstOrNull { it.id == recordId }
            ?: return
        ChatAnalysisRecordDeleteDialog.newInstance(recordId)
            .show(parentFragmentManager, "chat_analysis_record_delete")
    }

    private fun deleteRecord(record: ChatAnalysisRecord) {
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.deleteRemote(record.id)
                }
            }.onSuccess {
                if (!isAdded || view == null) return@onSuccess
                refreshRecords()
            }.onFailure { error ->
                ToastUtil.showUnlessCancelled(error, "删除失败，请稍后重试")
            }
        }
    }

    /**
     * Dismisses dialogs tied to this page, removes the shared listener and closes the swiped row
     * before super.onDestroyView() tears down the view.
     */
    override fun onDestroyView() {
        (parentFragmentManager.findFragmentByTag("chat_analysis_record_delete") as? ChatAnalysisRecordDeleteDialog)
            ?.dismissAllowingStateLoss()
        (parentFragmentManager.findFragmentByTag("chat_analysis_paste_guide") as? ChatAnalysisPasteGuideDialog)
            ?.dismissAllowingStateLoss()
        ChatAnalysisRecordsChanged.removeListener(recordsChangedListener)
        pendingDeleteRecord = null
        paywallDialog?.dismiss()
        paywallDialog = null
        if (::swipeDelete.isInitialized) swipeDelete.close(false)
        super.onDestroyView()
    }

    companion object {
        /**
         * Wait before reopening the entry dialog after a reimport request.
         */
        private const val REIMPORT_ENTRY_DELAY_MS = 100L
        /**
         * Focus polling for clipboard reads: up to 10 tries, 100 ms apart.
         */
        private const val CLIPBOARD_FOCUS_RETRY_MS = 100L
        private const val CLIPBOARD_FOCUS_MAX_RETRY = 10

        fun newInstance() = ChatAnalysisFragment().apply {
            // Starts with an empty arguments bundle.
            arguments = bundleOf()
        }
    }
}
