/*
 * Builds and drives a T9-style numeric keyboard panel: a three-column key grid, a side list of
 * symbols, an optional side list of pinyin, a candidate list, and fixed symbol, delete, space and
 * enter keys. init subscribes to the engine's pinyin and candidate LiveData, so each emission
 * refreshes the pinyin side list or rebuilds the candidate list. Taps go back through the base
 * container's inputKey, inputSymbol, selectPinyin and selectCandidate. Theme colours are read from
 * ThemeManager.activeTheme each time an item binds. onThemeChange only refreshes lists that
 * already have an adapter, so the setup methods must run before it, as init does.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.CandidateWrapper
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindBg
import com.garvevex.ime.container.bindCandidate
import com.garvevex.ime.container.bindData
import com.garvevex.ime.container.bindEnterKey
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.databinding.ImeKey9Binding
import com.garvevex.ime.databinding.ItemCandidateLineBinding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemKey9Binding
import com.garvevex.ime.databinding.ItemSidebarCandidateBinding
import com.garvevex.ime.databinding.ItemSidebarSymbolBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isHalfAngle
import com.garvevex.ime.def.isNumber
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.CandidateHelper
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.addShadow
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.createRoundedDrawable
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

class Key9NumberContainer(override val context: Context) : BaseContainer<ImeKey9Binding>() {
    override val layoutId: Int
        get() = R.layout.ime_key_9

    /**
     * Removing each observer before adding it means a repeated init leaves one observer per
     * LiveData, so each emission triggers one refresh. onThemeChange runs last because it
     * refreshes only lists whose adapters the setup calls have already created.
     */
    override fun init() {
        //注册拼音列表观察者
        ImeEngine.pinyinListLiveData.removeObservers(this)
        ImeEngine.pinyinListLiveData.observe(this) {
            onPinyinListChange(it)
        }

        //注册候选词观察者
        ImeEngine.candidateLiveData.removeObservers(this)
        // Each candidate emission rebuilds the candidate list and rebinds the space key.
        ImeEngine.candidateLiveData.observe(this) {
            setupCandidateRecyclerView(it)
        }

        //初始化主键盘
        setupKeyRecyclerView()

        setupSymbolRecyclerView()

        //侧边拼音列表
        setupSideBarRecyclerView()

        startListener()

        //初始化主题
        onThemeChange()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Resets the symbol list to its top on each attach; runCatching swallows any exception the
        // scroll throws.
        kotlin.runCatching {
            mBinding.symbolRecyclerView.scrollToPosition(0)
        }
    }

    /**
     * Rebinds the fixed keys and re-feeds the lists, so their item binders read the current theme
     * colours again.
     */
    override fun onThemeChange() {
        //初始化按钮
        setOtherKey(mBinding)

        //刷新侧边符号列表
        if (mBinding.symbolRecyclerView.adapter != null) {
            // Only refreshes once setupSymbolRecyclerView has created the adapter; before that no
            // item layout is registered.
            mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.Number.T9))
        }

        //刷新主键盘
        if (mBinding.keyRecyclerView.adapter != null) {
            mBinding.keyRecyclerView.refreshData(ImeKeyDef.Number.getKEY9())
        }

        // The theme's keyRadius is converted with getDp and used both for the corner radius and
        // for the shadow, so the two match.
        val drawable = getDp(ThemeManager.activeTheme.keyRadius).createRoundedDrawable()
        drawable.setColor(
            ThemeManager.activeTheme.accentKeyBackgroundColor.colorToStateList()
        )
        mBinding.symbolRecyclerView.background = drawable.addShadow(getDp(ThemeManager.activeTheme.keyRadius))

        //卡片圆角
        mBinding.cardView?.radius = getDp(ThemeManager.activeTheme.keyRadius).toFloat()

        //侧边拼音列表背景色
        mBinding.sideBarRecyclerView?.setBackgroundColor(ThemeManager.activeTheme.accentKeyBackgroundColor)

        //左侧容器背景色
        mBinding.landLeftLayout?.setCardBackgroundColor(ThemeManager.activeTheme.keyBackgroundColor)
    }

    override fun onPinyinListChange(pinyinList: List<String>) {
        super.onPinyinListChange(pinyinList)
        // Skipped when the side list is absent from this layout or has no adapter yet;
        // setupSideBarRecyclerView loads no data, so this observer is its only data source.
        mBinding.sideBarRecyclerView?.let {
            if (it.adapter != null) {
                it.refreshData(pinyinList)
            }
        }
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        // KEY_ENTER is a shared preset, so its state is changed first and then rebound, making the
        // drawn key follow the editor state.
        ImeKeyDef.PresetDef.KEY_ENTER.changeState(state)
        mBinding.itemEnterLayout.bindEnterKey(ImeKeyDef.PresetDef.KEY_ENTER) {
            inputKey(it)
        }
    }

    private fun setupKeyRecyclerView() {
        mBinding.keyRecyclerView.apply {
            // Three columns, with the divider spacing slightly wider in landscape (3dp) than in
            // portrait (2.3dp).
            vertical(3, outerStartDivider = true)
            if (ImeManager.isPortrait()) {
                divider(0, getDp(2.3f), getDp(2.3f))
            } else {
                divider(0, getDp(2.3f), getDp(3f))
            }

            (itemAnimator as? SimpleItemAnimator)?.apply {
                // Change animations are off so that refreshData rebinding items does not
                // cross-fade them.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            // An adapter of any other type makes this throw instead of binding with the wrong
            // adapter.
            val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_key_9,
                IImeKey::class.java
            ) { binding: ItemKey9Binding, data: IImeKey, _: Int ->
                binding.bindData(data)

                // Digit-only labels and "." get 22 in portrait and 18 otherwise; other labels get
                // 14 in landscape and 15 otherwise. For example, "5" in portrait gets 22.
                binding.labelTv.setTextSize(
                    if (TextUtils.isDigitsOnly(data.name) || data.name == ".") {
                        if (isPortrait()) 22f else 18f
                    } else {
                        if (isLandscape()) 14f else 15f
                    }
                )

                binding.rootLayout.updateLayoutParams {
                    // Row height is 50.93dp in portrait and 36dp otherwise.
                    height = if (ImeManager.isPortrait()) getDp(50.93f) else getDp(36)
                }

                //点击事件
                binding.clickDelay(0) {
                    // clickDelay(0) gives no debounce delay; each tap vibrates, then sends the
                    // key.
                    VibrateHelper.vibrate()
                    inputKey(data)
                }
            }
            refreshData(ImeKeyDef.Number.getKEY9())
        }

    }

    private fun setupSymbolRecyclerView() {
        mBinding.symbolRecyclerView.apply {
            // Single-column symbol list with hairline dividers in the accent text colour at 10%
            // alpha.
            vertical()
            divider(transAlpha(ThemeManager.activeTheme.accentKeyTextColor, 0.1f), getDp(0.25f))

            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_sidebar_symbol,
                String::class.java
            ) { binding: ItemSidebarSymbolBinding, data: String, position: Int ->
                binding.bindData(data)
                binding.labelTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The label's aspect ratio is 66:40.5 in portrait, which is taller than the
                    // landscape ratio of 70:30.
                    dimensionRatio = if (ImeManager.isPortrait()) {
                        "66:40.5"
                    } else {
                        "70:30"
                    }
                }
                //点击事件
                binding.clickDelay(0) {
                    // Entries from the T9 side symbol set are typed directly; any other entry is
                    // treated as a pinyin choice at its list position.
                    if (SymbolDef.getSideBarSymbols(ImeModeDef.Cn.Number.T9).contains(data)) {
                        inputSymbol(data)
                    } else {
                        ImeEngine.selectPinyin(position)
                    }
                }
            }
            refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.Number.T9))
        }
    }

    private fun setOtherKey(binding: ImeKey9Binding) {
        //符号
        binding.itemSymbolLayout.bindData(ImeKeyDef.PresetDef.KEY_SYMBOL) {
            inputKey(it)
        }
        //退格
        binding.itemDelLayout.bindData(ImeKeyDef.PresetDef.KEY_DEL) {
            inputKey(it)
        }
        //空格
        binding.itemReinputLayout.bindData(ImeKeyDef.PresetDef.KEY_SPACE_TEXT)
        // Space is bound without a callback, so its click is attached separately;
        // setupCandidateRecyclerView repeats this on each candidate emission.
        binding.itemReinputLayout.clickDelay(0) {
            inputKey(ImeKeyDef.PresetDef.KEY_SPACE_TEXT)
        }
        //回车
        binding.itemEnterLayout.bindEnterKey(ImeKeyDef.PresetDef.KEY_ENTER) {
            inputKey(it)
        }
    }

    private fun setupSideBarRecyclerView() {
        //侧边拼音列表
        mBinding.sideBarRecyclerView?.apply {
            vertical()
            divider(
                transAlpha(ThemeManager.activeTheme.accentKeyTextColor, 0.1f),
                getDp(0.25f), getDp(0.25f), true
            )
            // The first matching state set wins, so the pressed entry must come before the empty
            // set, which matches every state.
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), // 按下
                    intArrayOf(),// 默认
                ),
                intArrayOf(ThemeManager.activeTheme.funcBtnPressFontColor, ThemeManager.activeTheme.accentKeyTextColor)
            )

            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_sidebar_candidate,
                String::class.java
            ) { binding: ItemSidebarCandidateBinding, data: String, position: Int ->
                binding.bindData(data)
                binding.labelTv.setTextColor(colorStateList)
                binding.labelTv.bindBg(
                    0,
                    0,
                    ThemeManager.activeTheme.funcBtnPressBgColor,
                    false
                )
                binding.labelTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "65:40.5"
                }
                //点击事件
                binding.labelTv.clickDelay(0) {
                    // Empty entries ignore taps; a non-empty entry selects the pinyin at its
                    // position.
                    if (data.isNotEmpty()) {
                        selectPinyin(position)
                    }
                }
            }
        }
    }

    fun setupCandidateRecyclerView(datas: List<String>) {
        mBinding.itemReinputLayout.bindData(ImeKeyDef.PresetDef.KEY_SPACE_TEXT)
        mBinding.itemReinputLayout.clickDelay(0) {
            inputKey(ImeKeyDef.PresetDef.KEY_SPACE_TEXT)
        }
        // The label is shown and the icon hidden, so the space key always appears as text here.
        mBinding.itemReinputLayout.labelTv.isVisible = true
        mBinding.itemReinputLayout.iconIv.isGone = true
        // isCandidate is true when the engine sent no candidates, and the list then shows used
        // characters for the current mode.
        val isCandidate = datas.isEmpty()
        val currentDatas = datas.ifEmpty {
            //无候选时显示常用字符
            UsedCharacterDao.allUsedCharacter(ImeModeSwitchHelper.curMode().isNumber()).toList()
        }
        mBinding.candidateRecyclerView?.apply {
            // 按宽度分组，每组末尾插入分隔线
            val flattenList = CandidateHelper.candidatePacket(currentDatas, getDp(325), 15)
                .flatMap { group ->
                    group.toMutableList<Any?>().apply { add(Unit) }
                }
            // Index of the first real item, used to highlight it; this is -1 when the list has
            // none.
            val firstCandidateIndex = flattenList.indexOfFirst { it is CandidateWrapper }
            val maxWidth = getDp(325)
            // Total span is 325dp. Each item takes its row's groupMaxSpanSize clamped to
            // 65dp–325dp, minus 2, and a Unit separator falls back to 325dp - 2, so it fills the
            // row.
            vertical(maxWidth) { position ->
                ((flattenList[position] as? CandidateWrapper)?.groupMaxSpanSize ?: getDp(325))
                    .coerceIn(getDp(65), maxWidth) - 2
            }
            // Normal items use the selected colour only while pressed and the regular candidate
            // colour otherwise.
            val candFontColor = listOf(
                ThemeManager.activeTheme.candSelectedFontColor,
                ThemeManager.activeTheme.candFontColor
            ).toIntArray()
            val defColorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), // 按下
                    intArrayOf(),// 默认
                ),
                candFontColor
            )
            // The highlighted item keeps the selected colour in both states.
            val selectedCandFontColor = listOf(
                ThemeManager.activeTheme.candSelectedFontColor,
                ThemeManager.activeTheme.candSelectedFontColor,
            ).toIntArray()
            val selectedColorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), // 按下
                    intArrayOf(),// 默认
                ),
                selectedCandFontColor
            )

            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            // This is the same adapter that later also registers the Unit separator layout, so one
            // list mixes both item types.
            val candidateAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            candidateAdapter.registerItemLayout(
                context,
                R.layout.item_key_26,
                CandidateWrapper::class.java
            ) { binding: ItemKey26Binding, item: CandidateWrapper, position: Int ->
                binding.rootLayout.disableCustomSlop()
                binding.bindCandidate(item.candidate)
                binding.rootLayout.updateLayoutParams {
                    height = getDp(40.5f)
                }
                binding.labelTv.setTextSize(15f)
                //半角符号且为中文模式时显示半角标识
                binding.halfFlagTv.isVisible =
                    item.candidate.isHalfAngle() && ImeModeSwitchHelper.curMode().isCn()

                // Only the first real, non-empty candidate is highlighted, and never in the
                // used-character fallback.
                val isKey1 = (position == firstCandidateIndex) &&
                        item.candidate.isNotEmpty() && !isCandidate
                val selectedBgColor =
                    if (isKey1) ThemeManager.activeTheme.candSelectedBgColor else 0
                // Non-highlighted items get a zero resting background colour and show the selected
                // colour only through the pressed background.
                binding.root.bindBg(0, selectedBgColor, ThemeManager.activeTheme.candSelectedBgColor, false)
                binding.labelTv.setTextColor(if (isKey1) selectedColorStateList else defColorStateList)
                //点击事件
                binding.clickDelay {
                    if (item.candidate.isNotEmpty()) {
                        // A fallback character is typed as-is; a real candidate is chosen by
                        // sourceIndex, its index in the engine's list, because separators shift
                        // the positions.
                        if (isCandidate) {
                            inputSymbol(item.candidate)
                        } else {
                            selectCandidate(item.sourceIndex)
                        }
                    }
                }
            }

            (itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            val lineAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            // Separator rows are drawn as a line in the accent text colour at 10% alpha.
            lineAdapter.registerItemLayout(
                context,
                R.layout.item_candidate_line,
                Unit::class.java
            ) { binding: ItemCandidateLineBinding, _: Unit, _: Int ->
                binding.root.setBackgroundColor(
                    transAlpha(ThemeManager.activeTheme.accentKeyTextColor, 0.1f)
                )
            }
            // The adapter picks each item's layout from its class: CandidateWrapper or Unit.
            refreshData(flattenList)
        }
    }
}
