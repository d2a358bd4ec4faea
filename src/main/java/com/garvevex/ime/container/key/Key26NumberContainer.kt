/*
 * Builds and runs a four-row number and symbol keypad in a 26-key style, inflating one key view
 * per key and caching each binding under its key. `setup()` must run before the other methods have
 * anything to work on: it fills the rows and the cache, and `updateContainer` and
 * `refreshEnterBtnState` then rebind the cached views in place. Presses go through `onItemClick`,
 * which may first switch the input mode and may send an extra shift press afterwards. Width
 * weights and margins depend on orientation and on `showBreakLine`, which is decided when the rows
 * are built.
 */
package com.garvevex.ime.container.key

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.bean.IImeKey
import com.garvevex.ime.bean.ImeKey
import com.garvevex.ime.bean.availableEngine
import com.garvevex.ime.bean.isBack
import com.garvevex.ime.bean.isDel
import com.garvevex.ime.bean.isEnter
import com.garvevex.ime.bean.isLineBreak
import com.garvevex.ime.bean.isShift
import com.garvevex.ime.bean.isSpace
import com.garvevex.ime.bean.isSymbol
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindEnterKey
import com.garvevex.ime.container.bindKey26Number
import com.garvevex.ime.container.bindLightIconReturn
import com.garvevex.ime.databinding.ImeNumber26Binding
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.KeyCodeDef
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isPreSwitch
import com.garvevex.ime.def.isUpperCase
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.utils.getDp

