// Stand-in for Curtain (com.qw.curtain.lib), written for this project: a view the curtain leaves uncovered, and where it is
// (targetBound, in the curtain's coordinates, filled in when the curtain is drawn).
package com.qw.curtain.lib;

import android.graphics.Rect;
import android.view.View;

import com.qw.curtain.lib.shape.Shape;

public class HollowInfo {
    public final View targetView;
    public final Rect targetBound = new Rect();
    final Shape shape;

    HollowInfo(View targetView, Shape shape) {
        this.targetView = targetView;
        this.shape = shape;
    }
}
