// Stand-in for the handwriting pen of "keyboarddemo" (com.zl.keyboarddemo.pen), written for this project: turns
// touch events into a stroke whose width follows the writing speed (faster is thinner), smoothed by a Bezier
// curve. Subclasses sample the curve into the point list (doMove) and draw between points (doPreDraw / doDraw).
// draw(canvas) draws the stroke in progress; when a stroke ends (ACTION_UP) it is drawn into the canvas given to
// onTouchEvent (the view's bitmap) and the point list starts over.
package com.zl.keyboarddemo.pen;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.garvevex.ime.container.handwrite.ControllerPoint;

import java.util.ArrayList;

public abstract class BasePen {
    private static final double MIN_WIDTH_FACTOR = 0.4;

    private final Paint mPaint;
    private final ArrayList<ControllerPoint> mHWPointList = new ArrayList<>();
    private final Bezier mBezier = new Bezier();
    private ControllerPoint mCurPoint;
    private ControllerPoint mLastPoint;
    private double mLastWidth;
    private long mLastTime;
    private double mBaseWidth;

    public BasePen(Paint paint) {
        this.mPaint = paint;
    }

    public ArrayList<ControllerPoint> getMHWPointList() { return mHWPointList; }

    public Bezier getMBezier() { return mBezier; }

    public Paint getMPaint() { return mPaint; }

    public ControllerPoint getMCurPoint() { return mCurPoint; }

    public void setMCurPoint(ControllerPoint point) { mCurPoint = point; }

    /** Draws the stroke in progress. */
    public void draw(Canvas canvas) {
        if (mHWPointList.isEmpty()) return;
        Paint.Style style = mPaint.getStyle();
        mPaint.setStyle(Paint.Style.FILL);
        mCurPoint = mHWPointList.get(0);
        doPreDraw(canvas);
        mPaint.setStyle(style);
    }

    public boolean onTouchEvent(MotionEvent event, Canvas canvas) {
        double x = event.getX(), y = event.getY();
        long time = event.getEventTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mHWPointList.clear();
                mBaseWidth = mPaint.getStrokeWidth();
                mLastWidth = mBaseWidth * 0.8;
                mLastTime = time;
                ControllerPoint first = new ControllerPoint(x, y, mLastWidth);
                mLastPoint = first;
                mCurPoint = first;
                mHWPointList.add(first);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mLastPoint == null) return false;
                double dis = Math.hypot(x - mLastPoint.getX(), y - mLastPoint.getY());
                if (dis < 2) return true;
                ControllerPoint point = new ControllerPoint(x, y, width(dis, time));
                if (mHWPointList.size() == 1) mBezier.init(mLastPoint, point);
                else mBezier.addNode(point);
                doMove(dis);
                mLastPoint = point;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mLastPoint == null) return false;
                double dis = Math.hypot(x - mLastPoint.getX(), y - mLastPoint.getY());
                ControllerPoint point = new ControllerPoint(x, y, width(Math.max(dis, 1), time));
                if (mHWPointList.size() == 1) mBezier.init(mLastPoint, point);
                else mBezier.addNode(point);
                mBezier.end();
                doMove(dis);
                mHWPointList.add(point);
                if (canvas != null) draw(canvas);
                mHWPointList.clear();
                mLastPoint = null;
                return true;
            }
            default:
                return false;
        }
    }

    /** Clears the stroke in progress. */
    public void clear() {
        mHWPointList.clear();
        mCurPoint = null;
        mLastPoint = null;
    }

    /** Width for a move of [dis] px ending at [time]: thinner when faster, eased from the last width. */
    private double width(double dis, long time) {
        long dt = Math.max(time - mLastTime, 1);
        mLastTime = time;
        double speed = dis / dt; // px per ms
        double target = mBaseWidth * Math.max(MIN_WIDTH_FACTOR, Math.exp(-speed * 0.25));
        mLastWidth = mLastWidth * 0.7 + target * 0.3;
        return mLastWidth;
    }

    /** Draws from the current point to [point] (skipping a repeat of the same spot). */
    protected void drawToPoint(Canvas canvas, ControllerPoint point, Paint paint) {
        if (mCurPoint != null && mCurPoint.getX() == point.getX() && mCurPoint.getY() == point.getY()) return;
        doDraw(canvas, point, paint);
    }

    protected abstract void doPreDraw(Canvas canvas);

    protected abstract void doMove(double curDis);

    protected abstract void doDraw(Canvas canvas, ControllerPoint point, Paint paint);
}
