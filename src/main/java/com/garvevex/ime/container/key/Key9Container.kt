/*
 * Drives a nine-key Chinese keyboard panel by feeding the engine's pinyin, candidate and associate
 * LiveData into several RecyclerViews: the key grid, a side column that shows either symbols or
 * pinyin choices, an optional sidebar and an optional candidate grid. init must run first, because
 * it re-registers the observers and builds the key and symbol lists that later callbacks refresh.
 * cacheKeyBinding lets theme, voice and state changes rebind key views in place without a new
 * list. The candidate* fields hold the flattened candidate list, which the span lookup and item
 * binders read whenever they lay out or bind a row.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.content.res.ColorStateList
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.CandidateWrapper
import com.garvevex.ime.bean.ChangeWordingBean
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.StateImeKey
import com.garvevex.ime.bean.isNumber
import com.garvevex.ime.bean.isSpace
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.SuperWordingSource
import com.garvevex.ime.container.bindBg
import com.garvevex.ime.container.bindCandidate
import com.garvevex.ime.container.bindData
import com.garvevex.ime.container.bindEnterKey
import com.garvevex.ime.container.hideVoice
import com.garvevex.ime.container.showVoice
import com.garvevex.ime.databinding.ImeKey9Binding
import com.garvevex.ime.databinding.ItemCandidateChangeWordingBinding
import com.garvevex.ime.databinding.ItemCandidateLineBinding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemKey9Binding
import com.garvevex.ime.databinding.ItemSidebarCandidateBinding
import com.garvevex.ime.databinding.ItemSidebarSymbolBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.SymbolDef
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
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

class Key9Container(override val context: Context) : BaseContainer<ImeKey9Binding>() {

    /**
     * Filled by the key item binder, so it only holds views that have been bound at least once. A
     * rebound item overwrites its entry. mutableMapOf keeps insertion order, so keys.firstOrNull()
     * in onPinyinListChange is the first item the adapter bound.
     */
    private val cacheKeyBinding = mutableMapOf<IImeKey, ItemKey9Binding>()

    /**
     * The candidate list exactly as the adapter shows it, including Unit separator rows and
     * ChangeWordingBean rows. The span lookup indexes it by adapter position, so it must be
     * replaced before refreshData runs.
     */
    private var candidateRealData: List<Any> = emptyList()
    /**
     * Adapter position of the first CandidateWrapper, or -1 when there is none. The binder
     * highlights the row at this position.
     */
    private var candidateFirstIndex: Int = -1
    /**
     * True when the engine sent an empty list and placeholder words are shown instead. In that
     * case nothing is highlighted, and a click types the word directly instead of selecting by
     * source index.
     */
    private var candidateIsEmpty: Boolean = true
    /**
     * Reset by init, so the next candidate emission registers the layouts and the span lookup
     * again instead of only refreshing.
     */
    private var candidateRecyclerViewInitialized: Boolean = false

    override val layoutId: Int
        get() = R.layout.ime_key_9

    override fun init() {
        candidateRecyclerViewInitialized = false
        // Removing every observer first means a repeated init call on the same owner does not
        // stack duplicate callbacks.
        ImeEngine.pinyinListLiveData.removeObservers(this)
        ImeEngine.associateLiveData.removeObservers(this)
        ImeEngine.candidateLiveData.removeObservers(this)
        ImeEngine.pinyinListLiveData.observe(this, this::onPinyinListChange)
        ImeEngine.candidateLiveData.observe(this) {
            setupCandidateRecyclerView(it)
        }
        ImeEngine.associateLiveData.observe(this) {
            // Associate words are shown only while the engine has no live candidates, so they
            // never replace a real candidate list. In landscape, an empty associate list with no
            // candidates resets the grid to the placeholder words.
            if (it.isNotEmpty() && ImeEngine.hasCandidate().not()) {
                setupCandidateRecyclerView(it, associate = true)
            } else if (it.isEmpty() && isLandscape() && ImeEngine.hasCandidate().not()) {
                setupCandidateRecyclerView(emptyList())
            }
        }

        setupKeyRecyclerView()
        setupSymbolRecyclerView()
        startListener()
        // Besides theming, onThemeChange binds the symbol, delete and enter keys through
        // setOtherKey, so those keys get their first binding here.
        onThemeChange()
        setupSideBarRecyclerView()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // runCatching keeps any exception thrown by the scroll from leaving the attach callback.
        runCatching {
            mBinding.symbolRecyclerView.scrollToPosition(0)
        }
    }

    override fun onShowVoicePop() {
        super.onShowVoicePop()
        onThemeChange()
        // Passing isSpace lets showVoice treat the space key differently from the other keys.
        // Refreshing the symbol list afterwards makes the binder run again, and the binder sets
        // each row's alpha to 0 while the voice popup is showing.
        cacheKeyBinding.forEach { (key, binding) ->
            binding.showVoice(key.isSpace())
        }
        mBinding.itemSymbolLayout.showVoice()
        mBinding.itemDelLayout.showVoice()
        mBinding.itemReinputLayout.showVoice()
        mBinding.itemEnterLayout.showVoice()
        mBinding.symbolRecyclerView.alpha = 0.4f
        mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
    }

    override fun onHideVoicePop() {
        super.onHideVoicePop()
        onThemeChange()
        // Mirrors onShowVoicePop. The refresh rebinds the symbol rows, so their alpha returns to 1
        // now that voiceIsShowing() is false.
        cacheKeyBinding.forEach { (_, binding) ->
            binding.hideVoice()
        }
        mBinding.itemSymbolLayout.hideVoice()
        mBinding.itemDelLayout.hideVoice()
        mBinding.itemReinputLayout.hideVoice()
        mBinding.itemEnterLayout.hideVoice()
        mBinding.symbolRecyclerView.alpha = 1f
        mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
    }

    override fun onThemeChange() {
        // Rebuilds the symbol column's rounded, shadowed background from the current theme's
        // radius and accent color. The sidebar and the land-left card exist only in some layouts,
        // which is why they use ?. calls.
        getDp(ThemeManager.activeTheme.keyRadius).createRoundedDrawable().apply {
            setColor(ThemeManager.activeTheme.accentKeyBackgroundColor.colorToStateList())
        }.let {
            mBinding.symbolRecyclerView.background =
                it.addShadow(getDp(ThemeManager.activeTheme.keyRadius))
        }
        setOtherKey(mBinding)
        mBinding.sideBarRecyclerView?.setBackgroundColor(ThemeManager.activeTheme.accentKeyBackgroundColor)
        mBinding.landLeftLayout?.setCardBackgroundColor(ThemeManager.activeTheme.keyBackgroundColor)
    }

    override fun updateContainer() {
        super.updateContainer()
        cacheKeyBinding.forEach { (key, it) ->
            it.bindData(key)
            // Same size rule as the initial binder: 18 for non-number keys in portrait, otherwise
            // 16. This keeps sizes consistent after a rebind.
            it.labelTv.textSize = if (isPortrait() && !key.isNumber()) 18f else 16f
        }
    }

    override fun onPinyinListChange(pinyinList: List<String>) {
        super.onPinyinListChange(pinyinList)
        // Non-empty pinyin switches the first cached key to state 1, empty pinyin switches it back
        // to 0, and every cached key is then rebound. For example, with pinyin ["ni","mi"] in
        // portrait, the side column lists ni and mi, and tapping mi calls
        // ImeEngine.selectPinyin(1).
        val key1 = cacheKeyBinding.keys.firstOrNull() as? StateImeKey
        if (pinyinList.isNotEmpty()) {
            // In landscape the side column keeps its symbols, and only the sidebar receives the
            // pinyin.
            if (isLandscape().not()) {
                mBinding.symbolRecyclerView.refreshData(pinyinList)
            }
            key1?.apply {
                changeState(1)
                updateContainer()
            }
        } else {
            mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
            key1?.apply {
                changeState(0)
                updateContainer()
            }
        }
        // The sidebar adapter is created only by setupSideBarRecyclerView, so updates before that
        // are skipped. An empty pinyin list becomes four blank strings, which keeps four rows, and
        // the sidebar click handler ignores blank items.
        if (mBinding.sideBarRecyclerView?.adapter != null) {
            mBinding.sideBarRecyclerView?.refreshData(
                if (pinyinList.isEmpty()) listOf("", "", "", "") else pinyinList
            )
        }
        runCatching {
            mBinding.symbolRecyclerView.scrollToPosition(0)
            if (mBinding.sideBarRecyclerView?.adapter != null) {
                mBinding.sideBarRecyclerView?.scrollToPosition(0)
            }
        }
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        // The state is stored on the shared preset key before binding, because bindEnterKey reads
        // it from that object.
        ImeKeyDef.PresetDef.KEY_ENTER.changeState(state)
        mBinding.itemEnterLayout.bindEnterKey(
            ImeKeyDef.PresetDef.KEY_ENTER,
            editIsEmpty
        ) { inputKey(it) }
        mBinding.itemEnterLayout.labelTv.textSize = 16f
    }

    override fun refreshReInputBtnState(state: Int) {
        super.refreshReInputBtnState(state)
        // The same slot shows the clear key in state 0 and the line-break key in any other state.
        if (state == 0) {
            mBinding.itemReinputLayout.bindData(ImeKeyDef.PresetDef.KEY_CLEAR) { inputKey(it) }
        } else {
            mBinding.itemReinputLayout.bindData(ImeKeyDef.PresetDef.LINE_BREAK) { inputKey(it) }
        }
    }

    private fun setupKeyRecyclerView() {
        mBinding.keyRecyclerView.apply {
            // 底部一行按键按位置占用不同的跨度
            vertical(234, hasFixedSize = true) {
                when (it) {
                    9 -> 47
                    10 -> 138
                    11 -> 49
                    else -> 78
                }
            }
            if (ImeManager.isPortrait()) {
                divider(0, getDp(2.3f), getDp(2.3f))
            } else {
                divider(0, getDp(2.3f), getDp(3.0f))
            }
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, rebinding keys after a state change does not
                // cross-fade the rows.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (adapter == null) {
                adapter = BaseRvMultipleDataBindingAdapter()
            }
            // An existing adapter of any other type fails here with a RuntimeException, because
            // every binder below needs multi-layout registration.
            val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_key_9,
                IImeKey::class.java
            ) { binding: ItemKey9Binding, item: IImeKey, _: Int ->
                cacheKeyBinding[item] = binding
                binding.bindData(item) { inputKey(item) }
                binding.labelTv.textSize = if (isPortrait() && !item.isNumber()) 18f else 16f
                // Row height is 50.93dp in portrait and 36dp in landscape, applied each time a row
                // binds.
                binding.rootLayout.updateLayoutParams {
                    height = if (ImeManager.isPortrait()) getDp(50.93f) else getDp(36)
                }
            }
            // The initial key list comes from ImeKeyDef.Cn.getKEY9(). The binder fills
            // cacheKeyBinding as rows appear.
            refreshData(ImeKeyDef.Cn.getKEY9())
        }
    }

    private fun setupSymbolRecyclerView() {
        mBinding.symbolRecyclerView.apply {
            vertical()
            divider(
                ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f),
                getDp(0.25f)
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
                R.layout.item_sidebar_symbol,
                String::class.java
            ) { binding: ItemSidebarSymbolBinding, item: String, index: Int ->
                binding.bindData(item)
                binding.labelTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // Portrait and landscape use different aspect ratios for each side-column
                    // cell.
                    dimensionRatio = if (ImeManager.isPortrait()) "66:40.5" else "70:30"
                }
                binding.clickDelay(0) {
                    VibrateHelper.vibrate()
                    // 侧栏符号直接上屏，否则为拼音选择
                    if (SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9)
                            .contains(item)
                    ) inputSymbol(item) else ImeEngine.selectPinyin(index)
                }
                // Rows are invisible while the voice popup is up. The voice callbacks refresh the
                // list so this line runs again.
                binding.root.alpha = if (voiceIsShowing()) 0f else 1f
            }
            refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
        }
    }

    private fun setOtherKey(binding: ImeKey9Binding) {
        binding.itemSymbolLayout.bindData(ImeKeyDef.PresetDef.KEY_SYMBOL) { inputKey(it) }
        binding.itemDelLayout.bindData(ImeKeyDef.PresetDef.KEY_DEL) { inputKey(it) }
        // Uses the editor's current emptiness, so the enter key's look matches the field at bind
        // time.
        binding.itemEnterLayout.bindEnterKey(
            ImeKeyDef.PresetDef.KEY_ENTER,
            ImeManager.curEditIsEmpty()
        ) { inputKey(it) }
    }

    private fun setupSideBarRecyclerView() {
        mBinding.sideBarRecyclerView?.apply {
            vertical()
            divider(
                ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f),
                getDp(0.25f),
                getDp(0.25f),
                true
            )
            // Pressed rows use the function-button press color, and other rows use the accent text
            // color.
            val sidebarColorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), intArrayOf()
                ), intArrayOf(
                    ThemeManager.activeTheme.funcBtnPressFontColor,
                    ThemeManager.activeTheme.accentKeyTextColor
                )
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
            ) { binding: ItemSidebarCandidateBinding, item: String, index: Int ->
                binding.bindData(item)
                binding.labelTv.setTextColor(sidebarColorStateList)
                binding.labelTv.bindBg(0, 0, ThemeManager.activeTheme.funcBtnPressBgColor, false)
                binding.labelTv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    dimensionRatio = "65:40.5"
                }
                binding.labelTv.clickDelay(0) {
                    // Blank items are the padding rows added by onPinyinListChange, so clicks on
                    // them do nothing. No data is loaded here, and the rows come from
                    // onPinyinListChange.
                    if (item.isNotEmpty()) selectPinyin(index)
                }
            }
        }
    }

    private fun setupCandidateRecyclerView(engineDatas: List<String>, associate: Boolean = false) {
        var finalDatas: List<Any> = arrayListOf<Any>().apply {
            addAll(
                engineDatas.toMutableList()
            )
            if (associate && isNotEmpty() && ImeManager.superWording.not()) {
                // For associate results, while superWording is off, the change-wording entry goes
                // in at index 4 when there are at least four words and is appended otherwise. For
                // example, six words put it at position 4 and push words 4 and 5 down one place,
                // while two words put it at position 2.
                if (size >= 4) add(4, ChangeWordingBean) else add(ChangeWordingBean)
            }
        }
        // isEmpty is captured before the placeholder words replace the empty list, so
        // candidateIsEmpty reflects what the engine actually sent.
        val isEmpty = finalDatas.isEmpty()
        if (finalDatas.isEmpty()) {
            finalDatas = listOf(
                "我", "你", "是", "好", "有", "可以", "在", "哈哈", "不", "没", "现在", "今天", "明天", "好的", "再见", "哪里"
            ).toMutableList()
        }
        mBinding.candidateRecyclerView?.apply {
            val dataGroup =
                CandidateHelper.candidatePacket(finalDatas, getDp(325), 15)
            val finalItemData: List<Any> = dataGroup.flatMap {
                buildList<Any> {
                    addAll(it)
                    add(Unit) // 每组候选之后插入一条分隔线
                }
            }.let { flatData ->
                val newData = arrayListOf<Any>()
                flatData.forEach {
                    if (it is CandidateWrapper && it.changeWord) newData.add(ChangeWordingBean) else newData.add(
                        it
                    )
                }
                newData
            }

            // These fields must be set before refreshData, because the span lookup and the binders
            // read them at layout and bind time.
            candidateRealData = finalItemData
            candidateFirstIndex = candidateRealData.indexOfFirst { it is CandidateWrapper }
            candidateIsEmpty = isEmpty

            // After the first setup, later emissions only swap the data. Layouts and the span
            // lookup are registered once per init.
            if (candidateRecyclerViewInitialized && this.adapter != null) {
                refreshData(candidateRealData)
                return
            }
            val dp = getDp(325)
            // The grid is 325dp wide, measured in pixels. A change-word row takes the fixed
            // CHANGE_WORD_SPAN_SIZE. A candidate takes its group's max span clamped to [65dp,
            // 325dp], minus 2. Any other row, such as a separator, takes the full width minus 2.
            // At a density of 1, a groupMaxSpanSize of 40 clamps to 65 and yields 63 spans.
            vertical(dp, spanSizeLookup = { position ->
                when (val itemData = candidateRealData.getOrNull(position)) {
                    is ChangeWordingBean -> CandidateHelper.CHANGE_WORD_SPAN_SIZE
                    is CandidateWrapper -> {
                        val flexSize = itemData.groupMaxSpanSize.coerceIn(
                            getDp(65), dp
                        )
                        flexSize - 2
                    }

                    else -> {
                        getDp(325).coerceIn(getDp(65), dp) - 2
                    }
                }
            })
            val candSelectedFontColor = ThemeManager.activeTheme.candSelectedFontColor
            // Normal candidates use the candidate font color and switch to the selected color when
            // pressed. The selector below uses the selected color in both states, for the
            // highlighted row.
            val textColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), intArrayOf()
                ), intArrayOf(
                    candSelectedFontColor,
                    ThemeManager.activeTheme.candFontColor
                )
            )
            val candidateFontSelector = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_pressed), intArrayOf()
                ), intArrayOf(
                    candSelectedFontColor,
                    ThemeManager.activeTheme.candSelectedFontColor
                )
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
                R.layout.item_key_26,
                CandidateWrapper::class.java
            ) { binding: ItemKey26Binding, wrapper: CandidateWrapper, index: Int ->
                binding.rootLayout.disableCustomSlop()
                binding.bindCandidate(wrapper.candidate)
                binding.rootLayout.updateLayoutParams {
                    height = getDp(40.5f)
                }
                binding.labelTv.textSize = 15F

                // 首个候选高亮显示
                val isAssociate =
                    index == candidateFirstIndex && wrapper.candidate.isNotEmpty() && candidateIsEmpty.not()
                val defBg = if (isAssociate) {
                    ThemeManager.activeTheme.candSelectedBgColor
                } else {
                    0
                }
                binding.root.bindBg(0, defBg, ThemeManager.activeTheme.candSelectedBgColor, false)

                binding.labelTv.setTextColor(if (isAssociate) candidateFontSelector else textColor)
                binding.clickDelay {
                    if (wrapper.candidate.isNotEmpty()) {
                        // Placeholder words are typed straight into the editor. Real candidates
                        // are selected by sourceIndex, which indexes the engine's list, because
                        // adapter positions also count separators and the change-wording row.
                        if (candidateIsEmpty) {
                            ImeManager.input(wrapper.candidate)
                        } else {
                            selectCandidate(wrapper.sourceIndex)
                        }
                    }
                }
            }
            // Separator rows are painted with the accent text color at 10% alpha.
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_candidate_line,
                Unit::class.java
            ) { binding: ItemCandidateLineBinding, _: Unit, _: Int ->
                binding.root.setBackgroundColor(
                    ThemeManager.activeTheme.accentKeyTextColor.transAlpha(
                        0.1f
                    )
                )
            }
            multipleAdapter.registerItemLayout(
                context,
                R.layout.item_candidate_change_wording,
                ChangeWordingBean::class.java
            ) { binding: ItemCandidateChangeWordingBinding, _: ChangeWordingBean, _: Int ->
                binding.candidateTv.setTextColor(ThemeManager.activeTheme.candSelectedFontColor)
                binding.candidateTv.textSize = 18f
                binding.candidateTv.setCompoundDrawableTintList(
                    ThemeManager.activeTheme.candSelectedFontColor.colorToStateList()
                )
                binding.clickDelay(200) {
                    // When AI features need a login and the user is not logged in, the login
                    // layout opens instead. Otherwise the current mode is recorded first, and the
                    // super-wording reply opens with the editor text, or "" when it is null.
                    if (MMKVUtil.aiNeedLogin() && UserManager.isLogin().not()) {
                        ImeManager.showLoginLayout()
                        return@clickDelay
                    }
                    ImeModeSwitchHelper.recordLastSuperWordingMode()
                    ImeManager.showSuperWordingReply(
                        ImeManager.curEditContent.value ?: "",
                        source = SuperWordingSource.Shortcut
                    )
                }
            }
            // The flag is set only after every layout is registered, so later calls take the
            // refresh-only path above.
            candidateRecyclerViewInitialized = true
            refreshData(candidateRealData)
        }
    }

}
