/*
 * Builds a numeric keyboard panel for an input method. It has a three-column key grid, a side
 * column that shows either symbols or pinyin, a candidate grid and fixed function keys (back,
 * delete, re-input, enter). init subscribes to ImeEngine's pinyin and candidate LiveData so that
 * each emission re-runs onPinyinListChange or setupCandidateRecyclerView. It then builds the key
 * grid, applies the theme and prepares the optional sidebar. Every list is wired through the
 * private registerItemLayout helper, which maps each item class to a layout on one multi-type
 * adapter. Taps flow back to inputKey, inputSymbol, selectPinyin, selectCandidate or ImeEngine.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.isDigitsOnly
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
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
import com.garvevex.ime.container.bindLightIconReturn
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.databinding.ImeKey9Binding
import com.garvevex.ime.databinding.ItemCandidateLineBinding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemKey9Binding
import com.garvevex.ime.databinding.ItemSidebarCandidateBinding
import com.garvevex.ime.databinding.ItemSidebarSymbolBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeKeyDef.PresetDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isHalfAngle
import com.garvevex.ime.def.isNumber
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.CandidateHelper
import com.garvevex.ime.utils.addShadow
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.createRoundedDrawable
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.transAlpha
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

/**
 * The sideBarRecyclerView, candidateRecyclerView and landLeftLayout properties of the binding are
 * nullable, so every use of them is skipped when the inflated layout lacks them.
 */
