// Stand-in for RWidgetHelper (com.ruffian.library.widget), written for this project: the helper of the R* layouts
// (background, border and corners only; see RBaseHelper).
package com.ruffian.library.widget.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RViewHelper extends RBaseHelper<RViewHelper> {
    public RViewHelper(Context context, View view, AttributeSet attrs) {
        super(context, view, attrs);
    }
}
