// Stand-in for recyclerviewext (com.zl.recyclerviewext), written for this project: RecyclerView extensions that
// set up the layout manager and item spacing and feed data to a BaseRvMultipleDataBindingAdapter.
package com.zl.recyclerviewext

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The multi-type adapter of this RecyclerView; one is created and set when it has no adapter yet. */
val RecyclerView.customAdapter: BaseRvMultipleDataBindingAdapter
    get() = multipleAdapter()

internal fun RecyclerView.multipleAdapter(): BaseRvMultipleDataBindingAdapter {
    val current = adapter
    if (current == null) {
        val created = BaseRvMultipleDataBindingAdapter()
        adapter = created
        return created
    }
    return current as? BaseRvMultipleDataBindingAdapter
        ?: throw IllegalStateException("The adapter is not a BaseRvMultipleDataBindingAdapter: ${current.javaClass.name}")
}

/** Setup options kept on the RecyclerView for the divider. */
private class ListOptions(val outerStartDivider: Boolean)

private val optionsKey = "com.zl.recyclerviewext.options".hashCode()

/**
 * A vertical list ([spanCount] 0) or grid of [spanCount] columns. [spanSizeLookup] gives an item's span by
 * position. [outerStartDivider]: the divider also goes before the first row. [supportFlex]: the items of an
 * incomplete last row share the whole row. [payloadRepeat]: refreshItem rebinds a changed item in place (with a
 * payload) instead of replacing its view.
 */
fun RecyclerView.vertical(
    spanCount: Int = 0,
    reverseLayout: Boolean = false,
    hasFixedSize: Boolean = false,
    outerStartDivider: Boolean = false,
    supportFlex: Boolean = false,
    payloadRepeat: Boolean = false,
    spanSizeLookup: ((Int) -> Int)? = null,
) {
    setup(RecyclerView.VERTICAL, spanCount, reverseLayout, hasFixedSize, outerStartDivider, supportFlex, payloadRepeat, spanSizeLookup)
}

/** A horizontal list ([spanCount] 0) or a grid of [spanCount] rows. */
fun RecyclerView.horizontal(spanCount: Int = 0, reverseLayout: Boolean = false, hasFixedSize: Boolean = false) {
    setup(RecyclerView.HORIZONTAL, spanCount, reverseLayout, hasFixedSize, false, false, false, null)
}

private fun RecyclerView.setup(
    orientation: Int, spanCount: Int, reverseLayout: Boolean, hasFixedSize: Boolean, outerStartDivider: Boolean,
    supportFlex: Boolean, payloadRepeat: Boolean, spanSizeLookup: ((Int) -> Int)?,
) {
    setHasFixedSize(hasFixedSize)
    setTag(optionsKey, ListOptions(outerStartDivider))
    if (payloadRepeat) multipleAdapter().changePayload = "payloadRepeat"
    if (spanCount <= 0) {
        layoutManager = LinearLayoutManager(context, orientation, reverseLayout)
        return
    }
    if (supportFlex && spanSizeLookup == null) {
        // Every row is split into spanCount * factor spans, so 1..spanCount items can share a row evenly.
        var factor = 1
        for (i in 2..spanCount) factor = lcm(factor, i)
        val total = spanCount * factor
        val manager = GridLayoutManager(context, total, orientation, reverseLayout)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val count = adapter?.itemCount ?: 0
                val lastRowStart = count - (count % spanCount).let { if (it == 0) spanCount else it }
                return if (position >= lastRowStart) total / (count - lastRowStart) else factor
            }
        }
        layoutManager = manager
        return
    }
    val manager = GridLayoutManager(context, spanCount, orientation, reverseLayout)
    if (spanSizeLookup != null) {
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = spanSizeLookup(position).coerceIn(1, spanCount)
        }
    }
    layoutManager = manager
}

private fun lcm(a: Int, b: Int): Int {
    var x = a
    var y = b
    while (y != 0) { val t = x % y; x = y; y = t }
    return a / x * b
}

/**
 * Spacing between items: [size] between columns (horizontal gap) and [otherSize] between rows (vertical gap), in
 * px; a plain list uses the gap along its orientation. The gaps are painted with [color] (0: left clear).
 * [includeEdge]: the gaps also go around the outer edges.
 */
fun RecyclerView.divider(color: Int, size: Int, otherSize: Int = size, includeEdge: Boolean = false) {
    addItemDecoration(SpacingDecoration(color, size, otherSize, 0, 0, includeEdge, outerStart()))
}

/**
 * As divider(color, size, otherSize, includeEdge), and the painted lines of a plain list are inset by
 * [insetStart] and [insetEnd] px at their ends.
 */
fun RecyclerView.divider(color: Int, size: Int, otherSize: Int, insetStart: Int, insetEnd: Int, includeEdge: Boolean) {
    addItemDecoration(SpacingDecoration(color, size, otherSize, insetStart, insetEnd, includeEdge, outerStart()))
}

private fun RecyclerView.outerStart(): Boolean = (getTag(optionsKey) as? ListOptions)?.outerStartDivider == true

