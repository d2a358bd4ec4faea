package com.bradevel.garvevex.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.bradevel.garvevex.R

/**
 * 加载环：底部一段轨道弧，上面一段进度弧绕圆心匀速旋转；仅在可见并挂到窗口时转动。
 *
 * 属性：ringProgressColor、ringTrackColor（颜色）、ringThickness（线宽）、ringTrackSweep（轨道弧角度，默认整圆）。
 */
class DualArcRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val arcRect = RectF()

    /** 轨道弧的角度，360 为整圆 */
    private var trackSweep = 360f

    /** 进度弧当前的起始角 */
    private var rotationAngle = 0f

    private var animator: ValueAnimator? = null

    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.DualArcRingView, defStyleAttr, 0)
        try {
            progressPaint.color = typed.getColor(
                R.styleable.DualArcRingView_ringProgressColor,
                Color.parseColor(DEFAULT_PROGRESS_COLOR),
            )
            trackPaint.color = typed.getColor(
                R.styleable.DualArcRingView_ringTrackColor,
                Color.parseColor(DEFAULT_TRACK_COLOR),
            )
            val thickness = typed.getDimension(
                R.styleable.DualArcRingView_ringThickness,
                DEFAULT_THICKNESS_DP * density,
            )
            trackPaint.strokeWidth = thickness
            progressPaint.strokeWidth = thickness
            trackSweep = typed.getFloat(R.styleable.DualArcRingView_ringTrackSweep, 360f).coerceIn(0f, 360f)
        } finally {
            typed.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stroke = maxOf(trackPaint.strokeWidth, progressPaint.strokeWidth)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= stroke) return
        // The arcs sit inside the padded square, inset by half the stroke so nothing is clipped.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f + stroke / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f + stroke / 2f
        arcRect.set(left, top, left + size - stroke, top + size - stroke)
        if (trackSweep > 0f) {
            canvas.drawArc(arcRect, TRACK_START_ANGLE, trackSweep, false, trackPaint)
        }
        canvas.drawArc(arcRect, rotationAngle, PROGRESS_SWEEP, false, progressPaint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) startAnimation() else stopAnimation()
    }

    private fun startAnimation() {
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = ROTATION_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                rotationAngle = (it.animatedValue as Float) + TRACK_START_ANGLE
                invalidate()
            }
            start()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    companion object {
        private const val DEFAULT_PROGRESS_COLOR = "#5E75FA"
        private const val DEFAULT_TRACK_COLOR = "#E3E7FE"
        private const val DEFAULT_THICKNESS_DP = 2f
        /** 从 12 点方向开始画 */
        private const val TRACK_START_ANGLE = -90f
        private const val PROGRESS_SWEEP = 90f
        private const val ROTATION_DURATION_MS = 900L
    }
}
