/*
 * Shows a keyboard panel of AI reply suggestions for the current input, where each row can be
 * refreshed or tapped to replace the input, and a footer offers more styles or a retry. loadData
 * is the entry point: a fresh request clears the list and then takes either the single-output path
 * or the group path. The single-output path inserts loading placeholders one by one, then starts
 * one request per placeholder and gathers their results through a shared onResult callback. The
 * jobs list pairs each coroutine Job with a request id, so a newer batch can cancel older ones,
 * and detaching from the window cancels them all. Choosing a relation in the shared picker cancels
 * every job and re-requests the rows already in the list.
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
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.databinding.ImeSuperWordingReplyBinding
import com.garvevex.ime.databinding.ItemSuperWordingReplyBinding
import com.garvevex.ime.databinding.ItemSuperWordingReplyFooterBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.FlyToBottomRightAnimator
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.SuperWordingLoadingAnimator
import com.garvevex.ime.utils.SuperWordingRoleCacheHelper
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.safeAddView
import com.garvevex.ime.utils.vibrate
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.getCustomAdapter
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import com.zl.recyclerviewext.vertical
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import splitties.views.existingOrNewId

/**
 * <pre>
 * desc   : 超级输入-回复
 * </pre>
 */
class SuperWordingReplyContainer(override val context: Context) :
    BaseContainer<ImeSuperWordingReplyBinding>() {
    /**
     * Set by setSource; it is read only in closeAndKeepEditState, to tell hideSuperWordingReply
     * whether the panel came from SuperWordingSource.Bar.
     */
    private var source: SuperWordingSource? = null

    // 动画
    private val openAnim by lazy {
        // Loaded on first use by startArrowAnim, and the same Animation instance is reused each
        // time the jump arrow is shown.
        AnimationUtils.loadAnimation(context, R.anim.super_wording_reply_arrow_open)
    }
    private val closeAnim by lazy {
        // hideArrowAnim sets a new listener on this shared instance every time it runs, replacing
        // the previous one.
        AnimationUtils.loadAnimation(context, R.anim.super_wording_reply_arrow_close)
    }

    /**
     * 输入的内容
     */
    private var content: String = ""

    /*用于缓存协程的job*/
    private var jobs: MutableList<Pair<String,Job>> = mutableListOf()
    /**
     * Started by showLoading over the three loading images and stopped when the single-output path
     * hides the loading overlay.
     */
    val loadingAnimator = SuperWordingLoadingAnimator()
    override val layoutId: Int = R.layout.ime_super_wording_reply

    /**
     * Posted to the root so the work runs on the view's thread after pending layout.
     * notifyDataSetChanged re-runs every row binder, and each binder reads the dark-mode flag
     * again, so existing rows are recoloured too.
     */
    override fun onThemeChange() {
        mBinding.root.post {
            // Read once for all the tints below; the background call reads the flag again.
            val darkMode = ThemeManager.isDarkMode()
            mBinding.root.setBackgroundResource(
                if (ThemeManager.isDarkMode()) R.drawable.super_wording_bar_bg_night else R.drawable.super_wording_bar_bg
            )
            mBinding.superWordingLogo.setImageResource(R.drawable.icon_super_wording)
            mBinding.closeIv.setImageResource(R.drawable.icon_super_wording_close)
            mBinding.replyRecyclerView.backgroundTintList =
                android.graphics.Color.parseColor(
                    if (darkMode) "#FF373738" else "#FFFCFCFC"
                ).colorToStateList()
            mBinding.loadingContainer.backgroundTintList =
                android.graphics.Color.parseColor(
                    if (darkMode) "#FF373738" else "#FFFCFCFC"
                ).colorToStateList()
            mBinding.jumpBottomIv.backgroundTintList =
                android.graphics.Color.parseColor(
                    if (darkMode) "#FF585B61" else "#ffffff"
                ).colorToStateList()
            mBinding.jumpBottomIv.imageTintList =
                android.graphics.Color.parseColor(
                    if (darkMode) "#FFDEDEDF" else "#333333"
                ).colorToStateList()
            mBinding.replyRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun init() {
        // In portrait the relation button is anchored after the logo; in landscape it is anchored
        // before the close button. The margins are copied first because they are written back
        // after the anchor changes.
        mBinding.changeRelation.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (isPortrait()) {
                // 重新锚定时保留原有边距
                val marginStart = marginStart
                val goneStartMargin = goneStartMargin
                // existingOrNewId gives the view an id if it has none, so the constraint has
                // something to point at.
                startToEnd = mBinding.superWordingLogo.existingOrNewId
                this.marginStart = marginStart
                this.goneStartMargin = goneStartMargin
            } else {
                val marginEnd = marginEnd
                val goneEndMargin = goneEndMargin
                endToStart = mBinding.closeIv.existingOrNewId
                this.marginEnd = marginEnd
                this.goneEndMargin = goneEndMargin
            }
        }
        mBinding.root.setBackgroundResource(
            if (ThemeManager.isDarkMode()) R.drawable.super_wording_bar_bg_night else R.drawable.super_wording_bar_bg
        )
        // The adapter and its two item types are registered here, before the onThemeChange call at
        // the end of init posts its refresh.
        setupRecyclerView()
        // While the relation picker is visible and holds its view, the close button returns to the
        // reply list; otherwise it closes the whole panel.
        mBinding.closeIv.clickDelay {
            VibrateHelper.vibrate()
            // 处理返回选择关系
            if (mBinding.selectRelationContainer.visibility == View.VISIBLE && mBinding.selectRelationContainer.childCount != 0) {
                hideSelectRelation()
            } else {
                ImeManager.hideSuperWordingReply()
            }
        }
        // Scrolls the list, then plays the closing animation on the arrow through hideArrowAnim.
        mBinding.jumpBottomIv.clickDelay {
            VibrateHelper.vibrate()
            mBinding.replyRecyclerView.smoothScrollToPosition(12)
            hideArrowAnim()
        }
        // 切换关系
        mBinding.changeRelation.clickDelay {
            VibrateHelper.vibrate()
            val isDarkMode = ThemeManager.isDarkMode()
            vibrate()
            mBinding.changeRelation.text = MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
            mBinding.changeRelation.backgroundTintList = if (isDarkMode)
                android.graphics.Color.parseColor("#295E75FA").colorToStateList()
            else
                android.graphics.Color.parseColor("#FFE0E5FF").colorToStateList()
            mBinding.tipsLayout.root.isVisible = false
            showSelectRelation()
        }
        // An empty click handler on the root; taps on the panel background trigger no action.
        mBinding.root.clickDelay {  }

        onThemeChange()
    }

    /**
     * Registers two item types on one multi-type adapter: SuperWordingReplyBean rows and a boxed
     * Int footer. Any list built from beans plus a trailing 0 renders the 0 as the footer. Each
     * registration throws RuntimeException when the attached adapter is not a
     * BaseRvMultipleDataBindingAdapter, because the safe cast yields null.
     */
    private fun setupRecyclerView() {
        mBinding.replyRecyclerView.apply {
            vertical()
            divider(0, 0, 12.dp, 0, 0, true)
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Change animations are off, so refreshItem on a row going from loading to loaded
                // redraws in place with no cross-fade.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            // An adapter is created only when none is attached, so calling this again keeps the
            // existing adapter and its data.
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            (adapter as? BaseRvMultipleDataBindingAdapter)?.registerItemLayout(
                context, R.layout.item_super_wording_reply, SuperWordingReplyBean::class.java
            ) { binding: ItemSuperWordingReplyBinding, data: SuperWordingReplyBean, position: Int ->
                binding.placeHolder.isVisible = data.loading || data.content.isNullOrEmpty()
                // placeHolder covers the text while the row is loading or has no content;
                // placeHolder1 covers the label while it is empty, for example for retryGroup rows
                // whose label starts as null.
                binding.placeHolder1.isVisible = data.label.isNullOrEmpty()
                // isInvisible rather than isVisible keeps the text view's space, so the row height
                // does not jump when content arrives.
                binding.contentTv.isInvisible = data.loading
                binding.refreshIv.isEnabled = !data.loading
                // While loading, the refresh icon is disabled, swapped and spun with the loading
                // animation, so the same row cannot be re-requested until it finishes.
                binding.refreshIv.setImageResource(if (data.loading) R.drawable.icon_love_heart_new else R.drawable.icon_refresh)
                if (data.loading) {
                    binding.refreshIv.startAnimation(
                        AnimationUtils.loadAnimation(
                            this.context, R.anim.super_wording_loading
                        )
                    )
                } else {
                    binding.refreshIv.clearAnimation()
                }
                binding.roleNameTv.text = data.label
                binding.contentTv.text = data.content
                // Marks only this row as loading and redraws it, then calls loadData with
                // refreshData set. That skips clearing the list and always takes the group path,
                // even in single-output mode.
                binding.refreshIv.clickDelay {
                    VibrateHelper.vibrate()
                    data.loading = true
                    this@apply.refreshItem(data)
                    // content here is the container's stored text from the last request, not a
                    // value held by the row.
                    loadData(content, refreshData = data)
                    // 埋点
                    EventHelper.event("lk_keyboard_chs_cxsc", "stylename" to (data.label ?: ""))
                }
                // A loading row only shows a toast. A finished row replaces the editor input with
                // its text, closes the panel, records its id and label as the selected preset,
                // clears the cached text and reports the use.
                binding.root.clickDelay {
                    VibrateHelper.vibrate()
                    if (data.loading) {
                        ImeManager.showToast("正在生成中~")
                    } else {
                        // 将数据输出到编辑
                        ImeManager.clearInput()
                        // A row with null content inputs an empty string.
                        ImeManager.input(data.content ?: "")
                        ImeManager.hideSuperWordingReply()
                        SuperWordingRoleCacheHelper.selectPreset(
                            ToneBean(
                            data.id, data.label ?: ""
                        )
                        )
                        MMKVUtil.clearSuperWordingTextCacheBean()
                        // 含义弹窗使用统计
                        ReportHelper.reportSuperWordingPresetUse(data.id)
                        // 埋点
                        EventHelper.event("lk_keyboard_chs_jgxz", "stylename" to (data.label ?: ""))
                    }
                }
                // Colours are chosen on every bind, which is why the notifyDataSetChanged in
                // onThemeChange is enough to re-theme rows.
                val isDarkMode = ThemeManager.isDarkMode()
                binding.rootLayout.helper.run {
                    setBackgroundColorNormal(
                        Color.parseColor(
                            if (isDarkMode) "#FF404042" else "#FFF2F3F7"
                        )
                    )
                    setBackgroundColorPressed(
                        Color.parseColor(
                            if (isDarkMode) "#FF3D3F4D" else "#FFF0F3FF"
                        )
                    )
                }
                binding.roleNameTv.setTextColor(
                    if (isDarkMode) Color.parseColor("#FF7281DB")
                    else Color.parseColor("#E55E75FA")
                )
                binding.contentTv.setTextColor(
                    if (isDarkMode) Color.parseColor("#ffffff")
                    else Color.parseColor("#222222")
                )
                binding.placeHolder.backgroundTintList =
                    if (isDarkMode) Color.parseColor("#CC48484A").colorToStateList()
                    else Color.parseColor("#FFE9EAF0").colorToStateList()
                binding.placeHolder1.backgroundTintList =
                    if (isDarkMode) Color.parseColor("#CC48484A").colorToStateList()
                    else Color.parseColor("#FFE9EAF0").colorToStateList()
                // Only position 0 gets a 4dp top margin; the others are set to 0 explicitly
                // because recycled views keep earlier margins.
                binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    setMargins(leftMargin, if (position == 0) 4.dp else 0, rightMargin, bottomMargin)
                }
            } ?: throw RuntimeException("使用的适配器不支持多样式布局")
            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            (adapter as? BaseRvMultipleDataBindingAdapter)?.registerItemLayout(
                context, R.layout.item_super_wording_reply_footer, Int::class.javaObjectType
            ) { binding: ItemSuperWordingReplyFooterBinding, data: Int, position: Int ->
                binding.moreStyleTv.clickDelay {
                    VibrateHelper.vibrate()
                    // 跳到更多风格
                    this.context.startActivity(
                        Intent(
                            this.context, MainActivity::class.java
                        ).apply {
                            // Opens MainActivity on its role tab with the superWordingRole extra.
                            // NEW_TASK is required if this.context is not an Activity, and
                            // CLEAR_TOP brings an existing MainActivity forward by clearing the
                            // activities above it.
                            putExtra("targetPosition", MainActivity.TAB_ROLE)
                            putExtra("superWordingRole", true)
                            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    EventHelper.event("lk_keyboard_chs_qtj")
                }
                // Empties the list and lets retryGroup rebuild the placeholders with styles
                // fetched from the server.
                binding.retryTv.clickDelay {
                    VibrateHelper.vibrate()
                    mBinding.replyRecyclerView.refreshData(emptyList<SuperWordingReplyBean>())
                    retryGroup(content)
                    EventHelper.event("lk_keyboard_chs_hyprs")
                }
            } ?: throw RuntimeException("使用的适配器不支持多样式布局")
        }
    }

    /**
     * Both touch listeners return false, so scrolling and clicks work as usual while any touch on
     * the panel or the list dismisses the arrow.
     */
    fun startArrowAnim() {
        mBinding.root.setOnTouchListener { v, event ->
            hideArrowAnim()
            false
        }
        mBinding.replyRecyclerView.setOnTouchListener { v, event ->
            hideArrowAnim()
            false
        }
        mBinding.jumpBottomIv.isVisible = true
        mBinding.jumpBottomIv.startAnimation(openAnim)
    }

    /**
     * Does nothing while an Animation object is still attached to the arrow. Otherwise, if the
     * arrow is visible, plays closeAnim and hides the arrow when it ends.
     */
    private fun hideArrowAnim() {
        if (mBinding.jumpBottomIv.animation != null) {
            return
        }
        if (mBinding.jumpBottomIv.isVisible) {
            mBinding.jumpBottomIv.clearAnimation()
            closeAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animatio: Animation?) {
                    mBinding.jumpBottomIv.isVisible = false
                    mBinding.jumpBottomIv.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {}

            })
            mBinding.jumpBottomIv.startAnimation(closeAnim)
        }
    }

    /**
     * Resets retryNum for each call. A fresh request (refreshData null) stores the preset, empties
     * the list and, if single output is enabled, takes the single path. A row refresh keeps the
     * list and stored preset and goes straight to the group path with that row.
     */
    fun loadData(
        content: String,
        presetId: Int = 0,
        presetLabel: String = "",
        refreshData: SuperWordingReplyBean? = null,
    ) {
        retryNum = 0
        if (refreshData == null) {
            this.presetId = presetId
            this.presetLabel = presetLabel
            mBinding.replyRecyclerView.refreshData(emptyList<SuperWordingReplyBean>())
        }

        if (refreshData == null && MMKVUtil.superWordingSingleOutput()) {
            // 单返回流程
            loadReplyWithSingle(content, presetId, presetLabel)
        } else {
            loadReplyWithGroup(content, presetId, refreshData)
        }
    }

    /**
     * Last preset id and label given to a fresh loadData; row refreshes leave them unchanged.
     */
    private var presetId: Int = 0
    private  var presetLabel = ""
    /**
     * Starts one request under requestId and records its Job. Callers of one batch pass the same
     * requestId, so their jobs survive each other while jobs from any other id are cancelled. The
     * full-screen loading overlay appears only when neither a refreshed row nor a placeholder list
     * is supplied.
     */
    private fun loadReplyWithGroup(
        content: String,
        presetId: Int = 0,
        refreshData: SuperWordingReplyBean? = null,
        refreshDatas: List<SuperWordingReplyBean>? = null,
        requestId: String? = null,
        requestIndex: Int? = null,
        onResult: ((Int, String, SuperWordingReplyBean?) -> Unit)? = null,
    ) {
        // The first-use report is sent only once; firstUsed flips the stored flag before
        // reporting.
        if (MMKVUtil.isFirstUse()) {
            // 首次使用
            MMKVUtil.firstUsed()
            ReportHelper.report(ReportType.AI_FIRST_USE)
        }
        // Shadows the parameter; a caller that passes no id starts a new batch and so cancels
        // every earlier job.
        val requestId = requestId ?: UUID.randomUUID().toString()

        if (refreshData == null && refreshDatas == null) {
            showLoading()
        }
        this.content = content
        // A non-zero argument wins, then the refreshed row's id, then 0. Example: presetId 0 with
        // a row of id 7 gives 7.
        val presetId = presetId.takeIf { it != 0 } ?: refreshData?.id ?: 0
        // 请求ai
        jobs.removeIf { 
            (it.first != requestId).apply {
                // removeIf drops the entries for which the block returns true, and apply returns
                // the comparison unchanged, so only the jobs being removed are cancelled.
                if (this) it.second.cancel()
            }
        }
        // If the coroutine fails, the handler reports code 0, an empty message and the row through
        // onResult, so a batch counting results still reaches its total.
        val job = lifecycleScope.launch(CoroutineExceptionHandler { coroutineContext, throwable ->
            onResult?.invoke(
                0, "", refreshData
            )
        }) {

        }
        // Stored with its id so a later batch, relation change or detach can cancel it.
        jobs.add(Pair(requestId,job))
        EventHelper.event("lk_keyboard_chs_sc")
    }

    /**
     * Hides the loading overlay and shows the list unless the picker is open. It then builds
     * getSuperWordingNum placeholders. Each one takes the given preset when set, otherwise the
     * saved tone at the same index, otherwise id 0 and an empty label. Example: three
     * placeholders, no preset and saved tones with ids 5 and 9 give ids 5, 9 and 0.
     */
    private fun loadReplyWithSingle(content: String, presetId: Int = 0, presetLabel: String = "") {
        this.presetId = presetId
        this.content = content
        mBinding.loadingContainer.isVisible = false
        mBinding.contentLayout.isVisible = mBinding.selectRelationContainer.visibility != View.VISIBLE
        loadingAnimator.stop()
        val datas = mutableListOf<SuperWordingReplyBean>()
        val lastSelectTones = MMKVUtil.getMyKeyboardSuperWordingRole()
        val wordingNum = MMKVUtil.getSuperWordingNum()
        for (i in 0 until wordingNum) {
            datas.add(
                SuperWordingReplyBean(
                    content = null,
                    id = if (presetId > 0) presetId else lastSelectTones.getOrNull(i)?.id ?: 0,
                    label = if (presetLabel.isNotEmpty()) presetLabel else lastSelectTones.getOrNull(i)?.label ?: "",
                    loading = true
                )
            )
        }
        // 显示占位并添加到底部，等待请求完成再刷新回复
        showHolderAndRequestSingle(datas)
    }

    /**
     * Appends the rows plus a footer 0 to the adapter and assumes the adapter list starts empty,
     * since each insert notifies its index in the new list; loadData and changeRelationLoadData
     * clear it first. With 3 rows, the four items land at 100, 200, 300 and 400 ms, the requests
     * and scroll start at 500 ms, and the fly-in animator is removed at 800 ms.
     */
    private fun showHolderAndRequestSingle(datas: MutableList<SuperWordingReplyBean>) {
        // datasRef is the caller's own list, marked loading, so the rows updated by the requests
        // are the same objects shown in the adapter.
        val datasRef = datas.apply {
            forEach {
                it.loading = true
            }
        }
        val requestId = UUID.randomUUID().toString()
        // 显示占位
        val datas = mutableListOf<Any>()
        datas.addAll(datasRef)
        datas.add(0)
        // 添加到底部
        mBinding.replyRecyclerView.itemAnimator = FlyToBottomRightAnimator()
        val adapter = mBinding.replyRecyclerView.getCustomAdapter()
        datas.forEachIndexed { index, data ->
            mBinding.replyRecyclerView.postDelayed({
                adapter.addData(data)
                adapter.notifyItemInserted(index)
            }, 100L * (index + 1))
        }
        mBinding.replyRecyclerView.postDelayed({
            mBinding.replyRecyclerView.itemAnimator = null
        }, 100L * (datas.size + 1) + 300)

        // 添加到底部后延迟滚动
        mBinding.replyRecyclerView.postDelayed({
            // 滚动到底部显示占位
            runCatching {
                mBinding.replyRecyclerView.scrollToPosition(0)
                startArrowAnim()
            }

            // Filled by each row's request; the decision below runs once, when the count equals
            // the number of rows.
            val resultList = mutableListOf<Triple<Int, String, SuperWordingReplyBean?>>()

            // The first result with code 10001 or 10002 goes to handlerException. Otherwise, if
            // every code is 0 or more, the first result goes to handlerException. If not, each row
            // whose result has a code of 0 or more and a bean is removed from the adapter.
            val onResult = { code: Int, msg: String, finishData: SuperWordingReplyBean? ->
                resultList.add(Triple(code, msg, finishData))
                if (resultList.size == datasRef.size) {
                   // 有异常先处理异常
                    resultList.firstOrNull { return@firstOrNull it.first == 10001 || it.first == 10002 }?.run {
                        handlerException(first, second)
                    } ?: run {
                        // 有返回成功的。就不删除占位
                       if(resultList.filter { return@filter it.first >= 0 }.size == datasRef.size) {
                           handlerException(resultList.first().first, resultList.first().second)
                       } else {
                           // 非额度不足异常和第一次异常，都需要移除占位
                           resultList.forEachIndexed { index, it ->
                               if (it.first >= 0 && it.third != null) {
                                   // 移除占位
                                   mBinding.replyRecyclerView.getCustomAdapter().apply {
                                       // The removal is notified at the index the row had before
                                       // it was removed.
                                       data?.indexOf(it.third!!)?.let { position ->
                                           data?.remove(it.third!!)
                                           notifyItemRemoved(position)
                                       }
                                   }
                               }
                           }
                       }
                    }
                }
            }
             // 如果有相同的就去除
            val datasDis = datasRef.distinctBy { it.id }
            // If every placeholder has the same non-zero id, one group call carries the whole list
            // as refreshDatas. Otherwise each row gets its own call under the shared requestId
            // with its index and onResult. Example: ids 5, 5, 5 make one call; 5, 9, 0 or 0, 0, 0
            // make three.
            if (datasDis.size == 1 && datasDis.first().id != 0) {
                // 这种情况下走旧流程（请求的id都相同）
                loadReplyWithGroup(content, datasDis.first().id, null, datasRef)
            } else {
                datasRef.forEachIndexed { index, it ->
                    loadReplyWithGroup(
                        content, it.id, it, null, requestId, index, onResult
                    )
                }
            }



        }, 100L * (datas.size + 1))
    }

    /**
     * Stores where the panel was opened from, for closeAndKeepEditState.
     */
    fun setSource(source: SuperWordingSource) {
        this.source = source
    }

    /**
     * Runs everything in one coroutine: it inserts placeholders and a footer 100 ms apart, fetches
     * replacement styles, then requests each row. Its Job is stored under requestId, and the row
     * requests reuse that id, so they do not cancel this coroutine. The Job is added before the
     * body first suspends, and the row requests come only after several delays.
     */
    private fun retryGroup(content: String) {
        val requestId = UUID.randomUUID().toString()
        val job = lifecycleScope.launch {
            val count = MMKVUtil.getSuperWordingNum()
            val datas = mutableListOf<SuperWordingReplyBean>()
            repeat(count) {
                datas.add(SuperWordingReplyBean(content = null, id = 0, label = null, loading = true))
            }
            val datasRef = mutableListOf<Any>()
            datasRef.addAll(datas)
            datasRef.add(0)
            // 添加到底部
            mBinding.replyRecyclerView.itemAnimator = FlyToBottomRightAnimator()
            val adapter = mBinding.replyRecyclerView.getCustomAdapter()
            datasRef.forEachIndexed { index, data ->
                delay(100)
                adapter.addData(data)
                adapter.notifyItemInserted(index)
            }
            delay(300)
            mBinding.replyRecyclerView.itemAnimator = null
            // 获取新的风格并刷新占位
            val retryRoles = try {
                loadRetryRole()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                emptyList()
            }
            // Styles are applied by index. Example: 3 placeholders and 2 styles leave the third
            // with id 0 and a null label; extra styles are ignored.
            retryRoles.forEachIndexed { index, role ->
                datas.getOrNull(index)?.let {
                    it.id = role.id
                    it.label = role.label
                    mBinding.replyRecyclerView.refreshItem(it)
                }
            }
            // 重试
            val resultList = mutableListOf<Triple<Int, String, SuperWordingReplyBean?>>()
            // Same result handling as the single-output path, counted against the retry
            // placeholders.
            val onResult = { code: Int, msg: String, finishData: SuperWordingReplyBean? ->
                resultList.add(Triple(code, msg, finishData))
                if (resultList.size == datas.size) {
                    // 有异常先处理异常
                    resultList.firstOrNull { return@firstOrNull it.first == 10001 || it.first == 10002 }?.run {
                        handlerException(first, second)
                    } ?: run {
                        // 有返回成功的。就不删除占位
                        if(resultList.filter { return@filter it.first >= 0 }.size == datas.size) {
                            handlerException(resultList.first().first, resultList.first().second)
                        } else {
                            // 非额度不足异常和第一次异常，都需要移除占位
                            resultList.forEachIndexed { index, it ->
                                if (it.first >= 0 && it.third != null) {
                                    // 移除占位
                                    mBinding.replyRecyclerView.getCustomAdapter().apply {
                                        data?.indexOf(it.third!!)?.let { position ->
                                            data?.remove(it.third!!)
                                            notifyItemRemoved(position)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Each placeholder is passed as refreshData, so no overlay is shown and its own id is
            // sent.
            datas.forEachIndexed { index, it ->
                loadReplyWithGroup(
                    content, it.id, it, null, requestId, index, onResult
                )
            }
        }
        jobs.add(Pair(requestId,job))
    }

    /**
     * Reset by loadData and relation changes and pre-incremented in loadRetryRole, so the first
     * retry after a reset sends 1, the next 2, and so on.
     */
    private var retryNum = 0

    /**
     * Cancels and drops every job, then takes the bean rows from the adapter (the footer is
     * skipped by the cast) and resets them to loading with empty content. It clears the list and
     * re-inserts those same rows, keeping their ids and labels. toMutableList makes a separate
     * list, so clearing the adapter does not empty the rows being re-requested. If the adapter has
     * no data list, nothing is re-requested.
     */
    private fun changeRelationLoadData() {
        retryNum = 0
        jobs.removeIf {
            it.second.cancel()
            true
        }
        // 获取所有加载中的item
        (mBinding.replyRecyclerView.getCustomAdapter().data?.run {
            map { it as? SuperWordingReplyBean }.filterNotNull().toMutableList()
        })?.run {
            forEach {
                it.loading = true
                it.content = ""
            }
            mBinding.replyRecyclerView.refreshData(emptyList<SuperWordingReplyBean>())
            showHolderAndRequestSingle(this)
        }

    }

    /**
     * Sends the saved relation id, or 0 when none is saved, with the incremented retry count. Each
     * returned preset becomes a loading row with its id and name; a failed response or null data
     * gives an empty list.
     */
    private suspend fun loadRetryRole(): List<SuperWordingReplyBean> {
        val response = RetrofitUtil.apiService.getSuperWordingChangePreset(
            MMKVUtil.lastSuperWordingRelation()?.id ?: 0, ++retryNum
        )
        if (response.isSuccess()) {
            return response.data?.run {
                map {
                    SuperWordingReplyBean(content = null, id = it.id, label = it.name, loading = true)
                }
            } ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Swaps the list, loading overlay, logo and relation button for the shared picker from
     * ImeManager.AIContainer. The picker's view is attached here and removed again by
     * hideSelectRelation. Picking a relation closes the picker, shows its name, re-requests the
     * current rows and restyles the button.
     */
    private fun showSelectRelation() {
        mBinding.loadingContainer.isVisible = false
        mBinding.selectRelationContainer.isVisible = true
        mBinding.contentLayout.isVisible = false
        mBinding.superWordingLogo.isVisible = false
        mBinding.changeRelation.isVisible = false
        ImeManager.AIContainer.selectRelationContainer.loadRelation()
        ImeManager.AIContainer.selectRelationContainer.setSelectRelationListener {
            hideSelectRelation()
            mBinding.changeRelation.text = it.name
            retryNum = 0
            changeRelationLoadData()
            refreshChangeRelation()
        }
        mBinding.selectRelationContainer.safeAddView(ImeManager.AIContainer.selectRelationContainer.rootView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ))
        ImeManager.AIContainer.selectRelationContainer.hideCloseBtn()
        ImeManager.AIContainer.selectRelationContainer.hideBg()
        if (ThemeManager.isDarkMode()) {
            mBinding.root.setBackgroundResource(R.drawable.select_relation_bg_night)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.select_relation_bg)
        }
    }
    /**
     * Restores the list and header and detaches the picker view. The loading overlay comes back
     * only when some job is still active and single output is off, because in single mode the rows
     * show their own loading state.
     */
    private fun hideSelectRelation() {
        mBinding.contentLayout.isVisible = true
        mBinding.selectRelationContainer.isVisible = false
        mBinding.superWordingLogo.isVisible = true
        mBinding.changeRelation.isVisible = true
        mBinding.selectRelationContainer.removeAllViews()
        // 如果还有加载中的就显示加载
        if (jobs.let { 
            it.any {
                it.second.isActive
            }
            } && MMKVUtil.superWordingSingleOutput().not()) {
            showLoading()
        }
        refreshChangeRelation()
        if (ThemeManager.isDarkMode()) {
            mBinding.root.setBackgroundResource(R.drawable.super_wording_bar_bg_night)
        } else {
            mBinding.root.setBackgroundResource(R.drawable.super_wording_bar_bg)
        }
    }
    /**
     * Shows the overlay over the list and animates the three loading images.
     */
    fun showLoading() {
        mBinding.loadingContainer.isVisible = true
        mBinding.contentLayout.isVisible = false
        loadingAnimator.start(
            listOf(
                mBinding.img1,
                mBinding.img2,
                mBinding.img3
            )
        )
    }

    /**
     * Refreshes the relation button on each attach. First-use tips are shown only in portrait and
     * hide after 3 seconds.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        refreshChangeRelation()
        if (isPortrait() && MMKVUtil.firstOpenSuperWording()) {
            mBinding.tipsLayout.root.isVisible = true
            delayHideTips()
        }
    }

    /**
     * Jobs are cancelled before hideSelectRelation runs, so no job is active and the loading
     * overlay is not shown again while detaching.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        jobs.removeAll {
            it.second.cancel()
            true
        }
        mBinding.replyRecyclerView.refreshData(emptyList<Any>())
        hideSelectRelation()
        mBinding.tipsLayout.root.isVisible = false
    }

    /**
     * The colour depends on whether the text equals the fallback label. Example: in light mode
     * with no saved relation it uses #FF535353; with a saved relation it uses #FF5E75FA. Text and
     * drawable share that colour.
     */
    private fun refreshChangeRelation() {
        val tv = mBinding.changeRelation
        tv.text = MMKVUtil.lastSuperWordingRelation()?.name ?: "通用"
        val isDarkMode = ThemeManager.isDarkMode()
        val color = if (isDarkMode) {
            if (tv.text == "通用") "#FFBBBCC7" else "#FF6F83FA"
        } else {
            if (tv.text == "通用") "#FF535353" else "#FF5E75FA"
        }
        tv.backgroundTintList = (if (isDarkMode) Color.parseColor("#1AFFFFFF") else Color.parseColor("#99FFFFFF")).colorToStateList()
        tv.setTextColor(Color.parseColor(color))
        tv.compoundDrawableTintList = Color.parseColor(color).colorToStateList()
    }

    /**
     * Closes the panel, passing true and whether the source is Bar.
     */
    private fun closeAndKeepEditState() {
        ImeManager.hideSuperWordingReply(true, source == SuperWordingSource.Bar)
    }

    /**
     * runCatching guards the delayed hide, since the view may no longer be usable after 3 seconds.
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
     * Always shows msg first. Codes 10001 and 10002 close the panel and open the purchasing layout
     * with argument 22; any other code closes through closeAndKeepEditState.
     */
    fun handlerException(code: Int, msg: String) {
        ImeManager.showToast(msg)
        if (code == 10001 || code == 10002) {
            ImeManager.hideSuperWordingReply()
            ImeManager.showPurchasingLayout(22)
        } else {
            closeAndKeepEditState()
        }
    }
}
