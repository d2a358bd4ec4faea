// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a ConstraintLayout with state backgrounds, borders and corners over androidx.constraintlayout.widget.ConstraintLayout (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RViewHelper;

public class RConstraintLayout extends androidx.constraintlayout.widget.ConstraintLayout {
    private final RViewHelper helper;

    public RConstraintLayout(Context context) {
        this(context, null);
    }

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RViewHelper(context, this, attrs);
    }

    public RConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RViewHelper(context, this, attrs);
    }

    public RViewHelper getHelper() {
        return helper;
    }
}
