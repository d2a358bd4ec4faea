/*
 * Shows a keyboard panel of AI reply suggestions, one card per style preset, and streams their
 * text in from a server as it is generated. loadData, the footer retry button and a relation
 * change each launch a coroutine stored in `job`. That coroutine fills the list with placeholder
 * beans, calls `stream`, and patches the beans by position as each chunk arrives. When the stream
 * ends, empty cards are removed or the whole request counts as failed. `content` and `retryNum`
 * are shared between these paths, and detaching the view cancels `job` and clears the list.
 * Picking a card types its text into the editor and closes the panel.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.gson.Gson
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.bean.SuperWordingStreamMessage
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.databinding.ImeSuperWordingReplyBinding
import com.garvevex.ime.databinding.ItemSuperWordingReplyBinding
import com.garvevex.ime.databinding.ItemSuperWordingReplyFooterBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.FlyToBottomRightAnimator
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.SuperWordingRoleCacheHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.safeAddView
import com.garvevex.ime.utils.vibrate
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.customAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import com.zl.recyclerviewext.removeData
import com.zl.recyclerviewext.vertical

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import splitties.views.existingOrNewId

/**
 * Panel container for the streamed reply suggestions. `mBinding` is inflated from `layoutId` by
 * the base container before `init` runs. All network work goes through `lifecycleScope`, so it is
 * tied to the container's lifecycle.
 */
