// Stand-in for Curtain (com.qw.curtain.lib), written for this project: a rounded-rectangle hole of the target's bounds.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.qw.curtain.lib.HollowInfo;

public class RoundShape implements Shape {
    private final float radius;

    public RoundShape(float radius) {
        this.radius = radius;
    }

    public RoundShape(int radius) {
        this((float) radius);
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo info) {
        canvas.drawRoundRect(new RectF(info.targetBound), radius, radius, paint);
    }
}
