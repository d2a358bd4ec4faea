// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a RelativeLayout with state backgrounds, borders and corners over android.widget.RelativeLayout (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RViewHelper;

public class RRelativeLayout extends android.widget.RelativeLayout {
    private final RViewHelper helper;

    public RRelativeLayout(Context context) {
        this(context, null);
    }

    public RRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RViewHelper(context, this, attrs);
    }

    public RRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RViewHelper(context, this, attrs);
    }

    public RViewHelper getHelper() {
        return helper;
    }
}