class SuperWordingReplyContainerV3(override val context: Context) :
    BaseContainer<ImeSuperWordingReplyBinding>() {

    /**
     * Holds the most recent streaming coroutine, so a new load or a detach can cancel it before
     * the list is rebuilt.
     */
    private var job: Job? = null
    override val layoutId: Int = R.layout.ime_super_wording_reply

    /**
     * Posts to the root view so the recolouring runs on the UI thread after any pending layout.
     */
    override fun onThemeChange() {
        mBinding.root.post {
            val isDarkMode = ThemeManager.isDarkMode
            mBinding.root.setBackgroundResource(
                if (ThemeManager.isDarkMode) {
                    R.drawable.super_wording_bar_bg_night
                } else {
                    R.drawable.super_wording_bar_bg
                }
            )
            mBinding.superWordingLogo.setImageResource(R.drawable.icon_super_wording)
            mBinding.closeIv.setImageResource(R.drawable.icon_super_wording_close)
            mBinding.replyRecyclerView.backgroundTintList =
                Color.parseColor(if (isDarkMode) "#FF373738" else "#FFFCFCFC").colorToStateList()
            mBinding.loadingContainer.backgroundTintList =
                Color.parseColor(if (isDarkMode) "#FF373738" else "#FFFCFCFC").colorToStateList()
            mBinding.jumpBottomIv.backgroundTintList =
                Color.parseColor(if (isDarkMode) "#FF585B61" else "#ffffff").colorToStateList()
            mBinding.jumpBottomIv.imageTintList =
                Color.parseColor(if (isDarkMode) "#FFDEDEDF" else "#333333").colorToStateList()
            // Item colours are chosen inside the item binder from `ThemeManager.isDarkMode`, so a
            // full rebind is what repaints existing cards in the new theme.
            mBinding.replyRecyclerView.adapter?.notifyDataSetChanged()
        }
    }



    /**
     * Wires the static parts of the panel once: relation button placement, background, list
     * adapters and click handlers.
     */
    override fun init() {

        // 根据横竖屏调整关系按钮的约束
        mBinding.changeRelation.apply {
            // In portrait the relation button sits after the logo; in landscape it is anchored
            // before the close button instead.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                if (isPortrait()) {
                    startToEnd = mBinding.superWordingLogo.existingOrNewId
                    marginStart = marginStart
                    this.goneStartMargin = this.goneStartMargin
                } else {
                    endToStart = mBinding.closeIv.existingOrNewId
                    marginEnd = marginEnd
                    this.goneEndMargin = this.goneEndMargin
                }
            }
        }

        mBinding.root.setBackgroundResource(
            if (ThemeManager.isDarkMode) {
                R.drawable.super_wording_bar_bg_night
            } else {
                R.drawable.super_wording_bar_bg
            }
        )


        setupRecyclerView()
        // The close button first backs out of the relation picker if it is showing and has
        // content. Only a second tap closes the whole panel.
        mBinding.closeIv.clickDelay {
            if (mBinding.selectRelationContainer.visibility == View.VISIBLE && mBinding.selectRelationContainer.childCount != 0) {
                hideSelectRelation()
            } else {
                ImeManager.hideSuperWordingReply()
            }
        }

        mBinding.jumpBottomIv.clickDelay {
            mBinding.replyRecyclerView.smoothScrollToPosition(12)
            hideArrowAnim()
        }
        // Marks the relation button as active with a highlight tint and shows the saved relation
        // name, or "通用" when none is saved. It then hides the first-use tip and opens the picker.
        mBinding.changeRelation.clickDelay {
            val isNight = ThemeManager.isDarkMode
            vibrate()
            val color = if (isNight) "#295E75FA" else "#FFE0E5FF"
            mBinding.changeRelation.text =
                MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
            mBinding.changeRelation.backgroundTintList =
                Color.parseColor(color).colorToStateList()
            mBinding.tipsLayout.root.isVisible = false
            showSelectRelation()
        }
        // 拦截根布局点击，避免点击穿透
        mBinding.root.clickDelay {

        }
        // Applies the theme once at the end so the initial colours match the current mode.
        onThemeChange()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The relation may have changed elsewhere while detached, so the button text and colours
        // are reloaded on each attach.
        refreshChangeRelation()

        // The first-use tip is shown only in portrait, and only while MMKV reports the first open.
        // It hides itself after three seconds.
        if (isPortrait() && MMKVUtil.firstOpenSuperWording()) {
            mBinding.tipsLayout.root.visibility = View.VISIBLE
            delayHideTips()
        }
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Cancelling here stops a stream that would otherwise keep writing into beans of a list
        // that is about to be cleared.
        job?.cancel()
        // The panel starts blank on the next attach; results are not kept between openings.
        mBinding.replyRecyclerView.refreshData(listOf())
        hideSelectRelation()
        mBinding.tipsLayout.root.isVisible = false
    }


    /**
     * Registers two item types on one multi-layout adapter: `SuperWordingReplyBean` renders as a
     * reply card, and a boxed `Int` renders as the footer row.
     */
    private fun setupRecyclerView() {
        mBinding.replyRecyclerView.apply {
            vertical()

            // Adds vertical spacing of 12 dp between items.
            divider(0, 0, getDp(12), 0, 0, true)

            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Disables change animations, because `refreshItem` runs for every streamed chunk
                // and would otherwise cross-fade each card on each update.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            // Both item types must share one adapter that supports several layouts, so any other
            // adapter type is rejected with an exception.
            val replyAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            replyAdapter.registerItemLayout(
                context,
                R.layout.item_super_wording_reply,
                SuperWordingReplyBean::class.java
            ) { viewBinding: ItemSuperWordingReplyBinding, item: SuperWordingReplyBean, position: Int ->
                viewBinding.placeHolder.isVisible = item.content.isNullOrEmpty()
                // The placeholder bars stand in for the label and the text until they arrive, so a
                // card has a fixed shape while loading.
                viewBinding.placeHolder1.isVisible = item.label.isNullOrEmpty()
                // The text stays invisible only while the card is loading and still has no text.
                // Once the first chunk arrives it shows and grows as more text streams in.
                viewBinding.contentTv.isInvisible = item.loading && item.content.isNullOrEmpty()
                // While loading, the refresh icon is disabled and swapped for the loading
                // drawable, which prevents a second request for the same card.
                viewBinding.refreshIv.isEnabled = !item.loading
                viewBinding.refreshIv.setImageResource(
                    if (item.loading) {
                        R.drawable.icon_love_heart_new
                    } else {
                        R.drawable.icon_refresh
                    }
                )
                if (item.loading) {
                    // A card is rebound on every chunk. Starting the animation only when none is
                    // attached keeps it from restarting on each rebind.
                    if (viewBinding.refreshIv.animation == null) {
                        viewBinding.refreshIv.startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.super_wording_loading
                            )
                        )
                    }
                } else {
                    viewBinding.refreshIv.clearAnimation()
                }
                viewBinding.roleNameTv.text = item.label
                viewBinding.contentTv.text = item.content

                // Regenerates just this card: it resets the bean to an empty loading state,
                // redraws it, then streams a new reply for this preset id alone.
                viewBinding.refreshIv.clickDelay {
                    item.loading = true
                    item.content = ""
                    refreshItem(item)
                    retrySingleMsg(item)
                    EventHelper.event("lk_keyboard_chs_cxsc", "stylename" to (item.label ?: ""))
                }

                // Taps during loading only show a toast. Otherwise the card's text replaces the
                // editor input, the panel closes, and the preset is remembered as the last one
                // used. The cached draft text is cleared and the use is reported with the bean id.
                viewBinding.root.clickDelay {
                    if (item.loading) {
                        ImeManager.showToast("正在生成中~")
                    } else {
                        ImeManager.clearInput()
                        ImeManager.input(item.content ?: "")
                        ImeManager.hideSuperWordingReply()
                        SuperWordingRoleCacheHelper.selectPreset(
                            ToneBean(
                                item.id,
                                item.label ?: ""
                            )
                        )
                        MMKVUtil.clearSuperWordingTextCacheBean()
                        ReportHelper.reportSuperWordingPresetUse(item.id)

                        EventHelper.event("lk_keyboard_chs_jgxz", "stylename" to (item.label ?: ""))
                    }
                }
                // Colours are set on every bind from the current theme, which is why
                // `onThemeChange` only needs to notify the adapter.
                val isDark = ThemeManager.isDarkMode
                viewBinding.rootLayout.helper.setBackgroundColorNormal(Color.parseColor(if (isDark) "#FF404042" else "#FFF2F3F7"))
                viewBinding.rootLayout.helper.setBackgroundColorPressed(Color.parseColor(if (isDark) "#FF3D3F4D" else "#FFF0F3FF"))
                viewBinding.roleNameTv.setTextColor(Color.parseColor(if (isDark) "#FF7281DB" else "#E55E75FA"))
                viewBinding.contentTv.setTextColor(Color.parseColor(if (isDark) "#ffffff" else "#222222"))
                viewBinding.placeHolder.backgroundTintList =
                    Color.parseColor(if (isDark) "#CC48484A" else "#FFE9EAF0").colorToStateList()
                viewBinding.placeHolder1.backgroundTintList =
                    Color.parseColor(if (isDark) "#CC48484A" else "#FFE9EAF0").colorToStateList()
                viewBinding.root.apply {
                    // Only the first card gets a 4 dp top margin. Every other card is set back to
                    // 0 explicitly, because recycled views keep the margin of their previous
                    // position.
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            leftMargin,
                            if (position == 0) {
                                getDp(4)
                            } else {
                                0
                            },
                            rightMargin,
                            bottomMargin
                        )
                    }
                }

            }

            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Repeats the animator setup and adapter lookup from above on the same adapter,
                // this time for the footer type.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            val footerAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            // The footer is bound for items of type `Int`; the value itself is ignored.
            // `loadStreamData` appends a `0` to the list to produce this row.
            footerAdapter.registerItemLayout(
                context,
                R.layout.item_super_wording_reply_footer,
                Int::class.javaObjectType
            ) { viewBinding: ItemSuperWordingReplyFooterBinding, _: Int, _: Int ->
                viewBinding.moreStyleTv.clickDelay {
                    // Opens the main activity on the role tab and flags it as coming from this
                    // panel.
                    val intent =
                        Intent(context, MainActivity::class.java)
                    intent.putExtra(
                        "targetPosition", MainActivity.TAB_ROLE
                    )
                    intent.putExtra("superWordingRole", true)

                    // The container starts the activity from a context that is not an Activity, so
                    // `FLAG_ACTIVITY_NEW_TASK` is required. CLEAR_TOP reuses an existing
                    // MainActivity instance if one is on the stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                    context.startActivity(intent)

                    EventHelper.event("lk_keyboard_chs_qtj")
                }
                // Retry clears the cards and reloads the same `content` in retry mode. That mode
                // asks the server for a different preset set via `loadRetryRole` instead of
                // reusing the current presets.
                viewBinding.retryTv.clickDelay {
                    mBinding.replyRecyclerView.refreshData(listOf())
                    loadStreamData(content, retry = true)
                    EventHelper.event("lk_keyboard_chs_hyprs")
                }
            }
        }


    }

    /**
     * Preset id and label passed to the latest `loadData` call.
     */
    private var presetId = 0
    private var presetLabel = ""
    private var retryNum = 0
    /**
     * Text the replies are generated for. Later retries and relation changes reuse it without
     * receiving it again.
     */
    private var content: String = ""
    /**
     * Entry point for a fresh request. Resetting `retryNum` means the next footer retry asks the
     * server for change-preset page 1 again.
     */
    fun loadData(content: String, presetId: Int = 0, presetLabel: String = "") {
        // 需要重置
        retryNum = 0
        this.presetId = presetId
        this.presetLabel = presetLabel
        loadStreamData(content, presetId, presetLabel)
    }

    /**
     * Where the panel was opened from. It is compared with `SuperWordingSource.Bar` when closing
     * after an error.
     */
    private var source: SuperWordingSource? = null

    /**
     * Must be called before the panel can close on an error, since `closeAndKeepEditState` reads
     * this value.
     */
    fun setSource(source: SuperWordingSource) {
        this.source = source
    }

    /**
     * Arrow open and close animations, loaded on first use and reused on every show and hide.
     */
    private val openAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.super_wording_reply_arrow_open)
    }
    private val closeAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.super_wording_reply_arrow_close)
    }


    /**
     * Shows the jump arrow and hides it again on the first touch anywhere in the panel or list.
     * The listeners return false, so the touch still reaches scrolling and clicks.
     */
    private fun startArrowAnim() {
        mBinding.root.setOnTouchListener { _, _ ->
            hideArrowAnim()
            false
        }
        mBinding.replyRecyclerView.setOnTouchListener { _, _ ->
            hideArrowAnim()
            false
        }
        // Makes the arrow visible before starting the open animation, so the animation is actually
        // drawn.
        mBinding.jumpBottomIv.apply {
            isVisible = true
            startAnimation(openAnim)
        }
    }


    /**
     * Starts the close animation at most once. It is skipped while another animation is attached
     * or when the arrow is already hidden, so repeated touches during the close do not restart it.
     */
    private fun hideArrowAnim() {
        if (mBinding.jumpBottomIv.animation == null && mBinding.jumpBottomIv.visibility == View.VISIBLE) {
            mBinding.jumpBottomIv.clearAnimation()
            // The arrow is hidden only when the close animation ends, so it stays visible while it
            // animates out.
            closeAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    mBinding.jumpBottomIv.isVisible = false
                    mBinding.jumpBottomIv.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })

            mBinding.jumpBottomIv.startAnimation(closeAnim)
        }
    }

    /**
     * Any uncaught exception in a streaming coroutine ends up here as error code 0. That code is
     * not 10001 or 10002, so `handlerException` shows the toast and closes while keeping the edit
     * state.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        handlerException(0, "键盘短路了，稍等缓一缓")
    }


    /**
     * Builds a fresh card list and streams replies for it. `retry` switches the presets to
     * server-chosen ones and suppresses the jump arrow. The previous `job` is cancelled first, so
     * two streams never write into the same list.
     */
    private fun loadStreamData(content: String, presetId: Int = 0, presetLabel: String = "", retry: Boolean=false) {
        // The first-use report is sent only once, because `firstUsed()` clears the MMKV flag.
        if (MMKVUtil.isFirstUse) {
            MMKVUtil.firstUsed()
            ReportHelper.report(ReportType.AI_FIRST_USE)
        }

        // Stored before launching so the footer retry and relation changes reuse the same input.
        this@SuperWordingReplyContainerV3.content = content
        job?.cancel()
        job = lifecycleScope.launch(exceptionHandler) {
            // Runs on the launching dispatcher; it only reads MMKV, no network.
            val list = loadStreamRoleList(presetId, presetLabel, retry)
            val addList = arrayListOf<Any>()
            addList.addAll(list)
            // The trailing `0` is the footer row, matched to the `Int` item layout.
            addList.add(0)
            // Cards are inserted one by one, 100 ms apart, under the fly-in animator. The animator
            // is removed 300 ms after the last insert so later streamed refreshes do not animate.
            // The insert index equals the list position only because the list was emptied before
            // this load.
            mBinding.replyRecyclerView.itemAnimator = FlyToBottomRightAnimator()
            mBinding.replyRecyclerView.customAdapter.let { customAdapter ->
                addList.forEachIndexed { index, item ->
                    delay(100)
                    customAdapter.addData(item)
                    customAdapter.notifyItemInserted(index)
                }
            }
            delay(300)
            mBinding.replyRecyclerView.itemAnimator = null
            // In retry mode the beans were created with id 0. Here they get ids and labels from
            // the server by position. If the server returns fewer presets than cards, the extra
            // cards keep id 0.
            if (list.first().id == 0 && retry) {
                loadRetryRole().forEachIndexed { index, bean ->
                    list.getOrNull(index)?.apply {
                        id = bean.id
                        label = bean.label
                        mBinding.replyRecyclerView.refreshItem(this)
                    }
                }
            }

            // Preset ids are sent comma-joined, for example ids 5, 8 and 12 become "5,8,12". Each
            // streamed message is applied to the bean at the same index, and only beans whose text
            // actually changed are redrawn.
            stream(content,
                MMKVUtil.lastSuperWordingRelation()?.id ?: 0,
                list.map { it.id }.joinToString(","),
                { messages ->
                    messages.forEachIndexed { index, message ->
                        list.getOrNull(index)?.let { bean ->
                            if (bean.content != message.message) {
                                bean.content = message.message
                                mBinding.replyRecyclerView.refreshItem(bean)
                            }
                        }
                    }
                },
                {
                    // The jump arrow appears only after a normal load finishes, not after a retry.
                    if (!retry) {
                        startArrowAnim()
                    }
                    // `recyclerViewData` is a new list, so removing cards from the adapter inside
                    // the loop does not disturb the iteration.
                    val models = recyclerViewData
                    // 全部没有内容时按失败处理，否则移除内容为空的元素
                    if (models.all { it.content.isNullOrEmpty() }) {
                        handlerException(0, "键盘短路了，稍等缓一缓")
                    } else {
                        models.forEach {
                            if (it.content.isNullOrEmpty()) {
                                mBinding.replyRecyclerView.removeData(it)
                            } else {
                                if (it.loading) {
                                    it.loading = false
                                    mBinding.replyRecyclerView.refreshItem(it)
                                }
                            }
                        }
                    }
                },
                { errorCode, msg ->
                    // 直接处理异常
                    handlerException(errorCode, msg)
                })
        }
    }

    /**
     * Streams a reply for one card only, using the shared `content` and the current relation. The
     * first parsed message replaces the bean's text on every chunk. The new coroutine becomes
     * `job`, so a detach also cancels it.
     */
    private fun retrySingleMsg(
        superWordingReplyBean: SuperWordingReplyBean
    ) {
        job = lifecycleScope.launch(exceptionHandler) {
            stream(content,
                MMKVUtil.lastSuperWordingRelation()?.id ?: 0,
                superWordingReplyBean.id.toString(),
                { messages ->
                    messages.firstOrNull()?.let { message ->
                        superWordingReplyBean.content = message.message
                        mBinding.replyRecyclerView.refreshItem(superWordingReplyBean)
                    }
                },
                {
                    // Clears the loading flag when the stream ends, even if no text arrived, so
                    // the refresh button works again.
                    superWordingReplyBean.loading = false
                    mBinding.replyRecyclerView.refreshItem(superWordingReplyBean)
                }, { errorCode, message ->
                    // 直接处理异常
                    handlerException(errorCode, message)
                })
        }
    }


    // 切换关系后重新加载回复
    private fun changeRelationLoadData() {
        // Re-requests the replies for the same presets under the newly selected relation. It
        // restarts the retry counter and cancels any running stream.
        retryNum = 0
        job?.cancel()
        job = lifecycleScope.launch(exceptionHandler) {
            val customAdapter = mBinding.replyRecyclerView.customAdapter
            // The list is copied before it is cleared, so the same bean objects and the footer can
            // be re-added. If the adapter has no data, nothing happens.
            val allData = customAdapter.data?.toList() ?: return@launch
            val list = allData.filterIsInstance<SuperWordingReplyBean>()
            // Each bean is reset to an empty loading state as it is re-added with the fly-in
            // animation, so every card shows its placeholder again.
            mBinding.replyRecyclerView.refreshData(listOf())
            mBinding.replyRecyclerView.itemAnimator = FlyToBottomRightAnimator()
            allData.forEachIndexed { index, item ->
                delay(100)
                if (item is SuperWordingReplyBean) {
                    item.loading = true
                    item.content = ""
                }
                customAdapter.addData(item)
                customAdapter.notifyItemInserted(index)
            }
            delay(300)
            mBinding.replyRecyclerView.itemAnimator = null
            stream(content,
                MMKVUtil.lastSuperWordingRelation()?.id ?: 0,
                list.map { it.id }.joinToString(","),
                { messages ->
                    messages.forEachIndexed { index, message ->
                        list.getOrNull(index)?.let { bean ->
                            if (bean.content != message.message) {
                                bean.content = message.message
                                mBinding.replyRecyclerView.refreshItem(bean)
                            }
                        }
                    }
                },
                {
                    // Unlike `loadStreamData`, finishing here never reports a failure when all
                    // cards are empty; the empty cards are simply removed.
                    recyclerViewData.forEach {
                        if (it.content.isNullOrEmpty()) {
                            mBinding.replyRecyclerView.removeData(it)
                        } else {
                            if (it.loading) {
                                it.loading = false
                                mBinding.replyRecyclerView.refreshItem(it)
                            }
                        }
                    }
                },
                { errorCode, msg ->
                    // 直接处理异常
                    handlerException(errorCode, msg)
                })

        }
    }


    /**
     * Sends one streaming request and reads the body incrementally. After each chunk the whole
     * text received so far is re-parsed, and the full message list is passed to `onSuccess`. When
     * reading ends, `handlerStreamJson` decides between `onFinish` and `onFailed`.
     */
    private suspend fun stream(
        content: String,
        relationShipId: Int,
        chatPresetId: String,
        onSuccess: suspend (List<SuperWordingStreamMessage>) -> Unit,
        onFinish: () -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        val response =
            RetrofitUtil.getStreamApiService().superMsgV3(
                content,
                relationShipId,
                chatPresetId
            )
        // An HTTP error status reports the status code with the generic message and skips reading
        // the body.
        if (!response.isSuccessful) {
            onFailed(response.code(), "键盘短路了，稍等缓一缓")
            return
        }
        var resStr = ""
        var resultLst: List<SuperWordingStreamMessage>? = null
        val cbuf = CharArray(9999)
        // With no body, the method returns without calling either callback, so the cards stay in
        // their loading state.
        val body = response.body() ?: return
        val inputStream = body.charStream()
        var readBytes: Int
        try {
            // Blocking reads run on the IO dispatcher, while the callbacks run back on the
            // launching dispatcher where views can be touched. The loop ends when `read` returns
            // -1 at end of stream.
            while ((withContext(Dispatchers.IO) {
                    inputStream.read(
                        cbuf
                    )
                }).also { readBytes = it } != -1) {
                // Only the first `readBytes` characters of the reused buffer are new; later
                // positions still hold data from earlier reads.
                resStr += cbuf.toList().subList(0, readBytes).joinToString("")
                // Because the entire accumulated string is parsed again, a line that is still
                // growing replaces its earlier partial text rather than being appended to it.
                resultLst = parseMessages(resStr)
                if (resultLst.isNotEmpty()) {
                    onSuccess(resultLst)
                }
            }
        } finally {
            // The body is closed even when the coroutine is cancelled while it waits on `read`.
            body.close()
        }
        handlerStreamJson(
            resStr, resultLst, onFinish, onFailed
        )

    }


    /**
     * Sorts a finished stream into success or failure. Any parsed message means success. Otherwise
     * the raw text is tried as a JSON `BaseResponse`: an error response calls `onFailed` with its
     * code and message, while unparseable text or a success response still counts as finished.
     */
    private fun handlerStreamJson(
        resultStr: String,
        resultLst: List<SuperWordingStreamMessage>?,
        onFinish: () -> Unit,
        onFailed: (Int, String) -> Unit,
    ) {
        if (!resultLst.isNullOrEmpty()) {
            onFinish()
            return
        }
        // 没有正常回复时，尝试按错误响应解析
        val bean =
            runCatching { Gson().fromJson(resultStr, BaseResponse::class.java) }.getOrNull()

        if (bean == null || bean.isSuccess) {
            // 流式接口没有报错误时，认为请求成功
            onFinish()
        } else {
            onFailed(bean.code, bean.message ?: "键盘短路了，稍等缓一缓")
        }
    }


    /**
     * Builds the placeholder beans for a load; the count comes from `MMKVUtil.superWordingNum`. A
     * positive `roleId` repeats that one preset. `retry` creates id-0 beans for `loadRetryRole` to
     * fill. Otherwise the user's saved roles are used, topped up from the default presets.
     */
    private fun loadStreamRoleList(roleId: Int = 0, roleLabel: String = "", retry: Boolean=false): MutableList<SuperWordingReplyBean> {
        val count = MMKVUtil.superWordingNum
        val showList = mutableListOf<SuperWordingReplyBean>()
        if (roleId > 0) {
            repeat(count) {
                showList.add(
                    SuperWordingReplyBean(null,
                        roleId,
                        roleLabel,
                        true)
                )
            }
        } else if (retry) {
            repeat(count) {
                showList.add(
                    SuperWordingReplyBean(null,
                        0,
                        null,
                        true)
                )
            }
        } else {
            showList.addAll(
                MMKVUtil.getMyKeyboardSuperWordingRole()
                    .take(count)
                    .map { roleBean ->
                        SuperWordingReplyBean(
                            null,
                            roleBean.id,
                            roleBean.label,
                            true
                        )
                    }
            )
            // Example: count 3, one saved role, defaults [A, B] gives saved, A, B.
            val num = MMKVUtil.superWordingNum - showList.size
            if (num > 0) {
                MMKVUtil.superWordingDefaultPreset.let { defaultList ->
                    repeat(num) {
                        val defaultPreset = defaultList.getOrNull(it)
                        showList.add(
                            if (defaultPreset != null) {
                                SuperWordingReplyBean(
                                    null,
                                    defaultPreset.id,
                                    defaultPreset.name,
                                    loading = true
                                )
                            } else {
                                // When there is no default at that index, the first bean object
                                // itself is appended again. With count 3, one saved role and
                                // defaults [A], the list is saved, A, saved.
                                showList.first()
                            }
                        )
                    }
                }
            }
        }
        return showList
    }

    /**
     * Asks the server for an alternative preset set under the current relation. `retryNum` is
     * pre-incremented, so consecutive retries send 1, 2, 3 and so on until the next `loadData` or
     * relation change resets it. An unsuccessful response or null data yields an empty list.
     */
    private suspend fun loadRetryRole(): List<SuperWordingReplyBean> {
        val response =
            RetrofitUtil.getApiService().getSuperWordingChangePreset(
                MMKVUtil.lastSuperWordingRelation()?.id ?: 0,
                ++retryNum
            )
        return if (response.isSuccess) {
            response.data?.map {
                SuperWordingReplyBean(
                    null,
                    it.id,
                    it.name,
                    true
                )
            } ?: listOf()
        } else {
            listOf()
        }
    }

    /**
     * Swaps the panel content for the relation picker. The picker view is shared, owned by
     * `ImeManager.AIContainer`, and hosted here for as long as it is shown.
     */
    private fun showSelectRelation() {
        mBinding.loadingContainer.isVisible = false
        mBinding.selectRelationContainer.isVisible = true
        mBinding.contentLayout.isVisible = false
        mBinding.superWordingLogo.isVisible = false
        mBinding.changeRelation.isVisible = false
        ImeManager.AIContainer.selectRelationContainer.loadRelation()
        // Choosing a relation closes the picker and reloads every card under the new relation.
        // Closing first puts the reply list back on screen before the reload animates in.
        ImeManager.AIContainer.selectRelationContainer.setSelectRelationListener {
            hideSelectRelation()
            mBinding.changeRelation.text = it.name
            changeRelationLoadData()
            refreshChangeRelation()
        }
        // The shared picker view is attached full size, -1 being MATCH_PARENT for both dimensions.
        // `hideSelectRelation` detaches it again so it can be hosted elsewhere, since a view has
        // only one parent.
        mBinding.selectRelationContainer.safeAddView(
            ImeManager.AIContainer.selectRelationContainer.rootView,
            ViewGroup.LayoutParams(-1, -1)
        )
        ImeManager.AIContainer.selectRelationContainer.hideCloseBtn()
        ImeManager.AIContainer.selectRelationContainer.hideBg()

        if (ThemeManager.isDarkMode) {
            mBinding.root.setBackgroundResource(R.drawable.select_relation_bg_night)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.select_relation_bg)
        }
    }

    /**
     * Restores the reply view and bar background and detaches the shared picker. It is also called
     * on detach, so the picker is never left attached to this panel.
     */
    private fun hideSelectRelation() {
        mBinding.contentLayout.isVisible = true
        mBinding.selectRelationContainer.isVisible = false
        mBinding.superWordingLogo.isVisible = true
        mBinding.changeRelation.isVisible = true
        mBinding.selectRelationContainer.removeAllViews()
        refreshChangeRelation()

        if (ThemeManager.isDarkMode) {
            mBinding.root.setBackgroundResource(R.drawable.super_wording_bar_bg_night)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.super_wording_bar_bg)
        }
    }

    /**
     * Shows the saved relation, or "通用" when there is none. The default label is drawn in a
     * neutral colour and any chosen relation in an accent colour, in both light and dark variants.
     * The tint also resets the highlight that the button's click handler applies.
     */
    private fun refreshChangeRelation() {
        mBinding.changeRelation.apply {
            text = MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
            val isDarkMode = ThemeManager.isDarkMode
            val textColor = if (isDarkMode) {
                if (text == "通用") {
                    "#FFBBBCC7"
                } else {
                    "#FF6F83FA"
                }
            } else {
                if (text == "通用") {
                    "#FF535353"
                } else {
                    "#FF5E75FA"
                }
            }
            backgroundTintList =
                (if (isDarkMode) "#1AFFFFFF" else "#99FFFFFF").toColorInt().colorToStateList()
            setTextColor(textColor.toColorInt())
            compoundDrawableTintList = textColor.toColorInt().colorToStateList()


        }
    }


    /**
     * Closes the panel, passing true and whether it was opened from the bar.
     */
    private fun closeAndKeepEditState() {
        ImeManager.hideSuperWordingReply(true, source == SuperWordingSource.Bar)
    }

    /**
     * Hides the first-use tip after three seconds. Failures of the view update are swallowed by
     * `runCatching`.
     */
    private fun delayHideTips() {
        lifecycleScope.launch {
            delay(3000)
            runCatching {
                mBinding.tipsLayout.root.isVisible = false
            }
        }
    }


    /**
     * Every failure path ends here. A toast is shown first. Codes 10001 and 10002 close the panel
     * and open the purchasing layout; every other code closes while keeping the edit state.
     */
    internal fun handlerException(errorCode: Int, msg: String) {
        ImeManager.showToast(msg)
        if (errorCode == 10001 || errorCode == 10002) {
            ImeManager.hideSuperWordingReply()
            ImeManager.showPurchasingLayout(22)
        } else {
            closeAndKeepEditState()
        }
    }

    /**
     * Parses each line of the form digits||success-or-failure||text, for example "3||success||Hi"
     * gives id 3, success true and message "Hi". Lines in any other shape are skipped, as is text
     * containing a pipe or text empty after trimming. The returned list is in line order.
     */
    private fun parseMessages(input: String): MutableList<SuperWordingStreamMessage> {
        val pattern = "^(\\d+)\\|\\|(success|failure)\\|\\|([^|]+)$".toRegex()
        val matchResults =
            input.trim().lineSequence()
                .mapNotNull { pattern.find(it)?.groupValues }
                .map {
                    SuperWordingStreamMessage(
                        id = it[1].toInt(),
                        success = it[2] == "success",
                        message = it[3].trim()
                    )
                }.filterTo(mutableListOf()) { it.message.isNotEmpty() }
        return matchResults
    }


    /**
     * Reply beans currently in the adapter, copied into a new list without the footer entry; empty
     * if the adapter has no data.
     */
    private val recyclerViewData: MutableList<SuperWordingReplyBean>
        get() =
            mBinding.replyRecyclerView.customAdapter.data?.filterIsInstance<SuperWordingReplyBean>()?.toMutableList()
                ?: mutableListOf()

}
