// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), written for this project: which way the characters roll.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    /** New characters come from below. */
    SCROLL_UP,
    /** New characters come from above. */
    SCROLL_DOWN
}
