/*
 * Pen that builds strokes from Bézier samples and stamps them as rows of narrow ovals. doMove adds
 * sampled points to the pen's point list. doPreDraw walks that list, handing each point to
 * drawToPoint and then making it the current point. doDraw joins the current point to the new one
 * with drawLine.
 */
package com.garvevex.ime.container.handwrite

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.zl.keyboarddemo.pen.BasePen

class SteelPen(paint: Paint) : BasePen(paint) {
    override fun doPreDraw(canvas: Canvas) {
        var sizePointList: Int = getMHWPointList().size
        if (sizePointList > 0) {
            var index = 1
            // Starts at index 1, so index 0 is never passed to drawToPoint here.
            while (index in 1 until sizePointList) {
                var curPoint = getMHWPointList()[index] as ControllerPoint
                drawToPoint(canvas, curPoint, getMPaint())
                setMCurPoint(curPoint)
                index++
            }

        }
    }

    override fun doMove(curDis: Double) {
        // One sample per 20 units of distance plus one: curDis 30 gives paceNum 2, pace 0.5 and
        // samples at t = 0 and 0.5; t = 1 is not sampled.
        var paceNum = (curDis.toInt()/20)+1
        var pace :Double = 1.toDouble()/paceNum
        var i :Double = 0.toDouble()
        while (i<1){
            getMHWPointList().add(getMBezier().getPoint(i)!!)
            i +=  pace
        }
    }

    override fun doDraw(canvas: Canvas, point: ControllerPoint, paint: Paint) {
        drawLine(canvas, getMCurPoint()!!.x, getMCurPoint()!!.y, getMCurPoint()!!.width, point.x, point.y, point.width, paint)
    }

    private fun drawLine(canvas: Canvas, x1: Double, y1: Double, w1: Double, x2: Double, y2: Double, w2: Double, paint: Paint) {
        val D: Double = Math.hypot(x1 - x2, y1 - y2)
        // step spacing between drawn ovals depends on the stroke width
        var minMaxPace = if (paint.getStrokeWidth() < 6) 2 else {
            if (paint.getStrokeWidth() > 60) 4 else 3
        }
        // Example: D 10 with stroke width 10 gives pace 3, padNum 4 and ovals every 2.5 units from
        // the start; the end point itself is not stamped.
        val intervalSum = D / minMaxPace
        var padNum = intervalSum.toInt() + 1
        val xAdd = (x2 - x1) / padNum
        val yAdd = (y2 - y1) / padNum
        val wAdd = (w2 - w1) / padNum

        var i = 0
        var curX = x1
        var curY = y1
        var curW = w1
        while (i < padNum) {
            val r = RectF()
            val halfH = curW / 2
            // Each oval is half as wide as it is tall, its height being the interpolated width
            // curW.
            val halfW = curW / 4
            r[(curX - halfW).toFloat(), (curY - halfH).toFloat(), (curX + halfW).toFloat()] = (curY + halfH).toFloat()
            canvas.drawOval(r, paint)
            curX += xAdd
            curY += yAdd
            curW += wAdd
            i++
        }
    }

}
