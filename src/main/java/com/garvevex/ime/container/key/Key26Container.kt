/*
 * Builds and drives a 26-key keyboard panel. init places one inflated view per key into the root
 * layout's rows and caches each key's binding. Later refreshes for mode changes, the voice popup
 * and the enter key state rebind those cached views in place instead of inflating them again.
 * Clicks go through onItemClick, which shows the full-width comma as a period in English modes and
 * leaves a pre-switch mode for English T26 before input. After a key other than shift or delete in
 * an uppercase mode, onItemClick feeds the shift key again. Key weights and margins depend on
 * isLandscape.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.ImeKey
import com.garvevex.ime.bean.availableEngine
import com.garvevex.ime.bean.isDel
import com.garvevex.ime.bean.isEnter
import com.garvevex.ime.bean.isNumber
import com.garvevex.ime.bean.isShift
import com.garvevex.ime.bean.isSpace
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindData
import com.garvevex.ime.container.bindEnterKey
import com.garvevex.ime.container.hideVoice
import com.garvevex.ime.container.showVoice
import com.garvevex.ime.databinding.ImeKey26Binding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isEn
import com.garvevex.ime.def.isPreSwitch
import com.garvevex.ime.def.isUpperCase
import com.garvevex.ime.def.KeyCodeDef
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.utils.getDp

class Key26Container(override val context: Context) : BaseContainer<ImeKey26Binding>() {

    /**
     * Keys are the original definitions, before any comma-to-period mapping. LinkedHashMap keeps
     * insertion order, which is row by row as laid out, so iteration and firstOrNull follow the
     * on-screen order.
     */
    private val cacheKeyBinding: MutableMap<IImeKey, ItemKey26Binding> = LinkedHashMap()

    override val layoutId = R.layout.ime_key_26

    override fun init() {
        mBinding.rootLayout.maxSnapPx = getDp(12)
        setupKey()
        startListener()
    }

    override fun updateContainer() {
        super.updateContainer()
        // The comma mapping is re-evaluated against the current mode, so a mode change swaps comma
        // and period on the same view without rebuilding it.
        cacheKeyBinding.forEach { (key, binding) ->
            val imeKey = if (key.label == '，' && ImeModeSwitchHelper.curMode().isEn()) {
                ImeKey('.')
            } else {
                key
            }
            val itemBinding = binding.bindData(imeKey) {
                onItemClick(it)
            }
            if (key.isNumber()) {
                itemBinding.labelTv.textSize = 16f
            } else if (key.isEnter()) {
                itemBinding.labelTv.textSize = 16f
            } else {
                // Keys whose name starts lowercase get 23f and others 21f, so "a" gets 23 and "A"
                // gets 21. first() needs a non-empty name.
                itemBinding.labelTv.textSize = if (imeKey.name.first().isLowerCase()) 23f else 21f
            }
        }
    }

    override fun onShowVoicePop() {
        super.onShowVoicePop()
        onThemeChange()
        // Only the space key gets true, so it is the one key told it is the space key.
        cacheKeyBinding.forEach { (key, binding) ->
            binding.showVoice(key.isSpace())
        }
    }

    override fun onHideVoicePop() {
        super.onHideVoicePop()
        onThemeChange()
        cacheKeyBinding.forEach { (_, binding) ->
            binding.hideVoice()
        }
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        // The shared preset enter key is updated before rebinding, so bindEnterKey renders the new
        // state. Its click goes straight to inputKey and bypasses onItemClick.
        ImeKeyDef.PresetDef.KEY_ENTER.changeState(state)
        cacheKeyBinding.forEach { (key, binding) ->
            if (key.isEnter()) {
                binding.bindEnterKey(ImeKeyDef.PresetDef.KEY_ENTER, editIsEmpty) {
                    inputKey(it)
                }
            }
        }
    }

    private fun setupKey() {
        // Any mode other than the two T26 modes falls back to the Chinese key set.
        val keysCollection = when (ImeModeSwitchHelper.curMode()) {
            is ImeModeDef.Cn.T26 -> ImeKeyDef.Cn.getKEY26()
            is ImeModeDef.En.T26 -> ImeKeyDef.En.getKEY26()
            else -> ImeKeyDef.Cn.getKEY26()
        }
        keysCollection.forEachIndexed { i, keys ->
            val row = mBinding.rootLayout.getChildAt(i) as LinearLayout
            keys.forEachIndexed { j, key ->
                val isStartInRow = j == 0
                val isEnd = j == keys.lastIndex
                row.addView(createBasicKey(key, isStartInRow, isEnd))
            }
        }
    }

    private fun createBasicKey(
        imeKey: IImeKey,
        isFirstInRow: Boolean = false,
        isLastInRow: Boolean = false
    ): View {
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        // Width is 0 with a weight, so each key takes its share of the row in proportion to its
        // weight after margins. In portrait, space (140) is about 4.2 times as wide as a letter
        // (33).
        params.weight = getWidget(imeKey).toFloat()
        params.setMargins(
            getMarginStart(imeKey, isFirstInRow),
            0,
            getMarginEnd(imeKey, isLastInRow),
            0
        )

        // In English mode the full-width comma key shows and types a period
        val key =
            if (imeKey.label != '，' || !ImeModeSwitchHelper.curMode().isEn()) imeKey else ImeKey('.')
        val itemBinding = ItemKey26Binding.inflate(LayoutInflater.from(context))
        val binding = itemBinding.bindData(key) {
            onItemClick(it)
        }
        if (key.isNumber()) {
            binding.labelTv.textSize = 16f
        } else if (key.isEnter()) {
            binding.labelTv.textSize = 16f
        } else {
            binding.labelTv.textSize = if (key.name.first().isLowerCase()) 23f else 21f
        }
        cacheKeyBinding[imeKey] = binding
        return binding.root.apply { layoutParams = params }
    }

    private fun getWidget(imeKey: IImeKey): Int {
        return if (isLandscape()) {
            when (imeKey.code) {
                KeyCodeDef.SHIFT.code, KeyCodeDef.DEL.code -> 107
                KeyCodeDef.NUMBER.code -> 144
                KeyCodeDef.SPACE.code -> 297
                KeyCodeDef.LANGUAGE.code -> 70
                KeyCodeDef.ENTER.code -> 144
                else -> 70
            }
        } else {
            when (imeKey.code) {
                KeyCodeDef.SHIFT.code, KeyCodeDef.DEL.code -> 46
                KeyCodeDef.NUMBER.code -> 71
                KeyCodeDef.SPACE.code -> 140
                KeyCodeDef.LANGUAGE.code -> 38
                // Enter is 78 in portrait, wider than the number key's 71.
                KeyCodeDef.ENTER.code -> 71 + 7
                else -> 33
            }
        }
    }

    private fun getMarginStart(imeKey: IImeKey, isFirstInRow: Boolean): Int {
        return if (isLandscape()) {
            when {
                // Delete always gets a start margin, even when it is first in its row.
                imeKey.isDel() -> getDp(2.5f)
                isFirstInRow -> 0
                else -> getDp(2.5f)
            }
        } else {
            when {
                imeKey.isDel() -> getDp(11)
                isFirstInRow -> 0
                else -> getDp(3)
            }
        }
    }

    private fun getMarginEnd(imeKey: IImeKey, isLastInRow: Boolean): Int {
        return if (isLandscape()) {
            when {
                // Shift always gets an end margin, even when it is last in its row, mirroring
                // delete's start margin.
                imeKey.isShift() -> getDp(2.5f)
                isLastInRow -> 0
                else -> getDp(2.5f)
            }
        } else {
            when {
                imeKey.isShift() -> getDp(11)
                isLastInRow -> 0
                else -> getDp(3)
            }
        }
    }

    internal fun onItemClick(clicked: IImeKey) {
        // The comma mapping is applied again here, so the input is correct whether the view passes
        // the original key or the mapped one.
        val key = if (clicked.label != '，' || !ImeModeSwitchHelper.curMode().isEn()) clicked else ImeKey('.')
        if (key.availableEngine() && ImeModeSwitchHelper.curMode().isPreSwitch()) {
            ImeManager.finishComposingText()
            ImeEngine.clearKey()
            // This falls back to Lower when the current mode is not an English pre-switch mode.
            val shiftState = (ImeModeSwitchHelper.curMode() as? ImeModeDef.En.PreSwitch)?.shiftState
                ?: ShiftState.Lower
            ImeManager.switch(ImeModeDef.En.T26(shiftState))
        }
        inputKey(key)
        // The mode is read after inputKey, which may have changed it. If it is uppercase, the
        // first cached shift key is fed through inputKey. Nothing happens if no shift key is
        // cached.
        if (ImeModeSwitchHelper.curMode().isUpperCase()) {
            if (key.isShift() || key.isDel()) return
            cacheKeyBinding.keys.firstOrNull { k -> k.isShift() }?.let { k -> inputKey(k) }
        }
    }

    /**
     * This is empty, so the onThemeChange calls in the voice popup handlers do nothing in this
     * container.
     */
    override fun onThemeChange() { }

}
