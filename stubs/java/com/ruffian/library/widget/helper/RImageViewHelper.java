// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: the helper of RImageView,
// which also clips the image to the corner radius, or to a circle with is_circle.
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ruffian.library.widget.R;

public class RImageViewHelper extends RBaseHelper<RImageViewHelper> {
    private boolean circle;

    public RImageViewHelper(Context context, View view, AttributeSet attrs) {
        super(context, view, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RImageView);
            circle = a.getBoolean(R.styleable.RImageView_is_circle, false);
            a.recycle();
        }
        setClipToCorners(true);
    }

    @Override
    protected boolean isCircle() { return circle; }
}
