/*
 * Draws a white rounded rectangle with a drop shadow behind its children, using colour, blur
 * radius, offsets and corner radius read once from XML attributes. When the shadow is enabled,
 * padding is reserved on each side so the blurred edge fits inside the view, and the rectangle is
 * drawn inside that padding. After construction, nothing changes these values.
 */
package com.garvevex.ime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.garvevex.ime.R
import kotlin.math.max

/**
 * 阴影layout
 * - 可设置阴影的颜色，阈值，偏移量X,Y等
 */
class ShadowLayout : FrameLayout {

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The constructor body runs after the property initializers, so parsed values are not
     * overwritten by the field defaults.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        parseAttribute(attrs)
        setLayoutAndPaint()
    }

    /** 画笔 */
    private val paint: Paint = Paint()

    /** 是否显示阴影 */
    private var showShadow = false

    /** 阴影颜色 */
    @ColorInt
    private var shadowColor: Int = Color.BLACK

    /** 阴影范围是类比投影中的高度，即一个物体距离背景的远近 */
    private var shadowRadius = 0f

    /** 左右阴影偏移值 */
    private var shadowDx = 0f

    /** 上下阴影偏移值 */
    private var shadowDy = 0f

    /** 圆角半径 */
    private var cornerRadius = 0f

    /** 解析属性 */
    private fun parseAttribute(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout, 0, 0)
        showShadow = typedArray.getBoolean(R.styleable.ShadowLayout_showShadow, false)
        shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK)
        shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, 0f)
        shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, 0f)
        shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, 0f)
        cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_cornerRadius, 0f)
        typedArray.recycle()
    }

    /** 设置当前view布局 */
    private fun setLayoutAndPaint() {
        //为阴影预留padding
        val paddingLeft = max(shadowRadius - shadowDx, 0f)
        val paddingTop = max(shadowRadius - shadowDy, 0f)
        // The shadow extends radius around the shape and is shifted by dx and dy. With radius 8,
        // dx 2 and dy 4, the padding is left 6, top 4, right 10 and bottom 12.
        val paddingRight = max(shadowDx + shadowRadius, 0f)
        val paddingBottom = max(shadowRadius + shadowDy, 0f)
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        if (showShadow) {
            //允许绘制
            setWillNotDraw(false)
            //设置阴影
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            //添加阴影padding
            setPadding(paddingLeft.toInt(), paddingTop.toInt(), paddingRight.toInt(), paddingBottom.toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Redraws after each measure so the rectangle matches the new measured size.
        invalidate()
    }

    /**
     * The rectangle fills the area inside the padding, and its shadow layer spreads into the
     * padding reserved above.
     */
    override fun onDraw(canvas: Canvas) {
        //画圆角进去
        canvas.drawRoundRect(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            measuredWidth.toFloat() - paddingRight,
            measuredHeight.toFloat() - paddingBottom,
            cornerRadius, cornerRadius, paint
        )
    }

}