private class SpacingDecoration(
    color: Int,
    private val hGap: Int,
    private val vGap: Int,
    private val insetStart: Int,
    private val insetEnd: Int,
    private val includeEdge: Boolean,
    private val outerStart: Boolean,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color; style = Paint.Style.FILL }
    private val painted = color != 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val spans = lm.spanCount
                val lookup = lm.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(position, spans)
                val spanSize = lookup.getSpanSize(position)
                val group = lookup.getSpanGroupIndex(position, spans)
                val vertical = lm.orientation == RecyclerView.VERTICAL
                val cross = if (vertical) hGap else vGap
                val main = if (vertical) vGap else hGap
                val start: Int
                val end: Int
                if (includeEdge) {
                    start = cross - spanIndex * cross / spans
                    end = (spanIndex + spanSize) * cross / spans
                } else {
                    start = spanIndex * cross / spans
                    end = cross - (spanIndex + spanSize) * cross / spans
                }
                val before = if (group > 0 || includeEdge || outerStart) main else 0
                val lastGroup = lookup.getSpanGroupIndex(count - 1, spans)
                val after = if (includeEdge && group == lastGroup) main else 0
                if (vertical) outRect.set(start, before, end, after) else outRect.set(before, start, after, end)
            }
            is LinearLayoutManager -> {
                val vertical = lm.orientation == RecyclerView.VERTICAL
                val gap = if (vertical) vGap else hGap
                val before = if (position > 0 || includeEdge || outerStart) gap else 0
                val after = if (includeEdge && position == count - 1) gap else 0
                if (vertical) outRect.set(0, before, 0, after) else outRect.set(before, 0, after, 0)
            }
            else -> outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!painted) return
        val lm = parent.layoutManager ?: return
        val linear = lm !is GridLayoutManager && lm is LinearLayoutManager
        val vertical = (lm as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val l = lm.getDecoratedLeft(child)
            val t = lm.getDecoratedTop(child)
            val r = lm.getDecoratedRight(child)
            val b = lm.getDecoratedBottom(child)
            val sl = if (linear && vertical) l + insetStart else l
            val sr = if (linear && vertical) r - insetEnd else r
            val st = if (linear && !vertical) t + insetStart else t
            val sb = if (linear && !vertical) b - insetEnd else b
            if (child.top > t) c.drawRect(sl.toFloat(), t.toFloat(), sr.toFloat(), child.top.toFloat(), paint)
            if (b > child.bottom) c.drawRect(sl.toFloat(), child.bottom.toFloat(), sr.toFloat(), b.toFloat(), paint)
            if (child.left > l) c.drawRect(l.toFloat(), st.toFloat(), child.left.toFloat(), sb.toFloat(), paint)
            if (r > child.right) c.drawRect(child.right.toFloat(), st.toFloat(), r.toFloat(), sb.toFloat(), paint)
        }
    }
}

/** Replaces the items with [list]; with [append] adds them after the current items instead. */
fun RecyclerView.refreshData(list: List<Any?>, append: Boolean = false) {
    val adapter = multipleAdapter()
    val items = list.filterNotNull()
    val current = adapter.data
    if (append && current != null) {
        val start = current.size
        current.addAll(items)
        adapter.notifyItemRangeInserted(start, items.size)
    } else {
        adapter.data = items.toMutableList()
        adapter.notifyDataSetChanged()
    }
}

/** Inserts [list] at [index] of the current items. */
fun RecyclerView.insertData(list: List<Any>, index: Int) {
    val adapter = multipleAdapter()
    val current = adapter.data ?: mutableListOf<Any>().also { adapter.data = it }
    val at = index.coerceIn(0, current.size)
    current.addAll(at, list)
    adapter.notifyItemRangeInserted(at, list.size)
}

/** Rebinds the item at [position]. */
fun RecyclerView.refreshItem(position: Int) {
    val adapter = multipleAdapter()
    if (position < 0 || position >= adapter.itemCount) return
    if (adapter.changePayload != null) adapter.notifyItemChanged(position, adapter.changePayload) else adapter.notifyItemChanged(position)
}

/** Rebinds [item] wherever it is in the items. */
fun RecyclerView.refreshItem(item: Any) {
    val adapter = multipleAdapter()
    val position = adapter.data?.indexOf(item) ?: -1
    if (position >= 0) refreshItem(position)
}

/** Removes [item] from the items. */
fun RecyclerView.removeData(item: Any) {
    val adapter = multipleAdapter()
    val list = adapter.data ?: return
    val position = list.indexOf(item)
    if (position < 0) return
    list.removeAt(position)
    adapter.notifyItemRemoved(position)
}

/** Calls [listener] with the item view, the item and its position when an item of type [T] is clicked. */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.itemClickListener(listener: (View, T, Int) -> Unit) {
    val adapter = multipleAdapter()
    adapter.onItemClick = { view, item, position -> (item as? T)?.let { listener(view, it, position) } }
    adapter.notifyDataSetChanged()
}

/** Registers an item layout for items of type [T] on this RecyclerView's multi-type adapter. */
inline fun <reified T, B : ViewDataBinding> RecyclerView.registerItemLayout(layoutId: Int, noinline bind: (B, T, Int) -> Unit) {
    customAdapter.registerItemLayout(context, layoutId, T::class.java, bind)
}
