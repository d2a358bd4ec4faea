/*
 * Shows a horizontal bar of symbols loaded from UsedCharacterDao for the current input mode, with
 * a close icon that vibrates and calls closeListener. setupImeMode reads the mode, builds the list
 * on its first call, and only reloads it after that. A tap on an item vibrates and sends the
 * symbol to ImeManager.inputSymbol. Item colours are read from the active theme each time an item
 * is bound.
 */
package com.garvevex.ime.container.bar

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.container.bindData
import com.garvevex.ime.database.dao.UsedCharacterDao
import com.garvevex.ime.databinding.ImeSymbolBarBinding
import com.garvevex.ime.databinding.ItemSymbolBarBinding
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isCn
import com.garvevex.ime.def.isKey26Number
import com.garvevex.ime.def.isNumber
import com.garvevex.ime.def.isHalfAngle
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.VibrateHelper
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.horizontal
import com.zl.recyclerviewext.refreshData

class SymbolBarContainer(override val context: Context, val closeListener: () -> Unit) :
    BaseContainer<ImeSymbolBarBinding>() {

    override fun init() {
        mBinding.closeIv.clickDelay {
            VibrateHelper.vibrate()
            closeListener()
        }
        onThemeChange()
    }

    override val layoutId: Int
        get() = R.layout.ime_symbol_bar

    /**
     * The list matches the mode that ImeModeSwitchHelper reports at the moment of this call.
     */
    fun setupImeMode() {
        setupCandidateRecyclerView(ImeModeSwitchHelper.curMode())
    }

    override fun onThemeChange() {
        mBinding.closeIv.imageTintList =
            ThemeManager.activeTheme.candFontColor.transAlpha(0.7f).colorToStateList()
        mBinding.line.imageTintList =
            ThemeManager.activeTheme.accentKeyTextColor.transAlpha(0.1f).colorToStateList()
    }

    /**
     * An existing adapter means the bar is already set up, so only the data for this mode is
     * reloaded and the list scrolled back to the first item. The layout, divider and item
     * registration are not applied a second time.
     */
    private fun setupCandidateRecyclerView(imeModeDef: ImeModeDef): Unit = with(mBinding.candidateRecyclerView) {
        if (adapter != null) {
            refreshData(UsedCharacterDao.allUsedCharacter(isNumber(imeModeDef), isKey26Number(imeModeDef)).toList())
            scrollToPosition(0)
            return
        }
        horizontal()
        divider(0, 5.getDp())
        // Binds one symbol string to its row. The half-width tag shows only when the symbol is
        // half-angle and the last key mode is Chinese. The text takes the selected colour while
        // pressed and the normal candidate colour otherwise.
        val itemBinder: (ItemSymbolBarBinding, String, Int) -> Unit = { binding, data, _ ->
            binding.bindData(data)
            binding.clickDelay(0) {
                VibrateHelper.vibrate()
                ImeManager.inputSymbol(data)
            }
            binding.halfFlagTv.visibility =
                if (isHalfAngle(data) && isCn(ImeModeSwitchHelper.lastKeyMode())) View.VISIBLE else View.GONE
            binding.candidateTv.setTextColor(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf()
                    ),
                    intArrayOf(
                        ThemeManager.activeTheme.candSelectedFontColor,
                        ThemeManager.activeTheme.candFontColor
                    )
                )
            )
        }
        (itemAnimator as? SimpleItemAnimator)?.run {
            // Turning off change animations lets refreshData redraw rows in place without a
            // cross-fade.
            supportsChangeAnimations = false
            changeDuration = 0
        }
        if (adapter == null) {
            adapter = BaseRvMultipleDataBindingAdapter()
        }
        // Item layouts can only be registered on a multi-type adapter
        val multipleAdapter = adapter as? BaseRvMultipleDataBindingAdapter
            ?: throw RuntimeException("\u4f7f\u7528\u7684\u9002\u914d\u5668\u4e0d\u652f\u6301\u591a\u6837\u5f0f\u5e03\u5c40")
        // item_symbol_bar is registered for String items with the binder above, on the first call
        // only.
        multipleAdapter.registerItemLayout(this.context, R.layout.item_symbol_bar, String::class.java, itemBinder)
        // Both flags are derived from the mode and choose which stored symbols the DAO query
        // returns.
        refreshData(UsedCharacterDao.allUsedCharacter(isNumber(imeModeDef), isKey26Number(imeModeDef)).toList())
    }

}
