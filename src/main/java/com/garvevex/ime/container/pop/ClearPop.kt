/*
 * Shows a pop above the delete key during a long press and toggles it between themed colours and
 * red selected colours. newInstance builds and positions it through IPop.setLocation; the view
 * inflates lazily on first use, theme colours are reapplied on each window attach, and changeState
 * records the state that isSelected returns.
 */
package com.garvevex.ime.container.pop

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.garvevex.ime.ImeManager
import com.garvevex.ime.databinding.PopClearBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.vibrate

/**
 * 删除键长按时候的pop
 */
class ClearPop private constructor(val context: Context) : IPop {

    /** 是否选中状态 */
    private var isSelect = false

    override fun getView(): View = mBinding.root

    /**
     * Inflated against a detached FrameLayout so root layout params resolve without attaching it;
     * this happens on the first getView or changeState call.
     */
    private val mBinding by lazy {
        PopClearBinding.inflate(
            LayoutInflater.from(context),
            FrameLayout(context),
            false
        ).apply {
            // Runs on every attach, so a theme changed since the pop was created is picked up when
            // it is shown.
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    card.setCardBackgroundColor(ThemeManager.activeTheme.longBtnPressBgColor)
                    clearTv.setTextColor(ThemeManager.activeTheme.longBtnPressFontColor)
                    clearTv.backgroundTintList = colorToStateList(
                        ThemeManager.activeTheme.longBtnPressBgColor
                    )
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    companion object {
        fun newInstance(context: Context, delView: View): ClearPop {
            return ClearPop(context).apply {
                val location = IntArray(2)
                delView.getLocationInWindow(location)
                // Window y of the key, minus the IME's locationY (plus the super wording bar
                // height when shown), minus 57 dp. For example, a key at 900 with locationY 600
                // gives 300 minus 57 dp. Because setLocation skips a y that is not positive, that
                // value then stays unchanged.
                val y: Float = if (ImeManager.superWording) {
                    ImeManager.locationY + ImeManager.superWordingBarHeight()
                } else {
                    ImeManager.locationY
                }.toFloat()
                setLocation(0f, location[1] - y - getDp(57))
            }
        }
    }

    /**
     * 改变 pop框的状态
     * @param isSelectState true 激活状态-选中状态（仅状态，不作操作） false 默认激活状态
     */
    fun changeState(isSelectState: Boolean) {
        // Vibrates only on the change from unselected to selected, not on repeated selects or on
        // clearing.
        if (isSelect != isSelectState && isSelectState) {
            vibrate(mBinding.root)
        }
        isSelect = isSelectState
        val bgColor = if (isSelectState) Color.parseColor("#FF5252")
        else ThemeManager.activeTheme.longBtnPressBgColor
        val fontColor = if (isSelectState) Color.WHITE
        else ThemeManager.activeTheme.longBtnPressFontColor
        mBinding.apply {
            clearTv.backgroundTintList = ColorStateList.valueOf(bgColor)
            clearTv.setTextColor(fontColor)
            clearTv.compoundDrawableTintList = ColorStateList.valueOf(fontColor)
        }
    }

    fun isSelected() = isSelect
}
