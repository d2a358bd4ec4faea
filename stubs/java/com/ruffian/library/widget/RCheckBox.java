// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: a CheckBox with state (incl. checked) backgrounds and text colours over androidx.appcompat.widget.AppCompatCheckBox (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class RCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    private final RTextViewHelper helper;

    public RCheckBox(Context context) {
        this(context, null);
    }

    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RTextViewHelper(context, this, attrs);
    }

    public RCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RTextViewHelper(context, this, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
