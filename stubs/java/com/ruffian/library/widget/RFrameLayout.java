// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a FrameLayout with state backgrounds, borders and corners over android.widget.FrameLayout (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RViewHelper;

public class RFrameLayout extends android.widget.FrameLayout {
    private final RViewHelper helper;

    public RFrameLayout(Context context) {
        this(context, null);
    }

    public RFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RViewHelper(context, this, attrs);
    }

    public RFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RViewHelper(context, this, attrs);
    }

    public RViewHelper getHelper() {
        return helper;
    }
}
