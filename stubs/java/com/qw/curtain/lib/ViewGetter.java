// Stand-in for Curtain (com.qw.curtain.lib), written for this project: finds views to highlight.
package com.qw.curtain.lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewGetter {
    private ViewGetter() {
    }

    /** The item view shown for adapter position [position], or null when it is not laid out. */
    public static View getFromRecyclerView(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm == null ? null : lm.findViewByPosition(position);
    }
}
