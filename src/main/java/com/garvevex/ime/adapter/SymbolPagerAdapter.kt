/*
 * Shows symbol keys as pages: each page of this outer adapter holds its own grid RecyclerView,
 * filled from the symbol group at the same index in SymbolDef.getAllSymbol for the current
 * ImeModeDef. The first bind of a page sets up its grid once (330-span layout, spacing, animator
 * and the key binder), and every bind then refreshes the grid's data with an empty string inserted
 * at index 20 as a blank key. Tapping a non-empty key vibrates and passes the symbol to
 * ImeManager.inputSymbol. updateImeMode swaps the mode and rebinds every page, and
 * RecyclerItemDecoration spreads grid gaps across span positions using its own row helpers.
 */
package com.garvevex.ime.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.container.bindSymbol
import com.garvevex.ime.databinding.ItemKey26Binding
import com.garvevex.ime.databinding.ItemSidebarSymbolPagerBinding
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.SymbolDef
import com.garvevex.ime.utils.VibrateHelper
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.dp
import com.zl.recyclerviewext.BaseRvMultipleDataBindingAdapter
import com.zl.recyclerviewext.divider
import com.zl.recyclerviewext.refreshData
import com.zl.recyclerviewext.vertical

/**
 * Both the page count and each page's symbols are read from imeModeDef on demand, so changing it
 * through updateImeMode re-points the whole adapter.
 */
