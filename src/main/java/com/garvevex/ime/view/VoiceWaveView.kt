/*
 * Draws five pill-shaped bars whose heights pulse as the absolute sine of each bar's phase plus a
 * shared animated offset. startAnimation runs a looping ValueAnimator that moves the offset from 0
 * to 180 degrees and invalidates on each frame. onDraw computes the geometry on the first draw and
 * builds the phases once, and changeHeightLevel scales the peak height. The animation stops when
 * the view is detached.
 */
package com.garvevex.ime.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.graphics.toColorInt

import com.garvevex.ime.utils.dp

import java.util.Random

import kotlin.math.abs
import kotlin.math.sin

class VoiceWaveView : View {

    companion object {
        private const val LINE_NUM = 5
    }

    private var colorFt = 0
    private lateinit var paintLine: Paint
    private var centerX = 0f
    private var centerY = 0f
    private var lineHeight = 0f
    private var lineWidth = 0f
    private var list: MutableList<LineBean>? = null
    private var marginHorizontal = 0f
    private var marginVertical = 0f
    private var lineAreaWidth = 0f
    private var lastAngle = 0.0
    private var angle = 0.0
    private var random = Random()
    private var maxLineHeight = 0f
    private var animator: ValueAnimator? = null
    private var animValue = 0f
    private var duration: Long = 500

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        init()
    }

    private fun init() {
        colorFt = "#5E75FA".toColorInt()

        paintLine = Paint(Paint.ANTI_ALIAS_FLAG)
        paintLine.color = colorFt
        paintLine.style = Paint.Style.FILL_AND_STROKE

        random = Random()
    }

    fun setup(color: Int, speed: Float = 1f) {
        colorFt = color
        paintLine.color = colorFt
        // Duration scales with speed, so 2f gives 1000 ms and a larger value means slower. It
        // takes effect only on the next startAnimation.
        duration = (500 * speed).toLong()
    }

    fun startAnimation() {
        // A running animator is cancelled before it is replaced, so only one animator drives
        // animValue.
        if (null != animator) {
            if (animator?.isRunning == true) {
                animator?.cancel()
                animator = null
            }
        }
        // The absolute sine repeats every 180°, so restarting at 0 continues from the value at 180
        // with no jump.
        animator = ValueAnimator.ofFloat(0f, 180f)
        animator?.addUpdateListener { animation ->
            animValue = animation.animatedValue as Float
            invalidate()
        }
        animator?.repeatMode = ValueAnimator.RESTART
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.duration = duration
        animator?.interpolator = LinearInterpolator()
        animator?.start()
    }

    fun stopAnimation() {
        if (null != animator) {
            // animValue keeps its last value, so the bars freeze where they were.
            if (animator?.isRunning == true) {
                animator?.cancel()
                animator = null
            }
        }
    }

    fun changeHeightLevel(level: Int) {
        // Level 0 gives 30% of the height and level 14 gives 100%. The first onDraw overwrites
        // maxLineHeight with the full height, so a level set before then is lost.
        maxLineHeight = (getHeight() - marginVertical * 2) * (0.3f + (level / 20f))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // centerX is 0 only before the first draw, so the geometry is taken once from the size at
        // that moment. For a width of 600 this gives a 100 margin, an 80 slot and a 40-wide bar.
        if (0f == centerX) {
            centerX = getWidth() / 2f
            centerY = getHeight() / 2f
            marginHorizontal = getWidth() / 6f
            marginVertical = 0f
            lineAreaWidth = (getWidth() - marginHorizontal * 2) / LINE_NUM
            lineWidth = lineAreaWidth / 2.0f
            maxLineHeight = getHeight() - marginVertical * 2
        }

        if (list.isNullOrEmpty()) {
            list = mutableListOf()
            lastAngle = 72.00
            for (i in 0 until LINE_NUM) {
                // nextInt spans the whole int range and is rarely 0, so nearly every step adds 36,
                // giving phases of 108, 144, 180, 216 and 252 degrees, which makes the bars peak
                // one after another.
                val factor = random.nextInt()
                angle = if (0 == factor) {
                    lastAngle - 36
                } else {
                    lastAngle + 36
                }
                list?.add(LineBean(i, angle))
                lastAngle = angle
            }
        }

        list?.forEach { lineBean ->
            lineHeight = maxLineHeight / 10f + (maxLineHeight * abs(
                sin(Math.toRadians(lineBean.angle + animValue))
            )).toInt().coerceIn(5.dp, 50.dp)

            // Each bar is centered in its slot at margin + position * slot + slot/2, and a corner
            // radius of half the bar width gives round ends. With the numbers above, bar 0 spans
            // 120–160.
            canvas.drawRoundRect(
                marginHorizontal + lineBean.position * lineAreaWidth + lineAreaWidth / 2.0f - lineWidth / 2.0f,
                centerY - lineHeight / 2.0f,
                marginHorizontal + lineBean.position * lineAreaWidth + lineAreaWidth / 2.0f + lineWidth / 2.0f,
                centerY + lineHeight / 2.0f,
                lineWidth / 2.0f,
                lineWidth / 2.0f,
                paintLine
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    /**
     * position is the bar's index from 0 to 4, and angle is its phase in degrees.
     */
    class LineBean(var position: Int, var angle: Double)
}
