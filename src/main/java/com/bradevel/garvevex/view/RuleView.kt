/*
 * Keeps currentValue in value units and converts to pixels with gradationGap / gradationUnit.
 * onDraw centres the current value under the indicator and draws only the gradations within reach
 * of the view. Horizontal drags shift the value in proportion to the pixels moved. Lifting or
 * cancelling snaps the value to the nearest gradation. setCurrentValue changes the value without
 * calling the listener.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.bradevel.garvevex.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A horizontal ruler for picking a value between gv_minValue and gv_maxValue: gradations every
 * gv_gradationUnit, a long gradation with its number every gv_numberPerCount gradations, and a fixed
 * indicator line in the middle. Dragging moves the ruler under the indicator; on release the value
 * settles on the nearest gradation. The listener hears every change, with isTracking true while
 * the finger is down.
 */
class RuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Value fields are in ruler units. The size fields further down are pixels, converted from dp
     * or sp when the view is constructed.
     */
    private var minValue = 0f
    private var maxValue = 100f
    private var currentValue = 50f
    private var gradationUnit = 1f
    private var numberPerCount = 10
    private var gradationGap = dp(8f)
    private var shortGradationLen = dp(12f)
    private var longGradationLen = dp(20f)
    private var shortLineWidth = dp(1f)
    private var longLineWidth = dp(2f)
    private var gradationNumberGap = dp(8f)
    private var indicatorLineLen = dp(30f)
    private var indicatorLineWidth = dp(3f)
    private var bgColor = Color.TRANSPARENT
    private var gradationColor = Color.parseColor("#FFBFBFBF")
    private var indicatorLineColor = Color.parseColor("#FFFD647F")
    private var textColor = Color.parseColor("#FF9B9BAA")
    private var textSize = sp(12f)

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var listener: ((Float, Boolean) -> Unit)? = null
    private var lastX = 0f

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RuleView).apply {
            minValue = getFloat(R.styleable.RuleView_gv_minValue, minValue)
            maxValue = getFloat(R.styleable.RuleView_gv_maxValue, maxValue)
            currentValue = getFloat(R.styleable.RuleView_gv_currentValue, currentValue)
            // A unit of 0 or less falls back to 1, because onDraw and the drag math divide by it.
            gradationUnit = getFloat(R.styleable.RuleView_gv_gradationUnit, gradationUnit).takeIf { it > 0f } ?: 1f
            // Kept at least 1 because onDraw takes a gradation index modulo this count.
            numberPerCount = getInt(R.styleable.RuleView_gv_numberPerCount, numberPerCount).coerceAtLeast(1)
            gradationGap = getDimension(R.styleable.RuleView_gv_gradationGap, gradationGap)
            shortGradationLen = getDimension(R.styleable.RuleView_gv_shortGradationLen, shortGradationLen)
            longGradationLen = getDimension(R.styleable.RuleView_gv_longGradationLen, longGradationLen)
            shortLineWidth = getDimension(R.styleable.RuleView_gv_shortLineWidth, shortLineWidth)
            longLineWidth = getDimension(R.styleable.RuleView_gv_longLineWidth, longLineWidth)
            gradationNumberGap = getDimension(R.styleable.RuleView_gv_gradationNumberGap, gradationNumberGap)
            indicatorLineLen = getDimension(R.styleable.RuleView_gv_indicatorLineLen, indicatorLineLen)
            indicatorLineWidth = getDimension(R.styleable.RuleView_zjun_indicatorLineWidth, indicatorLineWidth)
            bgColor = getColor(R.styleable.RuleView_zjun_bgColor, bgColor)
            gradationColor = getColor(R.styleable.RuleView_zjun_gradationColor, gradationColor)
            indicatorLineColor = getColor(R.styleable.RuleView_zjun_indicatorLineColor, indicatorLineColor)
            textColor = getColor(R.styleable.RuleView_zjun_textColor, textColor)
            textSize = getDimension(R.styleable.RuleView_zjun_textSize, textSize)
            recycle()
        }
        // coerceIn throws when minValue exceeds maxValue, so the attributes must keep min ≤ max.
        currentValue = currentValue.coerceIn(minValue, maxValue)
        textPaint.textAlign = Paint.Align.CENTER
    }

    /**
     * The value is clamped but not snapped to a gradation.
     */
    fun setCurrentValue(value: Float) {
        currentValue = value.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun getCurrentValue(): Float = currentValue

    fun setOnValueChangedListener(listener: (value: Float, isTracking: Boolean) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height fits the long gradation, the gap and twice the text size, plus padding. At
        // density 1 with the defaults that is 20 + 8 + 24 = 52 px before padding.
        val wanted = (longGradationLen + gradationNumberGap + textSize * 2 + paddingTop + paddingBottom).roundToInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bgColor != Color.TRANSPARENT) canvas.drawColor(bgColor)
        val centerX = width / 2f
        val top = paddingTop.toFloat()
        // With a gap of 8 px and a unit of 1, one value unit spans 8 px.
        val pxPerValue = gradationGap / gradationUnit
        // Only the gradations that fall inside the view are drawn.
        val halfSpanValue = centerX / pxPerValue + gradationUnit
        // Indices count from minValue and are clipped to the range. With value 50 and min 0, first
        // is 24 and last is 76.
        val first = (((currentValue - halfSpanValue).coerceAtLeast(minValue) - minValue) / gradationUnit).toInt()
        val last = (((currentValue + halfSpanValue).coerceAtMost(maxValue) - minValue) / gradationUnit).toInt()
        textPaint.color = textColor
        textPaint.textSize = textSize
        for (i in first..last) {
            val value = minValue + i * gradationUnit
            val x = centerX + (value - currentValue) * pxPerValue
            // Long gradations fall where the index, counted from minValue, is a multiple of
            // numberPerCount. They are not tied to round values.
            val isLong = i % numberPerCount == 0
            linePaint.color = gradationColor
            linePaint.strokeWidth = if (isLong) longLineWidth else shortLineWidth
            canvas.drawLine(x, top, x, top + if (isLong) longGradationLen else shortGradationLen, linePaint)
            if (isLong) {
                // A whole value such as 30 prints as "30", and 2.5 prints as "2.5".
                val label = if (value % 1f == 0f) value.toInt().toString() else value.toString()
                canvas.drawText(label, x, top + longGradationLen + gradationNumberGap + textSize, textPaint)
            }
        }
        linePaint.color = indicatorLineColor
        linePaint.strokeWidth = indicatorLineWidth
        linePaint.strokeCap = Paint.Cap.ROUND
        canvas.drawLine(centerX, top, centerX, top + indicatorLineLen, linePaint)
        // Restores the butt cap so the next frame draws gradations without round ends.
        linePaint.strokeCap = Paint.Cap.BUTT
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                lastX = event.x
                if (abs(dx) > 0f) {
                    // Dragging right lowers the value. With a gap of 8 px and a unit of 1, moving
                    // 16 px right subtracts 2.
                    val value = (currentValue - dx * gradationUnit / gradationGap).coerceIn(minValue, maxValue)
                    // The listener fires only on a real change, so drags pinned at either end stay
                    // silent.
                    if (value != currentValue) {
                        currentValue = value
                        invalidate()
                        listener?.invoke(currentValue, true)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // Snaps to the nearest gradation. With min 0 and unit 0.5, a value of 3.3 gives
                // 6.6 steps, rounded to 7, which is 3.5. The listener gets the final value even
                // when it has not changed.
                val steps = ((currentValue - minValue) / gradationUnit).roundToInt()
                currentValue = (minValue + steps * gradationUnit).coerceIn(minValue, maxValue)
                invalidate()
                listener?.invoke(currentValue, false)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the later MOVE and UP events coming
        // to this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private fun dp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun sp(value: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, resources.displayMetrics)
}
