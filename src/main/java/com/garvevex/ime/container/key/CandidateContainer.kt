/*
 * The keyboard's candidate area: it observes ImeEngine's candidate, pinyin-list and pre-input
 * LiveData and draws them as a sidebar of pinyin choices, a grid of candidates and a scrolling
 * pre-input line. init must run before the rest. It resets the setup flag, builds the sidebar
 * adapter and delete key, and re-registers the observers. Each candidate list is packed into rows,
 * with a Unit marker after every row, and stored in candidateRealData, which the grid's span
 * lookup reads by position. An empty candidate list and the fold button both call foldListener.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.CandidateWrapper
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.FunctionKeyHelper
import com.garvevex.ime.container.bindCandidate
import com.garvevex.ime.container.bindCandidateDel
import com.garvevex.ime.container.bindBg
import com.garvevex.ime.container.bindData
import com.garvevex.ime.databinding.ImeCandidateBinding
import com.garvevex.ime.databinding.ItemCandidateLineBinding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemSidebarCandidateBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isPreSwitch
import com.garvevex.ime.def.isT9
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.CandidateHelper
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

/**
 * "候选区" 键盘区域
 */

class CandidateContainer(override val context: Context, val foldListener: () -> Unit) :
    BaseContainer<ImeCandidateBinding>() {
    /**
     * Guards the one-time setup of the candidate grid's layout manager and item layouts; init
     * clears it so a rebuilt view gets them again.
     */
    private var candidateRecyclerViewInitialized = false
    /**
     * Flat list of row items and Unit separators; kept as a field because the span lookup lambda
     * reads it by adapter position at layout time.
     */
    private var candidateRealData: List<Any> = emptyList()

    override val layoutId: Int
        get() = R.layout.ime_candidate

    override fun init() {
        candidateRecyclerViewInitialized = false

        setupSideBarRecyclerView()
        setupDelKey()

        val owner = this
        // Removing first keeps repeated init calls from stacking duplicate observers on the same
        // owner.
        ImeEngine.candidateLiveData.removeObservers(owner)
        ImeEngine.pinyinListLiveData.removeObservers(owner)
        ImeEngine.preInputStrLiveData.removeObservers(owner)
        ImeEngine.candidateLiveData.observe(owner) {
            // Null or empty means there is nothing to show, so the panel folds instead of drawing
            // an empty grid.
            if (it.isNullOrEmpty()) {
                // 无候选词
                foldListener.invoke()
            } else {
                setupCandidateRecyclerView(it)
            }
        }
        ImeEngine.pinyinListLiveData.observe(owner) { onPinyinListChange(it!!) }
        mBinding.foldIv.clickDelay {
            VibrateHelper.vibrate()
            foldListener.invoke()
        }

        ImeEngine.preInputStrLiveData.observe(owner) {
            // The text is shown only when the mode helper asks for the pre-input view and the
            // string is non-empty; otherwise it is cleared.
            val str = when {
                ImeModeSwitchHelper.needShowPreInputView() && it!!.isNotEmpty() -> it
                else -> ""
            }
            mBinding.preInputTv.text = str
            // Posted so it runs after the new text is laid out; the large x offset scrolls toward
            // the end of the text, where the newest input sits.
            mBinding.preInputScrollView.post {
                mBinding.preInputScrollView.scrollTo(10000, 0)
            }
        }
        // Typeface.create with a numeric weight exists only from API 28; 500 is medium weight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mBinding.preInputTv.typeface =
                Typeface.create(null as Typeface?, 500, false)
        }

        onThemeChange()
    }

    override fun onThemeChange() {
        mBinding.foldIv.imageTintList = (ThemeManager.activeTheme.candFontColor.transAlpha(0.7f)).colorToStateList()
        mBinding.line.apply {
            setBackgroundColor(ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f))
        }
        mBinding.sideBarRecyclerView.apply {
            setBackgroundColor(ThemeManager.activeTheme.accentKeyBackgroundColor)
        }
        mBinding.preInputTv.setTextColor(ThemeManager.activeTheme.candFontColor)
    }

    override fun onPinyinListChange(pinyinList: List<String>) {
        super.onPinyinListChange(pinyinList)
        // Replaces the sidebar items and returns to the top; runCatching swallows any exception
        // from the scroll, and the delete key is bound again.
        mBinding.sideBarRecyclerView.refreshData(pinyinList)
        runCatching {
            mBinding.sideBarRecyclerView.scrollToPosition(0)
        }
        setupDelKey()
    }

    private fun setupSideBarRecyclerView() {
        val sideBarRecyclerView = mBinding.sideBarRecyclerView
        sideBarRecyclerView.vertical()
        sideBarRecyclerView.divider(
            ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f),
            0.25f.getDp(),
            0.25f.getDp(),
            true
        )
        // ColorStateList takes the first matching state, so the pressed colour must come before
        // the empty array, which matches every state.
        val csl = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(
                ThemeManager.activeTheme.funcBtnPressFontColor,
                ThemeManager.activeTheme.accentKeyTextColor
            )
        )
        (sideBarRecyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Without change animations, refreshed items swap in place instead of cross-fading.
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        // An existing adapter is reused; any adapter of another type makes the cast fail and
        // throws.
        if (sideBarRecyclerView.adapter == null) {
            sideBarRecyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        val adapter = sideBarRecyclerView.adapter as? BaseRvMultipleDataBindingAdapter
            ?: throw RuntimeException("使用的适配器不支持多样式布局")
        // String items use this layout; a tap selects the pinyin at the bound position.
        adapter.registerItemLayout(
            sideBarRecyclerView.context,
            R.layout.item_sidebar_candidate,
            String::class.java
        ) { binding: ItemSidebarCandidateBinding, imeKey: String, position: Int ->
            binding.apply {
                bindData(imeKey)
                labelTv.setTextColor(csl)
                labelTv.bindBg(0, 0, ThemeManager.activeTheme.funcBtnPressBgColor, false)
                labelTv.clickDelay(0) {
                    VibrateHelper.vibrate()
                    selectPinyin(position)
                }
            }
        }
    }

    private fun setupCandidateRecyclerView(datas: List<String>) {
        mBinding.sideBarRecyclerView.apply {
            // The sidebar shows only in T9 mode, or in pre-switch mode when the last mode outside
            // pre-switch was T9.
            visibility = if (isT9(ImeModeSwitchHelper.curMode())
                || (isPreSwitch(ImeModeSwitchHelper.curMode()) && isT9(ImeModeSwitchHelper.lastKeyModeExcludePreSwitch()))
            ) View.VISIBLE else View.GONE
        }

        val recyclerView = mBinding.candidateRecyclerView
        candidateRealData = ArrayList<Any>().apply {
            // Each packed group is copied in and followed by Unit, which renders as a separator
            // line; groups [A,B] and [C] become [A,B,Unit,C,Unit].
            CandidateHelper.candidatePacket(datas, 325.getDp(), 18).forEach {
                addAll(
                    ArrayList<Any>().apply {
                        addAll(it)
                        add(Unit) // 补充一个换行Item
                    }
                )
            }
        }

        if (!candidateRecyclerViewInitialized || recyclerView.adapter == null) {
            // The span count is 325dp in pixels, so spans act as pixels. An item's span is its
            // group's groupMaxSpanSize clamped to [65dp, 325dp], minus 2. Non-wrapper items such
            // as Unit take the full width minus 2. If getDp gives 650 and 130, a groupMaxSpanSize
            // of 100 becomes 128 and a Unit gets 648.
            val columnCount = 325.getDp()
            val maxItemWidth = 65.getDp()
            val csl = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(
                    ThemeManager.activeTheme.candSelectedFontColor,
                    ThemeManager.activeTheme.candFontColor
                )
            )
            recyclerView.vertical(columnCount,
                spanSizeLookup = {
                    val candidateWrapper = candidateRealData.getOrNull(it) as? CandidateWrapper
                    val calculSize = (candidateWrapper?.groupMaxSpanSize ?: columnCount).coerceIn(maxItemWidth, columnCount)
                    calculSize - 2
                })

            (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (recyclerView.adapter == null) {
                recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
            }
            val candidateAdapter = recyclerView.adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            candidateAdapter.registerItemLayout(
                recyclerView.context,
                R.layout.item_key_26,
                CandidateWrapper::class.java
            ) { binding: ItemKey26Binding, data: CandidateWrapper, _: Int ->
                binding.apply {
                    rootLayout.disableCustomSlop()
                    bindCandidate(
                        data.candidate,
                    )
                    rootLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                        // Key height is 45.5dp in portrait and 34dp in landscape.
                        height = if (ImeManager.isPortrait) 45.5f.getDp() else 34.getDp()
                    }
                    labelTv.setTextColor(csl)
                    labelTv.setTextSize(18f)
                }
                binding.clickDelay {
                    VibrateHelper.vibrate()
                    // sourceIndex is used, not the adapter position, because the flat list also
                    // holds the Unit separators.
                    selectCandidate(data.sourceIndex)
                }
            }

            (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (recyclerView.adapter == null) {
                recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
            }
            val lineAdapter = recyclerView.adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            // Unit items render as theme-tinted separator lines.
            lineAdapter.registerItemLayout(
                recyclerView.context,
                R.layout.item_candidate_line,
                Unit::class.java
            ) { binding: ItemCandidateLineBinding, _: Unit, _: Int ->
                binding.apply {
                    root.setBackgroundColor(ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f))
                }
            }
            // Set only after every layout is registered, so later lists skip setup and only
            // refresh.
            candidateRecyclerViewInitialized = true
        }
        // Runs on every update and after candidateRealData is assigned, so the span lookup sees
        // the same data the adapter shows.
        recyclerView.refreshData(candidateRealData)
    }

    private fun setupDelKey() {
        mBinding.itemDelLayout.bindCandidateDel(ImeKeyDef.PresetDef.KEY_DEL) {
            // In handwriting mode the engine's key state is cleared and a raw DEL key event is
            // sent; other modes pass the key to FunctionKeyHelper.
            if (ImeModeSwitchHelper.curMode().isHandwrite()) {
                ImeEngine.clearKey()
                ImeManager.inputDownEvent(KeyEvent.KEYCODE_DEL)
            } else {
                FunctionKeyHelper.processFunctionKey(it)
            }
        }
    }

}
