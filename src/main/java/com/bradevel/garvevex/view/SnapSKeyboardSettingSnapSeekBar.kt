/*
 * A horizontal slider drawn entirely on the canvas that snaps to whole steps from minValue to
 * maxValue, with a dot and a text label under each step. Touch events move thumbX freely and
 * report the nearest step through onValueChangeListener. On release, snapToNearestStep rounds,
 * stores snappedValue, moves thumbX onto that step and fires both listeners. onDraw derives
 * everything it paints from thumbX, so thumbX and snappedValue are the shared state, and setValue
 * and onSizeChanged recompute thumbX from snappedValue. setEnable swaps the accent colours.
 */
package com.bradevel.garvevex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.graphics.toColorInt
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 五档吸附进度条
 */
@SuppressLint("ClickableViewAccessibility")
class SnapSKeyboardSettingSnapSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // ── 公开状态 ──────────────────────────────────────────────────────────

    /** 最小值，对应进度条最左端 */
    var minValue: Int = 1

    /** 最大值，对应进度条最右端，默认 5 */
    var maxValue: Int = 5

    /** 当前四舍五入（吸附后）的整数值，默认 1 */
    var snappedValue: Int = minValue
        /**
         * Written only by snapToNearestStep and setValue, which both coerce into
         * minValue..maxValue, so it always holds a whole step in range.
         */
        private set

    /** 拖动结束后返回吸附整数值 */
    var onSnappedValueChangeListener: ((Int) -> Unit)? = null

    /**
     * Receives the step value, then false while a finger is still moving and true once the value
     * is snapped (after release or setValue), then whether the gesture passed the touch slop;
     * setValue always passes false for that last flag.
     */
    var onValueChangeListener: ((Int, Boolean, Boolean) -> Unit)? = null

    // ── 触摸变量 ──────────────────────────────────────────────────────────

    private var isTracking = false
    /**
     * Set once the finger travels more than touchSlop from downX and reset only by the next
     * ACTION_DOWN; it tells a drag from a tap in the callbacks.
     */
    private var hasMoved = false
    private var downX = 0f
    /**
     * Platform distance in pixels that a touch may wander before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * This is the pixel centre of the thumb. It stays 0 until a size change, a touch or setValue
     * places it.
     */
    private var thumbX = 0f

    /**
     * Read by onDraw only to pick the medium typeface for the selected label; setEnable sets it
     * together with the colours.
     */
    private var isSeekEnabled = true
    // ── 画笔 ──────────────────────────────────────────────────────────────

    private val trackBackgroundColor: Int = "#FFE8E8E8".toColorInt()
    /**
     * Accent colours replaced by setEnable; onDraw copies them into the paints on every frame.
     */
    private var trackProgressColor: Int = "#FF5E75FA".toColorInt()
    private var thumbBackgroundColor: Int = "#FF5E75FA".toColorInt()
    private val thumbForegroundColor: Int = Color.WHITE
    /**
     * Used instead of the accent colours for progress, thumb and selected label whenever the thumb
     * sits on the first step.
     */
    private val minLevelColor: Int = "#FFD9DAE0".toColorInt()

    private val trackBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = trackBackgroundColor
        style = Paint.Style.FILL
    }

    private val trackProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = trackProgressColor
        style = Paint.Style.FILL
    }

    private val thumbBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = thumbBackgroundColor
        style = Paint.Style.FILL
    }

    private val thumbForegroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = thumbForegroundColor
        style = Paint.Style.FILL
    }

    /** 档位圆点画笔 */
    private val stepMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#33FFFFFF".toColorInt();
        style = Paint.Style.FILL;
    }

    private val stepLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = "#FFA2A4AB".toColorInt()
        textSize = 13f * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    /**
     * One label per step, indexed from 0; onDraw reads indices 0 through maxValue - minValue,
     * which with the defaults covers all five.
     */
    private val stepLabels = arrayOf("无", "弱", "适中", "较强", "强")
    private var selectedLabelColor = "#FF5E75FA".toColorInt()
    private val unselectedLabelColor = "#FFA2A4AB".toColorInt()

    /**
     * These sizes are dp values converted to pixels on every read via the display density, e.g.
     * density 2 turns ThumbBgSize into 40 px.
     */
    private val ThumbSize: Float
        get() {
            return 15 * (resources.displayMetrics.density)
        }

    private val ThumbBgSize: Float
        get() {
            return 20 * (resources.displayMetrics.density)
        }

    private val TrackHeight: Float
        get() {
            return 20 * (resources.displayMetrics.density)
        }

    private val TrackCornerRadius: Float
        get() {
            return 11 * (resources.displayMetrics.density)
        }

    private val StepMarkerSize: Float
        get() {
            return 8 * (resources.displayMetrics.density)
        }

    private val StepLabelMargin: Float
        get() {
            return 15 * (resources.displayMetrics.density)
        }

    init {
        snappedValue = minValue
    }

    /**
     * Example: w 300 at density 2 (ThumbBgSize 40), snappedValue 3 in range 1..5 gives thumbX = 20
     * + 2/4 * 260 = 150.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 尺寸变化后按当前吸附值重新定位滑块
        thumbX = ThumbBgSize / 2 +
                (snappedValue - minValue).toFloat() / (maxValue - minValue) * (w - ThumbBgSize)
    }

    // ── 绘制 ──────────────────────────────────────────────────────────────

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f

        // 背景轨道
        canvas.drawRoundRect(
            0f,
            centerY - TrackHeight / 2f,
            width.toFloat(),
            centerY + TrackHeight / 2f,
            TrackCornerRadius,
            TrackCornerRadius,
            trackBackgroundPaint
        )

        val thumbRadius = ThumbBgSize / 2f
        val trackStart = thumbRadius
        val tapW = width - ThumbBgSize
        // Position of the thumb within the usable track; with the sizes above, thumbX 110 gives
        // 90/260 ≈ 0.35, times 4 steps plus 0.5 is 1.88, truncated to step 1.
        val visualFrac = ((thumbX - trackStart) / tapW).coerceIn(0f, 1f)
        val totalSteps = maxValue - minValue
        val visualSteps = (visualFrac * totalSteps + 0.5f).toInt().coerceIn(0, totalSteps)
        // Step 0 switches progress, thumb and selected label to minLevelColor, which is why the
        // paint colours are reassigned on every frame and not only in setEnable.
        val firstStepIsSelected = visualSteps == 0
        val effectiveProgressColor =
            if (firstStepIsSelected) minLevelColor else trackProgressColor
        val effectiveThumbColor =
            if (firstStepIsSelected) minLevelColor else thumbBackgroundColor
        val effectiveSelectedLabelColor =
            if (firstStepIsSelected) minLevelColor else selectedLabelColor
        trackProgressPaint.color = effectiveProgressColor
        thumbBackgroundPaint.color = effectiveThumbColor
        // 填充终点按滑块背景圆右边缘对齐
        val progressEndX = thumbX + thumbRadius

        // 进度条前景
        if (progressEndX > 0f) {
            canvas.drawRoundRect(
                0f,
                centerY - TrackHeight / 2f,
                progressEndX,
                centerY + TrackHeight / 2f,
                TrackCornerRadius,
                TrackCornerRadius,
                trackProgressPaint
            )
        }

        val sMarkerRadius = StepMarkerSize / 2f

        val unactiveType = "#33FFFFFF".toColorInt()
        val activeType = "#FFD9D9D9".toColorInt()

        // Markers use the same span as thumbX, so step i sits at thumbRadius + i/totalSteps *
        // tapW, exactly where snapping places the thumb.
        for (i in 0..totalSteps) {
            val tapW = width - ThumbBgSize
            val startX = thumbRadius + (i / totalSteps.toFloat()) * tapW
            // 判断滑块是否已越过该档位圆点
            val isReachedMarker = startX <= thumbX

            // Markers at or left of the thumb centre take the translucent colour and the rest take
            // the opaque one.
            stepMarkerPaint.color = if (isReachedMarker) unactiveType else activeType

            canvas.drawCircle(startX, centerY, sMarkerRadius, stepMarkerPaint)
            stepLabelPaint.color =
                if (i == visualSteps) effectiveSelectedLabelColor else unselectedLabelColor
            stepLabelPaint.typeface = if (isSeekEnabled && i == visualSteps) Typeface.create(
                "sans-serif-medium", Typeface.NORMAL
            ) else Typeface.DEFAULT
            // Negating the ascent moves the baseline down so the top of the text starts
            // StepLabelMargin below the bottom of the marker dot.
            val baseline =
                centerY + sMarkerRadius + StepLabelMargin + getTextBaselineOffset(stepLabelPaint)
            canvas.drawText(stepLabels[i], startX, baseline, stepLabelPaint)
        }

        val thumbForegroundRadius = ThumbSize / 2f
        // The thumb is drawn last so it covers the marker beneath it; the smaller foreground
        // circle leaves a 2.5 dp ring of the background colour.
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbBackgroundPaint)
        canvas.drawCircle(thumbX, centerY, thumbForegroundRadius, thumbForegroundPaint)
    }

    // ── 触摸事件 ──────────────────────────────────────────────────────────

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture while the slider is
                // dragged; released again on UP or CANCEL.
                parent.requestDisallowInterceptTouchEvent(true)
                isTracking = true
                hasMoved = false
                downX = event.x
                // A tap moves the thumb straight to the finger, so even a tap reports a value
                // before snapping on release.
                updateValueFromPosition(event.x)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Latched: once past touchSlop it stays true even if the finger comes back to
                // downX.
                if (!hasMoved && abs(event.x - downX) > touchSlop) hasMoved = true
                updateValueFromPosition(event.x)
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTracking = false
                // CANCEL is treated like UP, so an interrupted gesture still snaps and fires the
                // final callbacks.
                snapToNearestStep(hasMoved)
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        // Any other action value goes to View's default handling.
        return super.onTouchEvent(event)
    }

    /** 触摸中时更新滑块视觉位置，并以未吸附状态回调当前档位 */
    private fun updateValueFromPosition(x: Float) {
        // 特殊处理：Seekbar 的可用轨道需减去滑块宽度
        // 安全边界：左侧至少留半个滑块宽度
        val minThumbX = ThumbBgSize / 2
        // 右侧最大值：总宽度 - 半个滑块宽度
        val maxThumbX = width - ThumbBgSize / 2
        // 将触摸位置限制在 [minThumbX, maxThumbX] 之间
        val clampedX = max(minThumbX, min(x, maxThumbX))
        // Clamping keeps the whole thumb background circle inside the view.
        thumbX = clampedX
        val tapW = maxThumbX - minThumbX
        val frac = (thumbX - minThumbX) / tapW
        val totalSteps = maxValue - minValue
        // Same round-half-up as onDraw's visualSteps, so the highlighted label and the reported
        // value agree; frac 0.5 over 4 steps gives 2.5, truncated to 2, value minValue + 2.
        val snap =
            minValue + (frac * totalSteps + 0.5f).toInt().coerceIn(0, totalSteps)
        onValueChangeListener?.invoke(snap, false, hasMoved)
        invalidate()
    }

    /** 拖动结束：吸附到最近整数档，滑块移动到该位置 */
    private fun snapToNearestStep(isDragAction: Boolean) {
        // 计算实际的轨道区域
        val trackLeft = ThumbBgSize / 2
        val trackRight = width - ThumbBgSize / 2
        val trackWidth = trackRight - trackLeft
        val frac = (thumbX - trackLeft) / trackWidth
        val totalSteps = maxValue - minValue
        val step = frac * totalSteps
        // For the non-negative frac produced by a clamped thumbX, roundToInt matches the +0.5
        // truncation used while dragging, e.g. frac 0.62 over 4 steps gives 2.48, rounded to 2,
        // value 3.
        val snap = minValue + step.roundToInt().coerceIn(0, totalSteps)
        snappedValue = snap

        // 计算吸附后的 thumbX (基于 trackLeft)
        thumbX = trackLeft + (snap - minValue) / totalSteps.toFloat() * trackWidth

        // Both listeners fire on every release, even when the step did not change.
        onSnappedValueChangeListener?.invoke(snappedValue)
        onValueChangeListener?.invoke(snappedValue, true, isDragAction)
        invalidate()
    }

    /** 外部设置当前值，同时将滑块移动到对应位置 */
    fun setValue(value: Int) {
        // Out-of-range input is clamped, e.g. setValue(9) with the defaults stores 5.
        val newVal = value.coerceIn(minValue, maxValue)
        this.snappedValue = newVal

        val trackLeft = ThumbBgSize / 2
        // Before the first layout width is 0, so this thumbX is only provisional; onSizeChanged
        // recomputes it from snappedValue once the size is known.
        val trackWidth = width - ThumbBgSize / 2 * 2

        thumbX = trackLeft + (newVal - minValue).toFloat() / (maxValue - minValue) * trackWidth
        invalidate()
        // The listeners fire for programmatic changes too, so a listener also sees values set by
        // its own caller.
        onSnappedValueChangeListener?.invoke(snappedValue)
        onValueChangeListener?.invoke(newVal, true, false)
    }

    /**
     * Ascent is negative above the baseline, so negating it gives the distance from text top to
     * baseline.
     */
    private fun getTextBaselineOffset(paint: Paint): Float = -paint.fontMetrics.ascent
    /**
     * Changes only the accent colours and, through isSeekEnabled, the selected label's typeface,
     * then redraws.
     */
    fun setEnable(enable: Boolean) {
        this.isSeekEnabled = enable;
        if (enable == true) {
            trackProgressColor = "#FF5E75FA".toColorInt();
            selectedLabelColor = "#FF5E75FA".toColorInt();
            thumbBackgroundColor = "#FF5E75FA".toColorInt();
            trackProgressPaint.color = trackProgressColor;
            thumbBackgroundPaint.color = thumbBackgroundColor;
        } else {
            trackProgressColor = "#FFBFC8FD".toColorInt();
            thumbBackgroundColor = "#FFBFC8FD".toColorInt();
            selectedLabelColor = "#FFA2A4AB".toColorInt();
            trackProgressPaint.color = trackProgressColor;
            thumbBackgroundPaint.color = thumbBackgroundColor;
        }
        invalidate();
    }
}
