/*
 * Captures handwriting on a keyboard panel, drawing it live through a SteelPen and sending touched
 * points to ImeEngine for recognition. Each touch event goes to the pen with an off-screen canvas.
 * onDraw paints that canvas's bitmap under the pen's own output. Points collect as x,y pairs. On
 * lift they go to handWriteRecognize, and the step callback is told whether this is the first
 * stroke since the last reset. An 800 ms idle timer then fades the ink and clears everything.
 */
package com.garvevex.ime.container.handwrite

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.garvevex.ime.engine.ImeEngine
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.transAlpha
import com.zl.keyboarddemo.pen.BasePen
import java.util.LinkedList

class PaintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyle: Int=0
) : View(context, attrs, defStyle) {

    private lateinit var mCanvas: Canvas
    private var mBitmap: Bitmap? = null
    /**
     * Handed to the pen and also used to draw the bitmap in onDraw, so alpha changes in reset fade
     * the bitmap too.
     */
    private val mPaint: Paint by lazy {
        Paint().apply {
            color = Color.parseColor("#101010")
            strokeWidth = getDp(10).toFloat()
            style = Paint.Style.STROKE
            alpha = 0xFF
            isAntiAlias = true
            strokeMiter = 1f
        }
    }
    private val mStokeBrushPen: BasePen by lazy {
        SteelPen(mPaint)
    }
    private val mHandler = Handler(Looper.getMainLooper())
    private val recordPoints = LinkedList<Short>()  //记录一次连续手写轨迹点集合
    private var mCallback: ((Boolean) -> Unit)? = null
    private var isFirst = true

    fun setup() {
        mPaint.color = ThemeManager.activeTheme.funcPenTouchColor
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap and canvas are made once, at the first size, and later size changes keep that
        // bitmap; onTouchEvent needs mCanvas, so touches must follow the first layout.
        if (!this::mCanvas.isInitialized && mBitmap == null) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444)
            mCanvas = Canvas(mBitmap!!).apply { drawColor(0) }
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mBitmap!=null) {
            canvas.drawBitmap(mBitmap!!, 0f, 0f, mPaint)
        }
        mStokeBrushPen.draw(canvas)
        super.onDraw(canvas)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Stops ancestors from intercepting the rest of this gesture, so a scrolling parent cannot
        // take over a stroke.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // actionMasked is already action masked, so this and yields the masked action code.
        val action = event.action and event.actionMasked
        mStokeBrushPen.onTouchEvent(event, mCanvas)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the writing area returns false, so the view gets no further
                // events of that gesture and the idle timer is not restarted.
                if (!availableDown(event)) return false
                recordPoints.add(event.x.toInt().toShort())
                recordPoints.add(event.y.toInt().toShort())
            }
            MotionEvent.ACTION_MOVE -> {
                recordPoints.add(event.x.toInt().toShort())
                recordPoints.add(event.y.toInt().toShort())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // recordPoints is not cleared here, so each lift sends all points since the last
                // reset; copying keeps the -1,-1 terminator out of the stored list.
                val list = recordPoints.toMutableList()
                list.add((-1).toShort())
                list.add((-1).toShort())
                ImeEngine.handWriteRecognize(list)
                mCallback?.invoke(isFirst)
                isFirst = false
            }
        }
        invalidate()
        // Every accepted event cancels the pending reset and schedules a new one, so ink stays
        // until 800 ms pass with no touch.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ reset() }, 800)
        return true
    }

    fun reset() {
        isFirst = true
        // Fades paint alpha from 0xFF to 0 over 100 ms, then restores alpha and wipes points,
        // bitmap and pen; isFirst is set at once so the next lift reports true.
        val va = ObjectAnimator.ofInt(0xFF, 0)
        va.addUpdateListener {
            mPaint.color = mPaint.color.transAlpha(it.animatedValue as Int)
            invalidate()
        }
        va.addListener(object :Animator.AnimatorListener{
            override fun onAnimationRepeat(p0: Animator) = Unit
            override fun onAnimationEnd(p0: Animator) {
                mPaint.color = mPaint.color.transAlpha(1f)
                recordPoints.clear()
                mBitmap?.eraseColor(0)
                mStokeBrushPen.clear()
                invalidate()
            }
            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationStart(p0: Animator) = Unit

        })
        va.duration=100
        va.start()

    }

    fun release() {
        mBitmap?.recycle()
        mBitmap = null
    }

    fun setStepCallback(updateCallBack: (Boolean) -> Unit) {
        mCallback = updateCallBack
    }

    private fun availableDown(event: MotionEvent): Boolean {
        // Example: at 1000x500 a down is accepted for x in 0..850 and y in 100..425.
        val maxHorizontal = width * 0.85f
        val maxVertical = height * 0.85f
        val minVertical = height * 0.20f
        return event.x.toInt() in 0..maxHorizontal.toInt() &&
                event.y.toInt() in minVertical.toInt()..maxVertical.toInt()
    }

}
