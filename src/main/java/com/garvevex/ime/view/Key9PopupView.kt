/*
 * Shows a rounded card holding a horizontal row of candidate strings just above a long-pressed
 * key, follows the finger to highlight one entry, and reports that entry when the view leaves the
 * window. setup must run first: it fills the list, positions the card from the anchor's on-screen
 * location and picks the starting highlight. After that, updateSelect maps each touch x to an
 * index. The adapter's item binder, updateSelect and onDetachedFromWindow all share contents,
 * selectIndex and selectListener, so the highlight drawn and the value delivered always come from
 * the same index.
 */
package com.garvevex.ime.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.databinding.ItemPopupKey9Binding
import com.garvevex.ime.databinding.PopupKey9Binding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.AutoSizeDelegate
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.vibrate
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.horizontal
import com.zl.recyclerviewext.refreshData

/**
 * 键盘长按弹出的九键窗口
 */
class Key9PopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Fixed card height; the y placement in setup subtracts it so the card sits above the anchor.
     */
    private val mHeight = 52.getDp()

    private val mBinding = PopupKey9Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Width wraps the item row, and only the x and y translation set in setup moves it.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, mHeight)
        radius = 8.getDp().toFloat()
        setCardBackgroundColor(ThemeManager.activeTheme.longBtnPressBgColor)
        setupRecyclerView()
    }

    /**
     * 创建弹出窗
     * @param contents 候选项
     * @param anchorView 锚点布局
     * @param selectListener 选中监听器
     */
    fun setup(contents: Array<String>, anchorView: View, selectListener: ((String) -> Unit)) {
        setCardBackgroundColor(ThemeManager.activeTheme.longBtnPressBgColor)
        val recyclerView = mBinding.recyclerView
        // The list is refreshed before selectIndex is reassigned below, so this bind still uses
        // the previous highlight index.
        recyclerView.refreshData(contents.toList())

        // 计算位置
        val py = anchorView.y + (anchorView.parent as View).y + ImeManager.ACTION_BAR_HEIGHT
        val location = intArrayOf(0, 0)
        anchorView.getLocationInWindow(location)
        // Horizontal centre of the anchor key in window coordinates.
        val px = anchorView.width / 2 + location[0]

        // Each item is 32dp wide plus 12dp of padding, so three candidates give 12 + 96 = 108dp,
        // centred on px.
        val w = 12.getDp() + 32.getDp() * contents.size
        val x = (px - w / 2).let {
            // Keeps the card at least 3dp from the left edge and 6dp from the right edge of the
            // screen.
            it.coerceIn(3.getDp(), (AutoSizeDelegate.screenWidth - w - 6.getDp()))
        }
        // The card's bottom edge ends 5dp above py.
        val y = py - 5.getDp() - mHeight

        this.x = x.toFloat()
        this.y = y.toFloat()

        this.contents = contents
        this.selectListener = selectListener
        // Highlights "@" if present, otherwise the first entry whose first character is upper
        // case; -1 when neither exists, so nothing is highlighted or delivered.
        selectIndex =
            if (contents.contains("@")) contents.indexOf("@") else contents.indexOfFirst { it.first().isUpperCase() }
    }

    private var contents: Array<String> = arrayOf()
    private var selectListener: ((String) -> Unit)? = null

    /**
     * 更新选中项
     * @param eventX 事件坐标x点
     */
    fun updateSelect(eventX: Float) {
        // Converts finger x to a slot of 32dp measured from the card's left edge, offset by 4px;
        // for example, with 32dp = 96px, x = 100 and eventX = 200 give (200 - 100 - 4) / 96 = 1.
        // The index is then clamped into the list.
        val index = ((eventX - x - 4) / 32.getDp()).toInt().coerceIn(0, contents.lastIndex)
        // Rebinding and vibrating only when the slot changes avoids a buzz on every move event.
        if (selectIndex != index) {
            selectIndex = index
            val recyclerView = mBinding.recyclerView
            recyclerView.refreshData(contents.toList())
            // 震动反馈
            vibrate()
        }
    }

    private var selectIndex = -1

    private fun setupRecyclerView() {
        val recyclerView = mBinding.recyclerView
        recyclerView.horizontal(0, false, true)
        recyclerView.divider(0, 2.getDp())

        // 关闭刷新条目时的动画
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Without this, each refresh would cross-fade the rows, and the highlight would
            // flicker as it moves.
            supportsChangeAnimations = false
            changeDuration = 0
        }
        if (recyclerView.adapter == null) {
            recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
        }
        // Throws if an adapter of a different type was already attached.
        val adapter = recyclerView.adapter as? BaseRvMultipleDataBindingAdapter
            ?: throw RuntimeException("\u4f7f\u7528\u7684\u9002\u914d\u5668\u4e0d\u652f\u6301\u591a\u6837\u5f0f\u5e03\u5c40")
        adapter.registerItemLayout(
            recyclerView.context, R.layout.item_popup_key_9, String::class.java
        ) { binding: ItemPopupKey9Binding, data: String, position: Int ->
            binding.apply {
                // Only the row at selectIndex gets the selected tint and font colour; the others
                // are transparent with the normal font colour.
                val bgColor = if (position == selectIndex) ThemeManager.activeTheme.longBtnPressSelectedBgColor else Color.TRANSPARENT
                valueTv.backgroundTintList = ColorStateList.valueOf(bgColor)

                val fontColor = if (position == selectIndex) ThemeManager.activeTheme.longBtnPressSelectedFontColor else ThemeManager.activeTheme.longBtnPressFontColor
                valueTv.setTextColor(fontColor)

                valueTv.text = data
            }
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The range check stops a -1 or a stale index from reaching the listener.
        if (selectIndex >= 0 && selectIndex < contents.size) {
            selectListener?.invoke(contents[selectIndex])
        }
    }

}