class Key26NumberContainer(
    override val context: Context
) : BaseContainer<ImeNumber26Binding>() {

    /**
     * Filled only by `createBasicKey`, keyed by the key as defined rather than the displayed key,
     * and read by the rebinding and click code.
     */
    private val cacheKeyBinding = mutableMapOf<IImeKey, ItemKey26Binding>()
    /**
     * Set in `setupKey` and read by `getWidget` to choose the space key's weight.
     */
    private var showBreakLine = false

    override val layoutId = R.layout.ime_number_26

    override fun init() {
        startListener()
    }

    fun setup() {
        setupKey()
    }

    /**
     * Rebinds the existing views without inflating new ones, so labels and text sizes follow the
     * current mode.
     */
    override fun updateContainer() {
        super.updateContainer()
        cacheKeyBinding.forEach { entry ->
            val key = if (entry.key.label == ',' && isCn(ImeModeSwitchHelper.curMode())) ImeKey('，') else entry.key
            if (key.isBack()) {
                entry.value.bindLightIconReturn(key, ::onItemClick)
            } else {
                entry.value.rootLayout.disableCustomSlop()
                // Row ends are found by label here, not by position as in `setupKey`.
                entry.value.bindKey26Number(
                    key,
                    isFirstInRow = (key.label == '-' || key.label == '1'),
                    isLastInRow = (key.label == '"' || key.label == '”' || key.label == '0'),
                    ::onItemClick
                )
            }
            // Checked in order, so an enter key that is also a symbol still gets 16f; names
            // starting with a lower-case letter get the largest size.
            entry.value.labelTv.textSize = when {
                key.isEnter() -> 16f
                key.isLineBreak() -> 14f
                key.isSymbol() -> 15f
                key.name.first().isLowerCase() -> 23f
                else -> 21f
            }
        }
    }

    override fun refreshEnterBtnState(state: Int, editIsEmpty: Boolean) {
        super.refreshEnterBtnState(state, editIsEmpty)
        // The shared preset enter key takes the new state before any enter view is rebound with it
        // below.
        ImeKeyDef.PresetDef.KEY_ENTER.changeState(state)
        // Drop the line-break key from the fourth row and let the space key take its width
        if (state == 0) {
            if (cacheKeyBinding.any { it.key.isLineBreak() }) {
                val lineBreakKeyBinding =
                    cacheKeyBinding.entries.firstOrNull { it.key.isLineBreak() } ?: return
                mBinding.row4Layout.removeView(lineBreakKeyBinding.value.root)
                cacheKeyBinding.entries.firstOrNull { it.key.isSpace() }?.value?.let {
                    it.root.updateLayoutParams<LinearLayout.LayoutParams> {
                        // These weights equal what `getWidget` gives the space key when
                        // `showBreakLine` is false, for example 341 plus the line-break key's 70
                        // gives 411 in landscape.
                        weight = if (isLandscape()) 411f else 197f
                    }
                }
            }
        }
        cacheKeyBinding.forEach { (key, v) ->
            if (key.isEnter()) {
                // Enter presses go straight to `inputKey`, skipping the mode switch and shift
                // handling in `onItemClick`.
                v.bindEnterKey(ImeKeyDef.PresetDef.KEY_ENTER, editIsEmpty) { inputKey(it) }
            }
        }
    }

    private fun setupKey() {
        // Clearing the rows lets `setup` run again without duplicating keys; any exception while
        // clearing is swallowed.
        runCatching {
            mBinding.row1Layout.removeAllViews()
            mBinding.row2Layout.removeAllViews()
            mBinding.row3Layout.removeAllViews()
            mBinding.row4Layout.removeAllViews()
        }
        val key26CN = if (isCn(ImeModeSwitchHelper.curMode())) ImeKeyDef.Number.getKEY26_CN().toMutableList() else ImeKeyDef.Number.getKEY26_EN().toMutableList()
        // When the last key's name equals this literal, `showBreakLine` is false and the last row
        // loses its second-to-last key, so a row of a, b, c, d becomes a, b, d.
        showBreakLine = key26CN.last().last().name != "换行"
        if (!showBreakLine) {
            val row4List = key26CN.removeAt(key26CN.lastIndex).toMutableList()
            row4List.removeAt(row4List.size - 2)
            key26CN.add(row4List)
        }
        // Row index n goes into the nth child of `rootLayout`, so it needs a `LinearLayout` child
        // for every row.
        key26CN.forEachIndexed { row, keyRow ->
            keyRow.forEachIndexed { col, imeKey ->
                (mBinding.rootLayout.getChildAt(row) as LinearLayout).addView(imeKey.createBasicKey(col == 0, col == keyRow.lastIndex, row))
            }
        }
    }

    private fun IImeKey.createBasicKey(
        isFirstInRow: Boolean = false,
        isLastInRow: Boolean = false,
        row: Int
    ): View {
        // A width of zero with a weight makes the row share its width by the values from
        // `getWidget`.
        val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            weight = this@createBasicKey.getWidget(row).toFloat()
            setMargins(
                getMarginStart(this@createBasicKey, isFirstInRow), 0, getMarginEnd(this@createBasicKey, isLastInRow), 0
            )
        }
        val key = if (this.label == ',' && isCn(ImeModeSwitchHelper.curMode())) ImeKey('，') else this
        val keyBinding = ItemKey26Binding.inflate(LayoutInflater.from(context)).apply {
            if (key.isBack()) {
                bindLightIconReturn(key, ::onItemClick)
            } else {
                rootLayout.disableCustomSlop()
                bindKey26Number(key, isFirstInRow, isLastInRow, ::onItemClick)
            }
            labelTv.textSize = when {
                key.isEnter() -> 16f
                key.isLineBreak() -> 14f
                key.isSymbol() -> 15f
                key.name.first().isLowerCase() -> 23f
                else -> 21f
            }
        }
        // Stored under the original key, so `updateContainer` works out the comma substitution
        // again.
        cacheKeyBinding[this] = keyBinding
        return keyBinding.root.apply {
            layoutParams = lp
        }
    }

    /**
     * Returns a layout weight, not pixels; in portrait, plain keys weigh 40 on row index 2 and 33
     * on the other rows.
     */
    private fun IImeKey.getWidget(row: Int): Int {
        return if (isLandscape()) when (this.code) {
            KeyCodeDef.SYMBOL.code, KeyCodeDef.DEL.code, KeyCodeDef.BACK.code -> 112
            KeyCodeDef.SPACE.code -> if (showBreakLine) 341 else 411
            KeyCodeDef.LINE_BREAK.code, KeyCodeDef.NUMBER.code -> 70
            KeyCodeDef.ENTER.code -> 137
            else -> if (row == 2) 80 else 70
        } else when (this.code) {
            KeyCodeDef.SYMBOL.code, KeyCodeDef.DEL.code -> 46
            KeyCodeDef.BACK.code -> 53
            KeyCodeDef.SPACE.code -> if (showBreakLine) 153 else 197
            KeyCodeDef.LINE_BREAK.code, KeyCodeDef.NUMBER.code -> 38
            KeyCodeDef.ENTER.code -> 78
            else -> if (row == 2) 40 else 33
        }
    }

    /**
     * The delete key always gets the wider start gap, even when it is first in its row; in
     * portrait that is 8 against 3, and 0 for other first keys.
     */
    private fun getMarginStart(key: IImeKey, isFirstInRow: Boolean): Int {
        return if (isLandscape()) {
            if (key.isDel()) getDp(5.5f) else if (isFirstInRow) 0 else getDp(2.5f)
        } else {
            if (key.isDel()) getDp(8f) else if (isFirstInRow) 0 else getDp(3f)
        }
    }

    /**
     * The symbol key gets the wider end gap in the same way, which mirrors the start gap given to
     * the delete key.
     */
    private fun getMarginEnd(key: IImeKey, isLastInRow: Boolean): Int {
        return if (isLandscape()) {
            if (key.isSymbol()) getDp(5.5f) else if (isLastInRow) 0 else getDp(2.5f)
        } else {
            if (key.isSymbol()) getDp(8f) else if (isLastInRow) 0 else getDp(3f)
        }
    }

    private fun onItemClick(key: IImeKey) {
        // An engine key pressed in pre-switch mode switches to the 26-key English mode first
        if (key.availableEngine() && isPreSwitch(ImeModeSwitchHelper.curMode())) {
            // Pending composition is committed and the engine cleared before the switch, so the
            // key is handled by the new English mode.
            ImeManager.finishComposingText()
            ImeEngine.clearKey()
            // Keep the shift state of the pre-switch mode
            ImeManager.switch(ImeModeDef.En.T26((ImeModeSwitchHelper.curMode() as? ImeModeDef.En.PreSwitch)?.shiftState ?: ShiftState.Lower))
        }
        inputKey(key)
        // In upper case, press shift again after a normal key to go back to lower case
        if (isUpperCase(ImeModeSwitchHelper.curMode()) && !key.isShift() && !key.isDel()) {
            cacheKeyBinding.keys.firstOrNull { it.isShift() }?.let {
                inputKey(it)
            }
        }
    }

    /**
     * Does nothing, so existing key views keep their look until `updateContainer` or `setup` runs
     * again.
     */
    override fun onThemeChange() {
        // no-op
    }
}
