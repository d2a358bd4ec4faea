// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: single selection among the children
// of a DslTabLayout. The selected child gets isSelected = true; listeners hear (previous index, selected indexes,
// reselect, fromUser).
package com.angcyo.tablayout

import android.view.ViewGroup

class DslSelector(private val parent: ViewGroup, private val config: DslTabLayoutConfig) {
    /** Index of the selected child, -1 for none. */
    var dslSelectIndex: Int = -1
        private set

    /** Selects the child at [index]; [fromUser] tells listeners whether a touch did it. */
    fun selector(index: Int, select: Boolean = true, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= parent.childCount) return
        val previous = dslSelectIndex
        val reselect = previous == index
        if (select) {
            for (i in 0 until parent.childCount) parent.getChildAt(i).isSelected = i == index
            dslSelectIndex = index
        } else if (reselect) {
            parent.getChildAt(index).isSelected = false
            dslSelectIndex = -1
        }
        if (notify) {
            config.onSelectIndexChange(previous, if (dslSelectIndex >= 0) listOf(dslSelectIndex) else emptyList(), reselect, fromUser)
        }
    }
}
