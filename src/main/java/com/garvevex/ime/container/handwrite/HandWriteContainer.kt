/*
 * Runs the handwriting input panel: a drawing view, a grid of keys, a vertical symbol sidebar and
 * a delete key, all tied to ImeEngine and ImeManager. init registers the candidate-selection
 * listener, builds both lists, then hooks the drawing view's step callback, which commits the
 * engine's first candidate. Every key binding is cached by its key, so opening or closing the
 * voice popup can restyle each bound key. A theme change rebuilds the sidebar, the delete key and
 * the drawing view, then posts a data refresh of both lists to the main looper.
 */
package com.garvevex.ime.container.handwrite

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.ImeKeyWrapper
import com.garvevex.ime.bean.isNumber
import com.garvevex.ime.bean.isSpace
import com.garvevex.ime.bean.isSymbol
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindBg
import com.garvevex.ime.container.bindData
import com.garvevex.ime.container.getPressedBgColor
import com.garvevex.ime.container.getRadius
import com.garvevex.ime.container.hideVoice
import com.garvevex.ime.container.showVoice
import com.garvevex.ime.databinding.ImeHandWriteBinding
import com.garvevex.ime.databinding.ItemKey9Binding
import com.garvevex.ime.databinding.ItemSidebarSymbolBinding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.refreshItem
import com.zl.recyclerviewext.vertical

