// Stand-in for the handwriting pen of "keyboarddemo" (com.zl.keyboarddemo.pen), written for this project: the
// smoothing curve of a stroke. Between touch points the stroke follows a quadratic Bezier curve from the midpoint of
// the previous segment, controlled by the last touch point, to the midpoint of the next segment; the width is
// interpolated the same way.
package com.zl.keyboarddemo.pen;

import com.garvevex.ime.container.handwrite.ControllerPoint;

public class Bezier {
    private double controlX, controlY, controlW;
    private double startX, startY, startW;
    private double endX, endY, endW;
    private double nextX, nextY, nextW;

    /** Starts a stroke at [last], with [cur] as the first point after it. */
    public void init(ControllerPoint last, ControllerPoint cur) {
        startX = last.getX(); startY = last.getY(); startW = last.getWidth();
        controlX = startX; controlY = startY; controlW = startW;
        nextX = cur.getX(); nextY = cur.getY(); nextW = cur.getWidth();
        endX = (controlX + nextX) / 2; endY = (controlY + nextY) / 2; endW = (controlW + nextW) / 2;
    }

    /** Moves on to the next touch point. */
    public void addNode(ControllerPoint cur) {
        startX = endX; startY = endY; startW = endW;
        controlX = nextX; controlY = nextY; controlW = nextW;
        nextX = cur.getX(); nextY = cur.getY(); nextW = cur.getWidth();
        endX = (controlX + nextX) / 2; endY = (controlY + nextY) / 2; endW = (controlW + nextW) / 2;
    }

    /** Finishes the stroke: the last segment runs to the last touch point. */
    public void end() {
        startX = endX; startY = endY; startW = endW;
        controlX = (endX + nextX) / 2; controlY = (endY + nextY) / 2; controlW = (endW + nextW) / 2;
        endX = nextX; endY = nextY; endW = nextW;
    }

    /** The point at t (0..1) of the current segment. */
    public ControllerPoint getPoint(double t) {
        return new ControllerPoint(value(startX, controlX, endX, t), value(startY, controlY, endY, t), value(startW, controlW, endW, t));
    }

    private static double value(double p0, double p1, double p2, double t) {
        double u = 1 - t;
        return u * u * p0 + 2 * t * u * p1 + t * t * p2;
    }
}
