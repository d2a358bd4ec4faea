// Stand-in for Curtain (com.qw.curtain.lib), written for this project: how a hole in the curtain is drawn (with the clearing
// paint) around the target view.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qw.curtain.lib.HollowInfo;

public interface Shape {
    void drawShape(Canvas canvas, Paint paint, HollowInfo info);
}