class SymbolPagerAdapter(private var imeModeDef: ImeModeDef) :
    RecyclerView.Adapter<SymbolPagerAdapter.VH>() {

    inner class VH(val itemSidebarSymbolBinding: ItemSidebarSymbolPagerBinding) :
        RecyclerView.ViewHolder(itemSidebarSymbolBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            ItemSidebarSymbolPagerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * A grid only gets its adapter at the end of the setup block, so a recycled holder skips setup
     * and just receives the new page's data.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val recyclerView = holder.itemSidebarSymbolBinding.symbolRecyclerView
        if (recyclerView.adapter == null) {
            // The lambda maps an item position to its span size out of 330, so every row must add
            // up to 330 to fill the width exactly.
            recyclerView.vertical(
                spanCount = 330,
                payloadRepeat = true
            ) { position ->
                when {
                    // Portrait: positions 0..19 form two rows of 10 × 33 = 330; positions 20..27
                    // form the third row as 48 + 6 × 39 + 48 = 330; later keys take 40, so 8 fit
                    // per row (320) and 10 spans stay empty.
                    ImeManager.isPortrait() ->//竖屏
                        when (position) {
                            in 0..19 -> 33
                            20 -> 48
                            27 -> 48
                            in 21..26 -> 39
                            else -> 40
                        }

                    else ->//横屏
                        when (position) {
                            in 0..19 -> 33
                            20 -> 51
                            27 -> 51
                            else -> 38
                        }
                }

            }
            if (ImeManager.isPortrait()) {
                // The cast needs vertical() to have installed a GridLayoutManager; passing its
                // span count (330) makes the decoration split gaps in the same span units.
                val spanCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
                recyclerView.addItemDecoration(
                    RecyclerItemDecoration(
                        0,
                        spanCount,
                        6.dp,
                        5.85f.dp,
                        6.dp,
                        5.85f.dp,
                        false
                    )
                )
            } else {
                // Landscape uses the library divider instead of RecyclerItemDecoration.
                recyclerView.divider(0, 2.5f.dp, 3.dp)
            }

            (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations off, the refreshData on each rebind swaps key content
                // without a change animation.
                supportsChangeAnimations = false
                changeDuration = 0L
            }
            if (recyclerView.adapter == null) {
                recyclerView.adapter = BaseRvMultipleDataBindingAdapter()
            }
            // Throws if the grid already holds an adapter of another type, since only the
            // multi-layout adapter can register the key layout.
            val multipleAdapter = recyclerView.adapter as? BaseRvMultipleDataBindingAdapter
                ?: throw RuntimeException("使用的适配器不支持多样式布局")
            // Every String item is drawn with item_key_26; the lambda binds one key each time an
            // item is bound.
            multipleAdapter.registerItemLayout(
                recyclerView.context,
                R.layout.item_key_26,
                String::class.java
            ) { key: ItemKey26Binding, data: String, position: Int ->
                key.rootLayout.disableCustomSlop()
                // The flags are true for positions 0 and 10 (first keys of the two 10-key rows)
                // and 9 and 19 (their last keys).
                key.bindSymbol(
                    data,
                    position == 0 || position == 10,
                    position == 9 || position == 19
                )
                key.clickDelay(100) {
                    // Empty strings, such as the blank inserted at index 20, are not input and do
                    // not vibrate.
                    if (data.isEmpty()) return@clickDelay
                    VibrateHelper.vibrate()
                    ImeManager.inputSymbol(data)
                }
            }

        }
        // toMutableList gives a new list, so inserting the blank leaves SymbolDef's group
        // unchanged; add(20, "") needs at least 20 symbols in the group or it throws
        // IndexOutOfBoundsException.
        recyclerView.refreshData(
            SymbolDef.getAllSymbol(imeModeDef).get(position).second.toMutableList().apply {
                add(20, "")
            }
        )
    }

    override fun getItemCount(): Int {
        // One page per symbol group of the current mode.
        return SymbolDef.getAllSymbol(imeModeDef).size
    }

    fun updateImeMode(imeModeDef: ImeModeDef) {
        this.imeModeDef = imeModeDef
        // Every page is rebound, so each grid reloads its symbols for the new mode.
        notifyDataSetChanged()
    }

    /**
     * Grid spacing: getItemOffsets reserves the gaps and onDraw paints the color into them,
     * skipping outer edges unless includeEdge is true.
     */
    class RecyclerItemDecoration(
        val color: Int,
        val spanCount: Int,
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int,
        val includeEdge: Boolean = false
    ) : RecyclerView.ItemDecoration() {
        /**
         * Paint color 0 is fully transparent, so with the value passed in portrait the painted
         * strips cannot be seen.
         */
        val mPaint = Paint().apply {
            color = this@RecyclerItemDecoration.color
            style = Paint.Style.FILL
        }

        /**
         * For each attached child, it paints a strip on every side that borders another item, or
         * on all sides when includeEdge is true.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
            parent.children.toList().forEach { child ->
                val position = parent.getChildAdapterPosition(child)
                val isFirstRow = isFirstRow(position, parent)
                val isLastRow = isLastRow(position, parent)
                when (val orientation =
                    when (val layoutManager = parent.layoutManager) {
                        is GridLayoutManager ->
                            layoutManager.orientation

                        is LinearLayoutManager ->
                            layoutManager.orientation

                        is StaggeredGridLayoutManager ->
                            layoutManager.orientation

                        else -> RecyclerView.VERTICAL
                    }) {
                    // In a horizontal grid a "row" runs down the screen, so row checks control
                    // left/right strips and in-row checks control top/bottom.
                    RecyclerView.HORIZONTAL -> {
                        val isFirstItemInRow = isFirstInRow(position, parent)
                        val isLastItemInRow = isLastInRow(position, parent)
                        if (includeEdge || !isFirstRow) {
                            drawLeft(c, child)
                        }
                        if (includeEdge || !isLastRow) {
                            drawRight(c, child)
                        }
                        if (includeEdge || !isFirstItemInRow) {
                            drawTop(c, child)
                        }
                        if (includeEdge || !isLastItemInRow) {
                            drawBottom(c, child)
                        }
                    }

                    // Vertical grid: first/last row controls top/bottom strips, and first/last in
                    // row controls left/right strips.
                    RecyclerView.VERTICAL -> {
                        val isFirstItemInRow = isFirstInRow(position, parent)
                        val isLastItemInRow = isLastInRow(position, parent)
                        if (includeEdge || !isFirstRow) {
                            drawTop(c, child)
                        }
                        if (includeEdge || !isLastRow) {
                            drawBottom(c, child)
                        }
                        if (includeEdge || !isFirstItemInRow) {
                            drawLeft(c, child)
                        }
                        if (includeEdge || !isLastItemInRow) {
                            drawRight(c, child)
                        }
                    }
                }
            }
        }

        /**
         * Only GridLayoutManager grids get offsets; under any other manager outRect is left as
         * passed in.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // 这1个是否需要考虑
            if (position == RecyclerView.NO_POSITION) {
                // A view with no adapter position gets no spacing.
                outRect.set(0, 0, 0, 0)
                return
            }
            (parent.layoutManager as? GridLayoutManager)?.apply {
                val spanSizeLookup = this.spanSizeLookup
                val spanCount = this.spanCount
                val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount)
                val spanSize = spanSizeLookup.getSpanSize(position)
                val isFirstRow = isFirstRow(position, parent)
                val isLastRow = isLastRow(position, parent)
                when (val orientation =
                    when (val layoutManager = parent.layoutManager) {
                        is GridLayoutManager ->
                            layoutManager.orientation

                        is LinearLayoutManager ->
                            layoutManager.orientation

                        is StaggeredGridLayoutManager ->
                            layoutManager.orientation

                        else -> RecyclerView.VERTICAL
                    }) {
                    // Example with includeEdge false, spanCount 330 and left = right = 30 px:
                    // position 0 (index 0, size 33) gets left 0 and right 30 − 3 = 27; position 1
                    // (index 33) gets left 3 and right 24; the pair's shared gap is always 27 + 3
                    // = 30, and the row's last key gets right 0.
                    RecyclerView.VERTICAL -> {
                        if (includeEdge) {
                            outRect.left = left - left * spanIndex / spanCount
                            outRect.right = right * (spanIndex + spanSize) / spanCount
                        } else {
                            outRect.left = left * spanIndex / spanCount
                            outRect.right = right - right * (spanIndex + spanSize) / spanCount
                        }
                        // Inner rows get both top and bottom, so the gap between two rows is top +
                        // bottom.
                        outRect.top = if (isFirstRow && !includeEdge) 0 else top
                        outRect.bottom = if (isLastRow && !includeEdge) 0 else bottom
                    }

                    // Same split as vertical, with the top/bottom offsets spread over span
                    // positions and left/right decided by row.
                    RecyclerView.HORIZONTAL -> {
                        if (includeEdge) {
                            outRect.top = top - top * spanIndex / spanCount
                            outRect.bottom = bottom * (spanIndex + spanSize) / spanCount
                        } else {
                            outRect.top = top * spanIndex / spanCount
                            outRect.bottom = bottom - bottom * (spanIndex + spanSize) / spanCount
                        }
                        outRect.left = if (isFirstRow && !includeEdge) 0 else left
                        outRect.right = if (isLastRow && !includeEdge) 0 else right
                    }
                }
            }
        }

        /**
         * The draw helpers paint full-width strips using the configured sizes, not the split
         * offsets from getItemOffsets.
         */
        private fun drawTop(canvas: Canvas, child: View) {
            canvas.drawRect(
                Rect(child.left, child.top - top, child.right, child.top),
                mPaint
            )
        }

        private fun drawBottom(canvas: Canvas, child: View) {
            canvas.drawRect(
                Rect(child.left, child.bottom, child.right, child.bottom + bottom),
                mPaint
            )
        }

        private fun drawLeft(canvas: Canvas, child: View) {
            canvas.drawRect(
                Rect(child.left - left, child.top, child.left, child.bottom),
                mPaint
            )
        }

        private fun drawRight(canvas: Canvas, child: View) {
            canvas.drawRect(
                Rect(child.right, child.top, child.right + right, child.bottom),
                mPaint
            )
        }

        /**
         * Requires a GridLayoutManager, since the cast fails for any other manager. It uses this
         * decoration's spanCount field and walks the whole adapter on each call.
         */
        fun isLastRow(position: Int, parent: RecyclerView): Boolean {
            val lastItemPosition = run {
                val layoutManager = parent.layoutManager as GridLayoutManager
                val childCount = parent.adapter?.itemCount ?: return false
                val spanSizeLookup: GridLayoutManager.SpanSizeLookup = layoutManager.spanSizeLookup
                var lastItemPosition = 0
                var lastRowSpanUsed = 0
                for (itemPosition in 0 until childCount) {
                    val itemSpanSize: Int = spanSizeLookup.getSpanSize(itemPosition)
                    // An item that no longer fits starts a new row, and lastItemPosition records
                    // that row's first position. Example: with 36 items in portrait, rows start at
                    // 0, 10, 20 and 28, so positions 28..35 count as last row.
                    if (lastRowSpanUsed + itemSpanSize > spanCount) {
                        lastRowSpanUsed = 0
                    }
                    if (lastRowSpanUsed == 0) {
                        lastItemPosition = itemPosition
                    }
                    lastRowSpanUsed += itemSpanSize
                }
                lastItemPosition
            }
            // With no items the start stays 0, so every position counts as last row; with no
            // adapter the method returns false.
            return position >= lastItemPosition
        }

        /**
         * Sums span sizes until they exceed the manager's span count; the item that overflows
         * starts the second row. Example: with sizes of 33, item 10 brings the sum to 363, so only
         * positions 0..9 are in the first row.
         */
        fun isFirstRow(position: Int, parent: RecyclerView): Boolean {
            (parent.layoutManager as? GridLayoutManager)?.apply {
                val spanCount = this.spanCount
                val spanSizeLookup: GridLayoutManager.SpanSizeLookup = this.spanSizeLookup
                parent.adapter?.apply {
                    val count = itemCount
                    var allSpanSize = 0
                    for (itemPosition in 0 until count) {
                        allSpanSize += spanSizeLookup.getSpanSize(itemPosition)
                        if (allSpanSize > spanCount) {
                            return position < itemPosition
                        }
                    }
                    // All items fit in one row, so every position is in the first row.
                    return true
                }
            }
            return false
        }

        fun isFirstInRow(position: Int, parent: RecyclerView): Boolean {
            (parent.layoutManager as? GridLayoutManager)?.apply {
                // True when the item starts at span index 0.
                return 0 == this.spanSizeLookup.getSpanIndex(position, this.spanCount)
            }
            return false
        }

        fun isLastInRow(position: Int, parent: RecyclerView): Boolean {
            (parent.layoutManager as? GridLayoutManager)?.apply {
                val spanSizeLookup = this.spanSizeLookup
                // True only when the item ends exactly at the last span. Example: portrait
                // position 27 ends at 282 + 48 = 330, but a row of eight 40-span keys ends at 320,
                // so its last key is not treated as last in row.
                return this.spanCount == spanSizeLookup.getSpanIndex(
                    position,
                    this.spanCount
                ) + spanSizeLookup.getSpanSize(position)
            }
            return false
        }
    }
}