class Key9NumberWith26NumberContainer(override val context: Context) :
    BaseContainer<ImeKey9Binding>() {


    override val layoutId: Int
        get() = R.layout.ime_key_9

    /**
     * Set by setupSymbolRecyclerView before that method can create the symbol adapter, so the
     * click handler that reads it always finds it initialized. Reading it before the first
     * setupImeMode call would throw UninitializedPropertyAccessException.
     */
    private lateinit var currentSymbolModeDef: ImeModeDef

    override fun init() {
        ImeEngine.pinyinListLiveData.run {
            // Clearing old observers first keeps a repeated init from stacking a second observer
            // that would run each handler twice per emission.
            removeObservers(this@Key9NumberWith26NumberContainer)
            observe(this@Key9NumberWith26NumberContainer) {
                onPinyinListChange(it)
            }
        }
        ImeEngine.candidateLiveData.run {
            removeObservers(this@Key9NumberWith26NumberContainer)
            observe(this@Key9NumberWith26NumberContainer) {
                setupCandidateRecyclerView(it)
            }
        }

        // onThemeChange runs after the key grid exists so that its notifyDataSetChanged calls have
        // an adapter to refresh. The symbol column is not built here but in setupImeMode.
        setupKeyRecyclerView()
        startListener()
        onThemeChange()
        setupSideBarRecyclerView()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Resets the symbol column to its top on each attach; any exception thrown by the scroll
        // is discarded.
        runCatching {
            mBinding.symbolRecyclerView.scrollToPosition(0)
        }
    }

    override fun onThemeChange() {
        setOtherKey(mBinding)
        // Rebinding every item makes the bind lambdas read the new ThemeManager colors again.
        mBinding.symbolRecyclerView.adapter?.notifyDataSetChanged()
        mBinding.keyRecyclerView.adapter?.notifyDataSetChanged()
        mBinding.symbolRecyclerView.run {
            // keyRadius is converted to pixels once for the rounded fill and once for the shadow,
            // and the fill uses the accent key background color.
            background = ThemeManager.activeTheme.keyRadius.dp.createRoundedDrawable().also {
                it.setColor(ThemeManager.activeTheme.accentKeyBackgroundColor.colorToStateList())
            }.addShadow(ThemeManager.activeTheme.keyRadius.dp)

        }
        mBinding.sideBarRecyclerView?.run {
            setBackgroundColor(ThemeManager.activeTheme.accentKeyBackgroundColor)
        }
        mBinding.landLeftLayout?.setCardBackgroundColor(ThemeManager.activeTheme.keyBackgroundColor)
    }

    override fun onPinyinListChange(pinyinList: List<String>) {
        super.onPinyinListChange(pinyinList)
        // The symbol adapter exists only after setupSymbolRecyclerView has run, so pinyin updates
        // that arrive before setupImeMode leave the symbol column and the sidebar untouched.
        if (mBinding.symbolRecyclerView.adapter == null) {
            return
        }
        // A non-empty pinyin list replaces the symbols with pinyin entries. An empty list restores
        // the sidebar symbols of ImeModeDef.Cn.Number.T26, not those of currentSymbolModeDef.
        if (pinyinList.isNotEmpty()) {
            mBinding.symbolRecyclerView.refreshData(pinyinList)
        } else {
            mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.Number.T26))
        }
        // The sidebar receives the raw list, including an empty one, which clears it.
        mBinding.sideBarRecyclerView?.takeIf {
            it.adapter != null
        }?.refreshData(pinyinList)
    }

    fun setupImeMode() {
        // The last key mode decides which symbol set fills the side column and which set the
        // symbol click check compares against.
        val symbolModeDef = ImeModeSwitchHelper.lastKeyMode()
        setupSymbolRecyclerView(symbolModeDef)
        // With no candidate value yet, an empty list makes the candidate grid fall back to
        // frequently used characters.
        setupCandidateRecyclerView(ImeEngine.candidateLiveData.value ?: listOf())
        //更新重输文案
        mBinding.itemReinputLayout.bindData(PresetDef.KEY_SPACE_TEXT)
        mBinding.itemReinputLayout.clickDelay(0) {
            inputKey(PresetDef.KEY_SPACE_TEXT)
        }
        mBinding.itemReinputLayout.labelTv.isVisible = true
        mBinding.itemReinputLayout.iconIv.isVisible = false
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        // KEY_ENTER is a shared preset object; its state is changed before rebinding so the enter
        // key shows that state.
        PresetDef.KEY_ENTER.changeState(state)
        mBinding.itemEnterLayout.bindEnterKey(PresetDef.KEY_ENTER) {
            inputKey(it)
        }
    }


    private fun setupKeyRecyclerView() {
        mBinding.keyRecyclerView.run {
            // Portrait and landscape differ only in the third divider argument: 2.3dp versus
            // 3.0dp.
            vertical(spanCount = 3, supportFlex = true)
            if (ImeManager.isPortrait()) {
                divider(
                    Color.TRANSPARENT,
                    2.3f.dp,
                    2.3f.dp
                )
            } else {
                divider(
                    Color.TRANSPARENT,
                    2.3f.dp,
                    3.0f.dp
                )
            }
            registerItemLayout<IImeKey, ItemKey9Binding>(R.layout.item_key_9) { binding, imeKey, _ ->
                binding.bindData(imeKey)
                // Digit keys and "." get 22sp in portrait and 18sp otherwise; other labels get
                // 14sp in landscape and 15sp otherwise. For example, "7" in portrait gets 22sp,
                // while "+" in landscape gets 14sp.
                binding.labelTv.textSize = if (imeKey.name.isDigitsOnly() || imeKey.name == ".") {
                    if (isPortrait()) {
                        22f
                    } else {
                        18f
                    }
                } else if (isLandscape()) {
                    14f
                } else {
                    15f
                }
                binding.rootLayout.apply {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        // Row height is fixed per orientation: 50.93dp in portrait and 36dp in
                        // landscape.
                        height = if (ImeManager.isPortrait()) {
                            50.93f.dp
                        } else {
                            36.dp
                        }
                    }
                }
                binding.clickDelay(0) {
                    inputKey(imeKey)
                }
            }
            refreshData(ImeKeyDef.Number.getKEY26Old())
        }
    }


    /**
     * On every call, the mode is stored, the adapter is built if it is missing, and the data is
     * replaced with that mode's sidebar symbols.
     */
    private fun setupSymbolRecyclerView(imeModeDef: ImeModeDef) {
        currentSymbolModeDef = imeModeDef
        mBinding.symbolRecyclerView.run {
            // Item layouts are registered only on the first call. Later calls only refresh data,
            // and the click check uses the mode from the latest call.
            if (adapter == null) {
                // The divider color is the accent text color passed through transAlpha(0.1f).
                vertical()
                divider(
                    ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f),
                    0.25f.dp
                )
                registerItemLayout<String, ItemSidebarSymbolBinding>(R.layout.item_sidebar_symbol) { binding, symbol, index ->
                    binding.bindData(symbol)
                    binding.labelTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        // A ratio constraint sets each label's shape: 66:40.5 in portrait and
                        // 70:30 in landscape.
                        dimensionRatio = if (ImeManager.isPortrait()) {
                            "66:40.5"
                        } else {
                            "70:30"
                        }
                    }
                    binding.clickDelay(0) {
                        // An item in the current mode's sidebar symbol set is typed as a symbol.
                        // Any other item is treated as a pinyin entry and selected by its adapter
                        // position.
                        if (SymbolDef.getSideBarSymbols(currentSymbolModeDef).contains(symbol)) {
                            inputSymbol(symbol)
                        } else {
                            ImeEngine.selectPinyin(index)
                        }
                    }
                }
            }
            refreshData(SymbolDef.getSideBarSymbols(imeModeDef))
        }
    }

    /**
     * Called from onThemeChange with mBinding. The back key gets the light return icon, delete and
     * re-input route their taps to inputKey, and re-input shows its text label with the icon
     * hidden.
     */
    private fun setOtherKey(binding: ImeKey9Binding) {
        binding.itemSymbolLayout.bindLightIconReturn(PresetDef.KEY_BACK) {
            inputKey(it)
        }
        //更新删除样式
        binding.itemDelLayout.bindData(PresetDef.KEY_DEL) {
            inputKey(it)
        }
        //更新重输样式
        binding.itemReinputLayout.bindData(PresetDef.KEY_SPACE_TEXT)
        binding.itemReinputLayout.clickDelay(0) {
            inputKey(PresetDef.KEY_SPACE_TEXT)
        }
        binding.itemReinputLayout.labelTv.isVisible = true
        binding.itemReinputLayout.iconIv.isVisible = false

        mBinding.itemReinputLayout.bindData(PresetDef.KEY_SPACE_TEXT)
        mBinding.itemReinputLayout.clickDelay(0) {
            inputKey(PresetDef.KEY_SPACE_TEXT)
        }
        mBinding.itemReinputLayout.labelTv.isVisible = true
        mBinding.itemReinputLayout.iconIv.isVisible = false


    }

    /**
     * The sidebar starts empty. Its items are pinyin strings supplied later by onPinyinListChange.
     */
    private fun setupSideBarRecyclerView() {
        mBinding.sideBarRecyclerView?.run {
            vertical()
            divider(
                ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f),
                0.25f.dp,
                0.25f.dp,
                true
            )
            registerItemLayout<String, ItemSidebarCandidateBinding>(R.layout.item_sidebar_candidate) { binding, imeKey, index ->
                binding.bindData(imeKey)
                binding.labelTv.run {
                    // The pressed state is listed first because ColorStateList uses the first
                    // matching state set. The empty set catches every other state and gets the
                    // accent text color.
                    setTextColor(
                        ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                            intArrayOf(
                                ThemeManager.activeTheme.funcBtnPressFontColor,
                                ThemeManager.activeTheme.accentKeyTextColor
                            )
                        )
                    )
                    bindBg(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,
                        ThemeManager.activeTheme.funcBtnPressBgColor,
                        false
                    )
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        dimensionRatio = "65:40.5"
                    }
                    clickDelay(0) {
                        // Empty entries ignore taps; any other entry selects the pinyin at its
                        // position.
                        if (imeKey.isNotEmpty()) {
                            selectPinyin(index)
                        }
                    }
                }
            }
        }


    }

    /**
     * Runs on each candidate LiveData emission and from setupImeMode, rebuilding the whole item
     * list each time.
     */
    fun setupCandidateRecyclerView(datas: List<String>) {
        //在候选为空的时候 展示常用标点符号
        val isShowSymbol = datas.isEmpty()
        // When there are no candidates, frequently used characters are loaded from
        // UsedCharacterDao, filtered by whether the current mode is numeric. isShowSymbol then
        // makes taps insert them as symbols.
        val realDatas = if (datas.isEmpty()) {
            UsedCharacterDao.allUsedCharacter(
                ImeModeSwitchHelper.curMode().isNumber()
            ).toList()
        } else {
            datas
        }
        mBinding.candidateRecyclerView?.run {
            // each packet of candidates is followed by a separator line item
            val items = CandidateHelper.candidatePacket(realDatas, 325.dp, 15)
                .flatMap {
                    mutableListOf<Any>().apply {
                        addAll(it)
                        add(Unit)
                    }
                }
            // Only this first CandidateWrapper can be highlighted. Its value is -1 when there are
            // no wrappers, which matches no index.
            val defaultFocusIndex = items.indexOfFirst {
                it is CandidateWrapper
            }
            // The row is 325dp measured in pixels. Each candidate spans its group's
            // groupMaxSpanSize clamped to [65dp, 325dp] minus 2, and a separator spans 325dp minus
            // 2. For example, at 3 px per dp a candidate whose group size is 100 is clamped to 195
            // and spans 193 of 975.
            vertical(
                spanCount = 325.dp,
                spanSizeLookup = { index ->
                    ((items[index] as? CandidateWrapper)?.groupMaxSpanSize ?: 325.dp).coerceIn(
                        65.dp,
                        325.dp
                    ) - 2
                }
            )
            registerItemLayout<CandidateWrapper, ItemKey26Binding>(R.layout.item_key_26) { binding, candidateWrapper, index ->
                binding.rootLayout.disableCustomSlop()
                binding.bindCandidate(candidateWrapper.candidate)
                binding.rootLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = 40.5f.dp
                }
                binding.labelTv.textSize = 15f
                // The half-width flag shows only for a half-angle candidate while the current mode
                // is Chinese.
                binding.halfFlagTv.visibility = if (
                    candidateWrapper.candidate.isHalfAngle()
                    && ImeModeSwitchHelper.curMode().isCn()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.root.bindBg(
                    Color.TRANSPARENT, when {
                        // The highlight needs three conditions together: the default focus index,
                        // a non-empty candidate, and real candidates rather than the fallback
                        // list.
                        index == defaultFocusIndex && candidateWrapper.candidate.isNotEmpty() && !isShowSymbol -> {
                            ThemeManager.activeTheme.candSelectedBgColor
                        }

                        else -> {
                            Color.TRANSPARENT
                        }
                    }, ThemeManager.activeTheme.candSelectedBgColor, false
                )
                // When pressed, the text always uses the selected font color; otherwise it matches
                // the highlight rule used for the background.
                binding.labelTv.setTextColor(
                    ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                        intArrayOf(
                            ThemeManager.activeTheme.candSelectedFontColor, when {
                                index == defaultFocusIndex && candidateWrapper.candidate.isNotEmpty() && !isShowSymbol -> {
                                    ThemeManager.activeTheme.candSelectedFontColor
                                }

                                else -> {
                                    ThemeManager.activeTheme.candFontColor
                                }

                            }

                        )
                    )
                )
                binding.clickDelay {
                    // In fallback mode the character goes straight to ImeManager.inputSymbol.
                    // Otherwise sourceIndex points back into the list as it was before packeting.
                    if (candidateWrapper.candidate.isEmpty()) return@clickDelay
                    if (isShowSymbol) {
                        ImeManager.inputSymbol(candidateWrapper.candidate)
                    } else {
                        selectCandidate(candidateWrapper.sourceIndex)
                    }
                }
            }
            // Separators use the same faded accent color as the list dividers.
            registerItemLayout<Unit, ItemCandidateLineBinding>(R.layout.item_candidate_line) { binding, _, _ ->
                binding.root.setBackgroundColor(ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f))
            }
            refreshData(items)
        }

    }

    // Disables change animations and registers an item layout for data of type T on the multi-type adapter
    private inline fun <reified T : Any, B : ViewDataBinding> RecyclerView.registerItemLayout(
        layoutId: Int,
        noinline onBind: (B, T, Int) -> Unit
    ) {
        (itemAnimator as? SimpleItemAnimator)?.run {
            // Items rebound by refreshData appear without a change animation.
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        // The adapter is created on the first registration; later registrations on the same
        // RecyclerView add layouts to that same adapter.
        if (adapter == null) {
            adapter = BaseRvMultipleDataBindingAdapter()
        }
        // If a different adapter was set on this RecyclerView, a RuntimeException is thrown
        // instead of the layout being registered.
        val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
            ?: throw RuntimeException("\u4f7f\u7528\u7684\u9002\u914d\u5668\u4e0d\u652f\u6301\u591a\u6837\u5f0f\u5e03\u5c40")
        // The parameter must be reified so that T::class.java, the runtime class used to pick a
        // layout for each item, is available.
        multipleAdapter.registerItemLayout(context, layoutId, T::class.java, onBind)
    }
}
