// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: an EditText with state backgrounds and text colours over androidx.appcompat.widget.AppCompatEditText (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RTextViewHelper;

public class REditText extends androidx.appcompat.widget.AppCompatEditText {
    private final RTextViewHelper helper;

    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RTextViewHelper(context, this, attrs);
    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RTextViewHelper(context, this, attrs);
    }

    public RTextViewHelper getHelper() {
        return helper;
    }
}
