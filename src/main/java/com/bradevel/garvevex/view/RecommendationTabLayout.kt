/*
 * Lays out one TextView per title in a horizontal row with equal widths. setTabs rebuilds the row,
 * and selectTab changes the selection and fires onTabSelected. Both restyle every tab through
 * renderSelection and redraw the parent card when it is a RecommendationCardLayout.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 推荐回复的标签行：标签等分宽度，选中项加粗高亮。
 * 放在 RecommendationCardLayout 的第一个子位置时，由卡片按选中下标画出凸起的标签背景。
 */
class RecommendationTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The single source of tab indices. The child views are rebuilt from it in the same order.
     */
    private val titles = mutableListOf<String>()

    /** 选中某个标签（包括代码选中）时回调其下标 */
    var onTabSelected: ((Int) -> Unit)? = null

    val tabCount: Int
        get() = titles.size

    /**
     * Changes only through setTabs and selectTab. setTabs never fires onTabSelected.
     */
    var selectedTabIndex: Int = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** 重建标签；原选中下标仍有效时保留，否则回到第一个 */
    fun setTabs(tabTitles: List<String>, selectedIndex: Int = selectedTabIndex) {
        titles.clear()
        titles.addAll(tabTitles)
        removeAllViews()
        titles.forEachIndexed { index, title ->
            addView(createTab(index, title), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        // For example, if index 3 was selected and the new list has 2 titles, selection falls back
        // to 0.
        selectedTabIndex = if (selectedIndex in titles.indices) selectedIndex else 0
        renderSelection()
    }

    /**
     * Out-of-range indices are ignored. A call with the current index still fires the callback,
     * and only the click listener filters that case.
     */
    fun selectTab(index: Int) {
        if (index !in titles.indices) return
        selectedTabIndex = index
        renderSelection()
        onTabSelected?.invoke(index)
    }

    private fun createTab(index: Int, title: String): TextView = TextView(context).apply {
        text = title
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP)
        // The index is captured when the tab is created. It stays correct because setTabs always
        // rebuilds every tab.
        setOnClickListener { if (index != selectedTabIndex) selectTab(index) }
    }

    private fun renderSelection() {
        for (index in 0 until childCount) {
            // Children that are not TextViews are skipped, not restyled.
            val tab = getChildAt(index) as? TextView ?: continue
            val selected = index == selectedTabIndex
            tab.setTextColor(Color.parseColor(if (selected) SELECTED_COLOR else NORMAL_COLOR))
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // The card behind the tabs paints the selected bump, so it has to redraw as well.
        invalidate()
        (parent as? RecommendationCardLayout)?.invalidate()
    }

    companion object {
        private const val TEXT_SIZE_SP = 15f
        private const val SELECTED_COLOR = "#1E1F24"
        private const val NORMAL_COLOR = "#8A8D99"
    }
}
