// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a LinearLayout with state backgrounds, borders and corners over android.widget.LinearLayout (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RViewHelper;

public class RLinearLayout extends android.widget.LinearLayout {
    private final RViewHelper helper;

    public RLinearLayout(Context context) {
        this(context, null);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RViewHelper(context, this, attrs);
    }

    public RLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RViewHelper(context, this, attrs);
    }

    public RViewHelper getHelper() {
        return helper;
    }
}
