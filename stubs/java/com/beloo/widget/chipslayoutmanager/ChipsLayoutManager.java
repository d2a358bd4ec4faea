// Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager), written for this project: a flow layout
// for RecyclerView. Items are placed left to right and wrap into rows (HORIZONTAL orientation); each row is aligned
// by the child gravity (start, centre, end) or, with the centre row strategies, centred. The rows scroll
// vertically when scrolling is enabled and they are taller than the view. All items are laid out (chip lists are
// short), so views are not recycled while scrolling.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int STRATEGY_DEFAULT = 1;
    public static final int STRATEGY_FILL_VIEW = 2;
    public static final int STRATEGY_FILL_SPACE = 4;
    public static final int STRATEGY_CENTER = 5;
    public static final int STRATEGY_CENTER_DENSE = 6;

    private int childGravity = Gravity.START;
    private int rowStrategy = STRATEGY_DEFAULT;
    private boolean strategyOnLastRow;
    private boolean scrollingEnabled = true;
    private int scrollOffset;
    private int contentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {
        public Builder setOrientation(int orientation) {
            // Passing VERTICAL throws in this stub, unlike ChipsLayoutManager, which accepts
            // VERTICAL and lays the items out in columns.
            if (orientation != HORIZONTAL) throw new UnsupportedOperationException("Only HORIZONTAL rows are laid out");
            return this;
        }

        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setRowStrategy(int strategy) {
            rowStrategy = strategy;
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            strategyOnLastRow = withLastRow;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int available = Math.max(right - left, 0);
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0, rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            int w = getDecoratedMeasuredWidth(v) + margins(v, true);
            int h = getDecoratedMeasuredHeight(v) + margins(v, false);
            if (!row.isEmpty() && rowWidth + w > available) {
                placeRow(row, left, available, y, rowWidth, rowHeight, false);
                y += rowHeight;
                row.clear();
                rowWidth = 0;
                rowHeight = 0;
            }
            row.add(v);
            rowWidth += w;
            rowHeight = Math.max(rowHeight, h);
        }
        placeRow(row, left, available, y, rowWidth, rowHeight, true);
        y += rowHeight;
        contentHeight = y + getPaddingBottom();
        int maxScroll = Math.max(0, contentHeight - getHeight());
        scrollOffset = Math.min(scrollOffset, maxScroll);
        if (scrollOffset != 0) offsetChildrenVertical(-scrollOffset);
    }

    private static int margins(View v, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    private void placeRow(List<View> row, int left, int available, int top, int rowWidth, int rowHeight, boolean last) {
        int free = Math.max(available - rowWidth, 0);
        int x = left;
        boolean strategy = !last || strategyOnLastRow;
        if (strategy && (rowStrategy == STRATEGY_CENTER || rowStrategy == STRATEGY_CENTER_DENSE)) {
            x += free / 2;
        } else {
            int g = Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (g == Gravity.CENTER_HORIZONTAL) x += free / 2;
            else if (g == Gravity.RIGHT) x += free;
        }
        // STRATEGY_FILL_VIEW has no branch here, so its rows fall back to child gravity at the
        // views' measured widths. ChipsLayoutManager instead stretches the views of each row to
        // fill the free width.
        int gap = strategy && rowStrategy == STRATEGY_FILL_SPACE && row.size() > 1 ? free / (row.size() - 1) : 0;
        if (gap > 0) x = left;
        for (View v : row) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v);
            int h = getDecoratedMeasuredHeight(v);
            int l = x + lp.leftMargin;
            int t = top + lp.topMargin;
            layoutDecorated(v, l, t, l + w, t + h);
            x += w + lp.leftMargin + lp.rightMargin + gap;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxScroll = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxScroll, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
