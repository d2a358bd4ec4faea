// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: a tab strip. The children added to it
// are the tabs, laid out left to right at their own width (full height); the strip scrolls sideways by drag when
// the tabs are wider than it, and keeps the selected tab in view. A tap on a tab selects it (fromUser = true).
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import kotlin.math.abs

open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    val tabLayoutConfig = DslTabLayoutConfig()
    val dslSelector = DslSelector(this, tabLayoutConfig)

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var contentWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { dslSelector.selector(indexOfChild(it), fromUser = true) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var total = paddingLeft + paddingRight
        var maxHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val childHeightSpec = if (heightMode == MeasureSpec.UNSPECIFIED || lp.height == LayoutParams.WRAP_CONTENT) {
                MeasureSpec.makeMeasureSpec(if (heightMode == MeasureSpec.UNSPECIFIED) 0 else heightSize, if (heightMode == MeasureSpec.UNSPECIFIED) MeasureSpec.UNSPECIFIED else MeasureSpec.AT_MOST)
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                MeasureSpec.makeMeasureSpec(heightSize - paddingTop - paddingBottom - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY)
            } else {
                MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
            }
            val childWidthSpec = if (lp.width >= 0) MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
            else MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            child.measure(childWidthSpec, childHeightSpec)
            total += child.measuredWidth + lp.leftMargin + lp.rightMargin
            maxHeight = maxOf(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        contentWidth = total
        val width = resolveSize(total, widthMeasureSpec)
        val height = resolveSize(maxHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = paddingLeft
        val innerHeight = b - t - paddingTop - paddingBottom
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            x += lp.leftMargin
            val top = paddingTop + lp.topMargin + (innerHeight - lp.topMargin - lp.bottomMargin - child.measuredHeight).coerceAtLeast(0) / 2
            child.layout(x, top, x + child.measuredWidth, top + child.measuredHeight)
            x += child.measuredWidth + lp.rightMargin
        }
        scrollTo(scrollX.coerceIn(0, maxScroll()), 0)
        showSelected()
    }

    private fun maxScroll() = (contentWidth - width).coerceAtLeast(0)

    /**
     * Only onLayout calls this, and it jumps with scrollTo. Selecting a tab without a new layout
     * pass leaves it off screen in this stub, unlike DslTabLayout, which scrolls the selected tab
     * into view with an animation.
     */
    private fun showSelected() {
        val child = getChildAt(dslSelector.dslSelectIndex) ?: return
        if (child.left < scrollX) scrollTo(child.left, 0)
        else if (child.right > scrollX + width) scrollTo((child.right - width).coerceAtMost(maxScroll()), 0)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; lastX = ev.x; dragging = false }
            MotionEvent.ACTION_MOVE -> if (!dragging && maxScroll() > 0 && abs(ev.x - downX) > touchSlop) {
                dragging = true
                lastX = ev.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    /**
     * Scrolling here follows the finger only. ACTION_UP just ends the drag, with no fling, unlike
     * DslTabLayout, which keeps scrolling with the release velocity.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; lastX = event.x; return true }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && abs(event.x - downX) > touchSlop) dragging = true
                if (dragging) {
                    scrollTo((scrollX + (lastX - event.x).toInt()).coerceIn(0, maxScroll()), 0)
                    lastX = event.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)

    /**
     * Only margins and size are read from the XML attributes here. DslTabLayout's own LayoutParams
     * also carries tab attributes such as a tab weight, and this stub ignores them.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
