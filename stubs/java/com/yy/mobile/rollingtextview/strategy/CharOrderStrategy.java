// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), written for this project: which characters a column passes through
// when the text changes from source to target.
package com.yy.mobile.rollingtextview.strategy;

import java.util.List;

public interface CharOrderStrategy {
    /**
     * The characters column [index] (counted from the right end) shows, first to last; '\0' stands for no
     * character. [order] is the character order added with addCharOrder (may be empty).
     */
    List<Character> findCharOrder(CharSequence source, CharSequence target, int index, CharSequence order);

    Direction getDirection();
}
