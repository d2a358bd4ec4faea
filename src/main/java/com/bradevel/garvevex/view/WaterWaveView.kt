/*
 * Draws a fill level as two sine-wave shapes masked by the heartBitmap image, and lets vertical
 * drags move that level between 0 and 100. While the view is attached, a main-thread Handler loop
 * shifts both wave phases about every 16 ms and redraws. Drags change progress, whose setter
 * clamps the value and redraws, and each move is reported through an optional callback. canChange
 * decides both whether drags edit progress and whether the view keeps the gesture.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.bradevel.garvevex.R

import kotlin.math.sin
import kotlin.random.Random

class WaterWaveView : View {

    private val wavePaint1 = Paint()
    private val wavePaint2 = Paint()
    private var amplitude = 40f
    private var amplitude2 = 40f
    private var phase1 = 0f
    /**
     * Starting far from phase1 keeps the back wave out of step with the front one; both phases get
     * the same increment on every tick, so the gap never changes.
     */
    private var phase2 = 500f
    private var downY=0f
    private var waveHeight=0
    var canChange=true
    /**
     * The value is in radians per pixel: at 0.006, one full wave spans about 2π / 0.006 ≈ 1047px.
     */
    private var frequency1 = 0.006f // 默认频率

    private var frequency2 = 0.006f // 默认频率

    var progress: Int = 50  // 水位进度，范围 0..100
        set(value) {
            // The value is clamped, e.g. -5 becomes 0 and 130 becomes 100; postInvalidate lets
            // progress be set from any thread.
            field = when {
                value <= 0 -> 0
                value >= 100 -> 100
                else -> value
            }
            postInvalidate()
        }
    val firstColor = Color.parseColor("#FFFD647F")
    /**
     * With DST_ATOP the result takes the bitmap's alpha: inside its opaque pixels the waves
     * already drawn show, where no wave was drawn the bitmap's own pixels show, and outside it
     * everything is cleared.
     */
    val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        wavePaint1.color = Color.BLUE
        wavePaint1.isAntiAlias = true
        wavePaint1.style = Paint.Style.FILL
        wavePaint1.isFilterBitmap = true

        wavePaint2.color = Color.parseColor("#FFFFCED9")
        wavePaint2.style = Paint.Style.FILL
    }
    private var progressCallback: ((Int) -> Unit)? = null
    fun setProgressCallback(callback: (Int) -> Unit) {
        progressCallback = callback
    }
    /**
     * While canChange holds, a press asks every ancestor not to intercept, so a scrolling parent
     * cannot take over vertical drags; the request is lifted on up or cancel either way.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (canChange) { // 如果 canChange 为 true，则禁止父级拦截
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false) // 恢复父级拦截
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging up gives a negative dy and raises progress: 20px up yields +3. Because
                // toInt truncates, a 6px move (0.9) changes nothing, and since downY is reset on
                // each move, that distance is not carried over.
                val dy = event.y - downY

                if(canChange) {
                    progress -= (0.15f * dy).toInt()
                }
                // The callback is called on every move, even when canChange is false, so it may
                // receive an unchanged value.
                progressCallback?.invoke(progress)
                downY = event.y
            }
        }
        // Returning true keeps the rest of the gesture coming here; otherwise View's default
        // handling decides.
        return canChange || super.onTouchEvent(event)
        }


    private lateinit var heartBitmap: Bitmap

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        val height = measuredHeight
        // The image is decoded and rescaled on every measure pass, and heartBitmap stays unset
        // until this runs; !! throws if decoding returns null.
        val originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.heard)!!
        heartBitmap = calculateScaledBitmap(originalBitmap, width, height)
    }

    /**
     * The factors cancel, so the result is the view's width by its height plus 2, e.g. 200×180 in
     * a 400×300 view gives 400×302; drawn at y=-1, it covers rows -1 through height+1.
     */
    private fun calculateScaledBitmap(originalBitmap: Bitmap, viewWidth: Int, viewHeight: Int): Bitmap {
        val scaleWidth = viewWidth.toFloat() / originalBitmap.width
        val scaleHeight = viewHeight.toFloat() / originalBitmap.height
        return Bitmap.createScaledBitmap(
            originalBitmap,
            (originalBitmap.width * scaleWidth).toInt(),
            (originalBitmap.height * scaleHeight).toInt()+2,
            true
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The offscreen layer makes DST_ATOP combine the bitmap only with the waves drawn here,
        // not with what lies behind the view.
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        wavePaint1.xfermode = null
        val path = Path()
        path.moveTo(5f, height - 5f)
        for (x in 5..width - 5) {
            val baseY = height * ((100 - progress) / 100f)
            var y = baseY + amplitude2 * sin((frequency2 * x + phase2).toDouble()).toFloat()
            if (progress == 0) {
                y -= 5f
            } else if (progress == 100) {
                y += 5f
            }
            path.lineTo(x.toFloat(), y)
        }
        path.lineTo(width.toFloat(), height - 5f)
        path.close()
        canvas.drawPath(path, wavePaint2)

        wavePaint1.color = firstColor
        val path2 = Path()
        path2.moveTo(5f, height - 5f)
        for (x in 5..width - 5) {
            val baseY = height * ((100 - progress) / 100f)
            var y = baseY + amplitude * sin((frequency1 * x + phase1).toDouble()).toFloat()
            if (progress == 0) {
                y -= 5f
            } else if (progress == 100) {
                y += 5f
            }
            path2.lineTo(x.toFloat(), y)
        }
        path2.lineTo(width.toFloat(), height - 5f)
        path2.close()
        canvas.drawPath(path2, wavePaint1)
        // 使用 PorterDuffXfermode 将位图与绘制区域结合
        wavePaint1.xfermode = xfermode
        canvas.drawBitmap(heartBitmap, 0f, -1f, wavePaint1)
        wavePaint1.xfermode = null

        // 恢复到之前的状态
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    // 动画控制
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself every 16 ms while the view is attached; the step is random on
     * each tick, so the flow speed varies slightly.
     */
    private val animationRunnable = object : Runnable {
        override fun run() {
            if (!isAttachedToWindow) return
            val increment = Random.nextFloat() * 0.1f + 0.05f // 每帧相位增量 0.05~0.15
            phase1 += increment
            phase2 += increment
            postInvalidate()
            if (isAttachedToWindow) {
                handler.postDelayed(this, 16) // 约60帧
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    private fun startAnimation() {
        handler.post(animationRunnable)
    }

    private fun stopAnimation() {
        // This clears every pending post on this view's own Handler, which ends the loop until the
        // next attach starts it again.
        handler.removeCallbacksAndMessages(null)
    }
}