class HandWriteContainer(override val context: Context) : BaseContainer<ImeHandWriteBinding>() {
    override fun init() {
        // Unregistering first means a repeated init re-registers the same listener instead of
        // adding it a second time.
        ImeEngine.unRegisterSelectCandidateListener(selectCandidateListener)
        ImeEngine.registerSelectCandidateListener(selectCandidateListener)
        setupKeyRecycleView()
        setupSymbolRecyclerView()
        setupOtherKey()
        startListener()
        mBinding.paintView.setup()
        mBinding.paintView.setStepCallback {
            // With no candidates (null or empty list) nothing is committed. A true flag inputs the
            // first candidate as new text; a false flag passes it to ImeManager.replaceAfter with
            // 1.
            ImeEngine.candidateLiveData.value?.firstOrNull()?.let { candidate ->
                if (it) {
                    ImeManager.input(candidate)
                } else {
                    ImeManager.replaceAfter(1, candidate)
                }
            }
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // Any exception thrown while resetting the sidebar scroll is swallowed, so attaching the
        // view cannot fail because of it.
        runCatching {
            mBinding.symbolRecyclerView.scrollToPosition(0)
        }
    }

    override val layoutId: Int get() {
        return R.layout.ime_hand_write
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        when (state) {
            // State 6 keeps only the base handling and leaves the enter key untouched.
            6 -> return
            else -> {
                ImeKeyDef.PresetDef.KEY_ENTER.changeState(state)
                // Only the enter key's item is rebound, not the whole grid.
                mBinding.keyRecyclerView.refreshItem(ImeKeyDef.PresetDef.KEY_ENTER)
            }
        }
    }

    /**
     * Every candidate selection clears the drawing, whatever the three arguments are.
     */
    private val selectCandidateListener: (String, Boolean, Boolean) -> Unit = { _, _, _ ->
        mBinding.paintView.reset()
    }

    /**
     * 符号按键
     */
    private fun setupSymbolRecyclerView() {
        val recyclerView = mBinding.symbolRecyclerView
        recyclerView.vertical()
        recyclerView.run {
            // onThemeChange calls this setup again, so decorations are removed before the themed
            // divider is added.
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            // Divider uses the theme's key text colour at 8% alpha and is 0.25dp thick.
            divider(ThemeManager.activeTheme.keyTextColor.transAlpha(0.08f), getDp(0.25f))
        }
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            // With change animations off, refreshItem and refreshData rebind the row in place
            // without a cross-fade.
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        val adapter = recyclerView.adapter
        // An adapter of any other type is treated as a setup error and throws.
        if (adapter !is BaseRvMultipleDataBindingAdapter) {
            throw RuntimeException("使用的适配器不支持多样式布局")
        }
        adapter.registerItemLayout(
            recyclerView.context,
            R.layout.item_sidebar_symbol,
            String::class.java
        ) { binding: ItemSidebarSymbolBinding, model: String, _: Int ->
            binding.bindData(model)
            val lp = binding.labelTv.layoutParams as ConstraintLayout.LayoutParams
            // Sidebar cells are square in portrait and 70:32 in landscape; the ratio is applied on
            // every bind, so it follows the current orientation.
            lp.dimensionRatio = if (ImeManager.isPortrait) "1:1" else "70:32"
            binding.labelTv.layoutParams = lp
            binding.clickDelay(0, action = {
                VibrateHelper.vibrate()
                inputSymbol(model)
            })
        }
        // The sidebar uses the T9 sidebar symbol list.
        recyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
    }

    /**
     * Holds the most recent binding for each key. It is overwritten on every bind and never
     * cleared.
     */
    private val cacheKeyBinding = mutableMapOf<IImeKey, ItemKey9Binding>()
    override fun onShowVoicePop() {
        super.onShowVoicePop()
        mBinding.run {
            // Alpha hides these views while the layout keeps its size.
            itemDelLayout.root.alpha = 0f
            symbolRecyclerView.alpha = 0f
        }
        cacheKeyBinding.forEach {
            // The space key is flagged separately, so it can get its own voice styling.
            showVoice(it.value, it.key.isSpace())
        }
    }

    override fun onHideVoicePop() {
        super.onHideVoicePop()
        mBinding.itemDelLayout.root.alpha = 1f
        mBinding.symbolRecyclerView.alpha = 1f
        cacheKeyBinding.forEach {
            hideVoice(it.value)
        }
    }

    private fun setupKeyRecycleView() {
        val recyclerView = mBinding.keyRecyclerView
        if (isPortrait()) {
            // Spans for positions 0–5 add up to 359 (43+43+43+106+46+78), the first value passed.
            // Later positions get 43 each.
            recyclerView.vertical(359, false, true, spanSizeLookup = {
                when (it) {
                    0, 1, 2 -> 43
                    3 -> 106
                    4 -> 46
                    5 -> 78
                    else -> 43
                }
            })
        } else {
            // Landscape uses the same pattern: 84·3+282+60+126 = 720.
            recyclerView.vertical(720, false, true, spanSizeLookup = {
                when (it) {
                    0, 1, 2 -> 84
                    3 -> 282
                    4 -> 60
                    5 -> 126
                    else -> 84
                }
            })
        }
        // Gap between keys is 2.3dp.
        recyclerView.divider(0, getDp(2.3f), 0)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        val adapter = recyclerView.adapter
        if (adapter !is BaseRvMultipleDataBindingAdapter) {
            throw RuntimeException("使用的适配器不支持多样式布局")
        }
        adapter.registerItemLayout(
            recyclerView.context,
            R.layout.item_key_9,
            IImeKey::class.java
        ) { binding: ItemKey9Binding, model: IImeKey, _: Int ->
            cacheKeyBinding[model] = binding
            binding.bindData(model) {
                // Number and symbol keys clear the engine's pending keys before input, so they are
                // not mixed into the current composition.
                if (model.isNumber() || model.isSymbol()) {
                    ImeEngine.clearKey()
                }
                inputKey(model)
            }
            binding.root.layoutParams = binding.root.layoutParams.apply {
                // Every key row is fixed at 46dp tall, whatever its span width.
                height = getDp(46)
            }
        }
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            supportsChangeAnimations = false
            changeDuration = 0L
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        val adapter1 = recyclerView.adapter
        if (adapter1 !is BaseRvMultipleDataBindingAdapter) {
            throw RuntimeException("使用的适配器不支持多样式布局")
        }
        // Wrapped keys use the same layout and click rules, applied to the inner imeKey.
        adapter1.registerItemLayout(
            recyclerView.context,
            R.layout.item_key_9,
            ImeKeyWrapper::class.java
        ) { binding: ItemKey9Binding, model: ImeKeyWrapper, _: Int ->
            cacheKeyBinding[model.imeKey] = binding
            binding.bindData(model.imeKey) {
                if (model.imeKey.isNumber() || model.imeKey.isSymbol()) {
                    ImeEngine.clearKey()
                }
                inputKey(model.imeKey)
            }
            binding.root.layoutParams = binding.root.layoutParams.apply {
                height = getDp(46)
            }
        }
        // Key data comes from ImeKeyDef.Cn.getHAND_WRITE().
        recyclerView.refreshData(ImeKeyDef.Cn.getHAND_WRITE())
    }

    private fun setupOtherKey() {
        mBinding.itemDelLayout.bindData(ImeKeyDef.PresetDef.KEY_DEL) {
            // The drawing and the engine's pending keys are cleared before the delete key is sent.
            mBinding.paintView.reset()
            ImeEngine.clearKey()
            inputKey(it)
        }
        mBinding.itemDelLayout.root.bindBg(
            ImeKeyDef.PresetDef.KEY_DEL.getRadius(),
            0,
            ImeKeyDef.PresetDef.KEY_DEL.getPressedBgColor(),
            false,
            false
        )
    }

    override fun onThemeChange() {
        // Rebuilding the sidebar re-applies the divider colour from the new theme. The key grid is
        // not set up again; only its data is refreshed below.
        setupSymbolRecyclerView()
        setupOtherKey()
        mBinding.paintView.setup()
        // The refresh is posted to the main looper, so it runs after the current work, and each
        // list is refreshed only if it already has an adapter.
        Handler(Looper.getMainLooper()).post {
            if (mBinding.keyRecyclerView.adapter != null) {
                mBinding.keyRecyclerView.refreshData(ImeKeyDef.Cn.getHAND_WRITE())
            }
            if (mBinding.symbolRecyclerView.adapter != null) {
                mBinding.symbolRecyclerView.refreshData(SymbolDef.getSideBarSymbols(ImeModeDef.Cn.T9))
            }
        }
    }
}
