/*
 * Draws a TextView's text with a linear color gradient, either as one shader across the whole view
 * or, for multi-line text, as a separate gradient fitted to each line's own text bounds. Colors,
 * direction and the per-line switch come from XML attributes read in init or from the public
 * setters. Each change sets needsShaderUpdate and invalidates, so the next onDraw rebuilds the
 * shader. onDraw picks the path: per-line drawing renders the layout once per line under a clip,
 * while the whole-view path sets the paint shader and lets TextView draw normally.
 */
package com.drasalio.loveassist.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.bradevel.garvevex.R

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    private var gradientStartColor = Color.parseColor("#F93F58")
    /**
     * Null means a two-color gradient; a value switches both drawing paths to three stops, spread
     * evenly because the positions array is passed as null.
     */
    private var gradientCenterColor: Int? = null
    private var gradientEndColor = Color.parseColor("#FF7A8C")
    private var gradientEnabled = true
    /**
     * When true and the layout has more than one line, each line gets its own gradient instead of
     * one across the whole view.
     */
    private var gradientEachLine = true
    /**
     * Dirty flag for the whole-view shader only; the per-line path builds new shaders on every
     * draw and never reads it.
     */
    private var needsShaderUpdate = true
    
    private var gradientOrientation = GradientOrientation.LEFT_TO_RIGHT

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, defStyleAttr, 0)
            gradientStartColor = typedArray.getColor(R.styleable.GradientTextView_gradientTextStartColor, gradientStartColor)
            // hasValue is checked so that an absent center color leaves gradientCenterColor null,
            // which means two-color mode.
            val hasCenterColor = typedArray.hasValue(R.styleable.GradientTextView_gradientTextCenterColor)
            if (hasCenterColor) {
                gradientCenterColor = typedArray.getColor(
                    R.styleable.GradientTextView_gradientTextCenterColor,
                    gradientStartColor
                )
            }
            gradientEndColor = typedArray.getColor(R.styleable.GradientTextView_gradientTextEndColor, gradientEndColor)
            gradientEnabled = typedArray.getBoolean(R.styleable.GradientTextView_gradientTextEnabled, gradientEnabled)
            gradientEachLine = typedArray.getBoolean(R.styleable.GradientTextView_gradientTextEachLine, gradientEachLine)
            
            // 获取渐变方向
            val orientationValue = typedArray.getInt(R.styleable.GradientTextView_gradientTextOrientation, GradientOrientation.LEFT_TO_RIGHT.value)
            // fromValue maps unknown integers to LEFT_TO_RIGHT.
            gradientOrientation = GradientOrientation.fromValue(orientationValue)

            typedArray.recycle()
        }
        applyAndroidTextStyleIfNeeded(attrs)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Whole-view shader coordinates are in view pixels, so a new size makes the cached
        // gradient stale.
        needsShaderUpdate = true
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        needsShaderUpdate = true
    }

    override fun onDraw(canvas: Canvas) {
        // Returning here skips super.onDraw, so on this path only the layout's text is drawn,
        // without anything else TextView.onDraw would paint.
        if (shouldDrawEachLineGradient()) {
            drawEachLineGradient(canvas)
            return
        }

        // The shader must be on the paint before super.onDraw, which draws the text with this
        // paint.
        updateTextShaderIfNeeded()
        super.onDraw(canvas)
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        gradientStartColor = startColor
        // The two-color overload clears any center color, going back to a two-stop gradient.
        gradientCenterColor = null
        gradientEndColor = endColor
        refreshGradient()
    }

    fun setGradientColors(startColor: Int, centerColor: Int, endColor: Int) {
        gradientStartColor = startColor
        gradientCenterColor = centerColor
        gradientEndColor = endColor
        refreshGradient()
    }

    fun setGradientEnabled(enabled: Boolean) {
        // The early return avoids an invalidate when nothing changed.
        if (gradientEnabled == enabled) return
        gradientEnabled = enabled
        refreshGradient()
    }

    fun setGradientEachLine(eachLine: Boolean) {
        if (gradientEachLine == eachLine) return
        gradientEachLine = eachLine
        refreshGradient()
    }
    
    /**
     * 设置渐变方向
     * @param orientation 渐变方向，参考 [GradientOrientation] 枚举值
     */
    fun setGradientOrientation(orientation: GradientOrientation) {
        if (gradientOrientation == orientation) return
        gradientOrientation = orientation
        refreshGradient()
    }

    /**
     * Shared tail of the setters: this only marks state and schedules a redraw, and onDraw does
     * the rebuilding.
     */
    private fun refreshGradient() {
        needsShaderUpdate = true
        invalidate()
    }

    private fun updateTextShaderIfNeeded() {
        if (!needsShaderUpdate) return

        val textPaint = paint
        // A disabled gradient or an unmeasured view gets a null shader, so the text shows in its
        // normal color; the flag is still cleared afterwards.
        textPaint.shader = if (!gradientEnabled || width <= 0 || height <= 0) {
            null
        } else {
            // The gradient spans the full view rectangle, padding included; for example, a 200x50
            // view with LEFT_TO_RIGHT runs from (0,0) to (200,0).
            val coordinates = gradientOrientation.getCoordinates(
                width.toFloat(),
                height.toFloat()
            )
            // 检查是否使用三色渐变
            gradientCenterColor?.let { centerColor ->
                LinearGradient(
                    coordinates.startX,
                    coordinates.startY,
                    coordinates.endX,
                    coordinates.endY,
                    intArrayOf(gradientStartColor, centerColor, gradientEndColor),
                    null,
                    Shader.TileMode.CLAMP
                )
            } ?: LinearGradient(
                coordinates.startX,
                coordinates.startY,
                coordinates.endX,
                coordinates.endY,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP
            )
        }
        
        needsShaderUpdate = false
    }

    private fun shouldDrawEachLineGradient(): Boolean {
        // Needs a layout with at least two lines; single-line text, or a view with no layout yet,
        // uses the whole-view shader instead.
        return gradientEnabled &&
            gradientEachLine &&
            width > 0 &&
            height > 0 &&
            (layout?.lineCount ?: 0) > 1
    }

    private fun drawEachLineGradient(canvas: Canvas) {
        val textLayout = layout ?: return

        // Both this save and each per-line save are restored by count, so the canvas leaves this
        // method in the state it came in.
        val save = canvas.save()
        // Moves the origin to where TextView places its text (left compound padding, extended top
        // padding and the gravity offset), so layout coordinates line up with view coordinates.
        canvas.translate(
            compoundPaddingLeft.toFloat(),
            extendedPaddingTop + calculateVerticalOffset().toFloat()
        )

        if (scrollX != 0 || scrollY != 0) {
            canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
        }

        repeat(textLayout.lineCount) { lineIndex ->
            val lineTop = textLayout.getLineTop(lineIndex).toFloat()
            val lineBottom = textLayout.getLineBottom(lineIndex).toFloat()
            // The line's left and right edges depend on its alignment; min and max order them so
            // the gradient box never has left past right.
            val lineLeft = textLayout.getLineLeft(lineIndex)
            val lineRight = textLayout.getLineRight(lineIndex)

            // Each line gets a gradient over its own text box; for example, a line spanning x=20
            // to 180 and y=0 to 40 with LEFT_TO_RIGHT goes from (20,0) to (180,0), so short and
            // long lines both show the full color range.
            val shader = createLineGradient(
                lineLeft.coerceAtMost(lineRight),
                lineTop,
                lineLeft.coerceAtLeast(lineRight),
                lineBottom
            )

            val lineSave = canvas.save()
            val clipRight = textLayout.width.toFloat()
            // Clipping to this line's band means that drawing the whole layout paints only this
            // line; the layout is drawn in full once per line, so cost rises with the line count.
            canvas.clipRect(0f, lineTop, clipRight, lineBottom)
            paint.shader = shader
            textLayout.draw(canvas)
            canvas.restoreToCount(lineSave)
        }

        // Removes the last line's gradient from the paint once all lines are drawn.
        paint.shader = null
        canvas.restoreToCount(save)
    }

    /**
     * Mirrors TextView's vertical gravity placement; for example, a content box of 100 with a
     * layout of 40 leaves 60, so CENTER_VERTICAL gives an offset of 30 and BOTTOM gives 60, while
     * top gravity or no free space gives 0.
     */
    private fun calculateVerticalOffset(): Int {
        val textLayout = layout ?: return 0
        val boxHeight = height - compoundPaddingTop - compoundPaddingBottom
        val freeSpace = boxHeight - textLayout.height
        if (freeSpace <= 0) return 0

        return when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.CENTER_VERTICAL -> freeSpace / 2
            Gravity.BOTTOM -> freeSpace
            else -> 0
        }
    }

    private fun createLineGradient(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ): LinearGradient {
        // A zero height is widened to 1px so vertical and diagonal gradients get two distinct
        // points; a zero width stays zero.
        val safeRight = if (right > left) right else left
        val safeBottom = if (bottom > top) bottom else top + 1f

        val coordinates = gradientOrientation.getCoordinates(left, top, safeRight, safeBottom)

        // 检查是否使用三色渐变
        return gradientCenterColor?.let { centerColor ->
            LinearGradient(
                coordinates.startX,
                coordinates.startY,
                coordinates.endX,
                coordinates.endY,
                intArrayOf(gradientStartColor, centerColor, gradientEndColor),
                null,
                Shader.TileMode.CLAMP
            )
        } ?: LinearGradient(
            coordinates.startX,
            coordinates.startY,
            coordinates.endX,
            coordinates.endY,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Reads android:textStyle straight from the XML attributes and applies it over the current
     * typeface.
     */
    private fun applyAndroidTextStyleIfNeeded(attrs: AttributeSet?) {
        if (attrs == null) return

        val textAppearanceAttrs = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.textStyle)
        )
        // Index 0 because the requested attribute array holds only textStyle; the value is NORMAL
        // when the attribute is absent.
        val appliedTextStyle = textAppearanceAttrs.getInt(0, Typeface.NORMAL)
        textAppearanceAttrs.recycle()

        if (appliedTextStyle == Typeface.NORMAL) return

        setTypeface(typeface ?: Typeface.DEFAULT, appliedTextStyle)

        val currentTypeface = typeface
        // Checked after setTypeface, so fake bold or a -0.25 skew is added only when the resulting
        // typeface doesn't report that style itself.
        if (appliedTextStyle and Typeface.BOLD != 0 && currentTypeface?.isBold != true) {
            paint.isFakeBoldText = true
        }
        if (appliedTextStyle and Typeface.ITALIC != 0 && currentTypeface?.isItalic != true) {
            paint.textSkewX = -0.25f
        }
    }
    
    /**
     * 渐变方向枚举
     */
    enum class GradientOrientation(val value: Int) {
        /** 从左到右 */
        LEFT_TO_RIGHT(0),
        /** 从右到左 */
        RIGHT_TO_LEFT(1),
        /** 从上到下 */
        TOP_TO_BOTTOM(2),
        /** 从下到上 */
        BOTTOM_TO_TOP(3),
        /** 从左上到右下 */
        TOP_LEFT_TO_BOTTOM_RIGHT(4),
        /** 从左下到右上 */
        BOTTOM_LEFT_TO_TOP_RIGHT(5),
        /** 从右上到左下 */
        TOP_RIGHT_TO_BOTTOM_LEFT(6),
        /** 从右下到左上 */
        BOTTOM_RIGHT_TO_TOP_LEFT(7);
        
        /**
         * 获取渐变起始和结束坐标
         * @param width 视图或行宽
         * @param height 视图或行高
         */
        fun getCoordinates(width: Float, height: Float): GradientCoordinates {
            // The whole-view form uses the rectangle starting at the origin.
            return getCoordinates(0f, 0f, width, height)
        }
        
        /**
         * 获取渐变起始和结束坐标
         * @param left 左边界
         * @param top 上边界
         * @param right 右边界
         * @param bottom 下边界
         */
        fun getCoordinates(left: Float, top: Float, right: Float, bottom: Float): GradientCoordinates {
            // Horizontal modes keep y at top and vertical modes keep x at left, so the gradient
            // varies along one axis; for example, BOTTOM_LEFT_TO_TOP_RIGHT on (0,0,200,50) runs
            // from (0,50) to (200,0).
            return when (this) {
                LEFT_TO_RIGHT -> GradientCoordinates(left, top, right, top)
                RIGHT_TO_LEFT -> GradientCoordinates(right, top, left, top)
                TOP_TO_BOTTOM -> GradientCoordinates(left, top, left, bottom)
                BOTTOM_TO_TOP -> GradientCoordinates(left, bottom, left, top)
                TOP_LEFT_TO_BOTTOM_RIGHT -> GradientCoordinates(left, top, right, bottom)
                BOTTOM_LEFT_TO_TOP_RIGHT -> GradientCoordinates(left, bottom, right, top)
                TOP_RIGHT_TO_BOTTOM_LEFT -> GradientCoordinates(right, top, left, bottom)
                BOTTOM_RIGHT_TO_TOP_LEFT -> GradientCoordinates(right, bottom, left, top)
            }
        }
        
        companion object {
            /**
             * 根据值获取渐变方向
             */
            fun fromValue(value: Int): GradientOrientation {
                // Searches the entries in order, and any value without a match, such as 9, returns
                // LEFT_TO_RIGHT instead of throwing.
                return values().find { it.value == value } ?: LEFT_TO_RIGHT
            }
        }
    }
    
    /**
     * 渐变坐标数据类
     */
    data class GradientCoordinates(
        val startX: Float,
        val startY: Float,
        val endX: Float,
        val endY: Float
    )
}
