// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: an ImageView clipped to its corners, with state backgrounds over androidx.appcompat.widget.AppCompatImageView (see the helper for
// the XML attributes and what the setters do).
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ruffian.library.widget.helper.RImageViewHelper;

public class RImageView extends androidx.appcompat.widget.AppCompatImageView {
    private final RImageViewHelper helper;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RImageViewHelper(context, this, attrs);
    }

    public RImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RImageViewHelper(context, this, attrs);
    }

    public RImageViewHelper getHelper() {
        return helper;
    }
}
