// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: the callbacks of a DslTabLayout.
package com.angcyo.tablayout

class DslTabLayoutConfig {
    /** (previous index, selected indexes, reselect, fromUser) after a selection. */
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}
