/*
 * Draws a rounded card behind its children in three layers: first a vertical gradient panel and
 * two decoration images, all clipped to the rounded rectangle, then the children, then a
 * horizontal gradient border on top. Radius, border width and colors come from XML attributes,
 * with defaults set in code. onSizeChanged rebuilds the clip path, both shaders and the border
 * rectangle for the new size, and dispatchDraw only reads them. The decorations are scaled to the
 * full width and pinned to the top and bottom edges.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.bradevel.garvevex.R

/**
分析卡片
 */
class InterpretationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Turns the dp defaults below into pixels; at density 3 the 12 dp radius becomes 36 px.
     */
    private val density = resources.displayMetrics.density

    // ===== 可调参数 =====
    private var cornerRadius = 12f * density
    private var borderWidth = 0.5f * density

    private var borderStartColor = COLOR_BORDER_START
    private var borderEndColor = COLOR_BORDER_END

    private var middleStartColor = COLOR_MIDDLE_START
    private var middleEndColor = COLOR_MIDDLE_END

    /**
     * Gradient positions as fractions of the height. Above 60% the panel is the start color, below
     * 80% it is the end color, and it blends in between.
     */
    private var middleStartStop = MIDDLE_START_STOP
    private var middleEndStop = MIDDLE_END_STOP

    // ===== 绘制相关 =====
    private val panelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val clipPath = Path()
    private val borderRect = RectF()

    init {
        setWillNotDraw(false)

        // Each read falls back to the current value, so an attribute left unset keeps the dp-based
        // default. recycle in finally releases the array even if a read throws.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.InterpretationCardView
        )
        try {
            cornerRadius = a.getDimension(R.styleable.InterpretationCardView_interpCornerRadius, cornerRadius)
            borderWidth = a.getDimension(R.styleable.InterpretationCardView_interpBorderWidth, borderWidth)

            borderStartColor = a.getColor(R.styleable.InterpretationCardView_interpBorderStartColor, borderStartColor)
            borderEndColor = a.getColor(R.styleable.InterpretationCardView_interpBorderEndColor, borderEndColor)

            middleStartColor = a.getColor(R.styleable.InterpretationCardView_interpMiddleStartColor, middleStartColor)
            middleEndColor = a.getColor(R.styleable.InterpretationCardView_interpMiddleEndColor, middleEndColor)
        } finally {
            a.recycle()
        }
    }

    /**
     * Declared after init, so these are loaded once the attributes have been read. mutate detaches
     * each drawable's shared constant state from other drawables loaded from the same resource.
     */
    private val topDeco: Drawable? = loadDeco(R.drawable.chat_analysis_detail_interpretation_top)
    private val bottomDeco: Drawable? = loadDeco(R.drawable.chat_analysis_detail_interpretation_bottom)

    private fun loadDeco(@DrawableRes resId: Int): Drawable? =
        ContextCompat.getDrawable(context, resId)?.mutate()?.also {
            // Smooths scaling, since drawDeco stretches the bitmap to the view width.
            if (it is BitmapDrawable) it.setFilterBitmap(true)
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-sized pass leaves the old path and shaders in place; dispatchDraw skips them in
        // that case.
        if (w <= 0 || h <= 0) return

        // clip 到圆角，保证内容不溢出圆角外
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, w.toFloat(), h.toFloat(), cornerRadius, cornerRadius, Path.Direction.CW)

        // 面板纵向渐变（0.6 / 0.8）
        panelPaint.shader = LinearGradient(
            0f, 0f,
            0f, h.toFloat(),
            intArrayOf(middleStartColor, middleEndColor),
            floatArrayOf(middleStartStop, middleEndStop),
            Shader.TileMode.CLAMP
        )

        // 描边横向渐变，映射到 view 的宽度
        val inset = borderWidth / 2f
        // A stroke is centered on its path, so an inset of half its width keeps it inside the
        // view. At density 2 a 0.5 dp border is a 1 px stroke with a 0.5 px inset.
        borderRect.set(inset, inset, w - inset, h - inset)

        borderPaint.strokeWidth = borderWidth
        borderPaint.shader = LinearGradient(
            0f, 0f,
            w.toFloat(), 0f,
            borderStartColor, borderEndColor,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * The border radius is reduced by half the stroke so the stroke's outer edge follows the clip
     * corner. With a 12 dp radius and a 0.5 dp border, the path radius is 11.75 dp.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Without a size the cached path and shaders may not match, so only the children are
        // drawn.
        if (width <= 0 || height <= 0) {
            super.dispatchDraw(canvas)
            return
        }

        // 1) 背景在 clip 内画（不溢出圆角）
        val save = canvas.save()
        canvas.clipPath(clipPath)

        // 1.1 面板渐变
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), panelPaint)

        // 1.2 装饰（上方顶部对齐，下方底部对齐）
        drawDeco(canvas, topDeco, fromTop = true)
        drawDeco(canvas, bottomDeco, fromTop = false)

        // clip 结束
        canvas.restoreToCount(save)

        // 2) children 在 clip 外也能绘制
        super.dispatchDraw(canvas)

        // 3) 描边最后画，压在内容上
        canvas.drawRoundRect(
            borderRect,
            cornerRadius - borderWidth / 2f,
            cornerRadius - borderWidth / 2f,
            borderPaint
        )
    }

    private fun drawDeco(canvas: Canvas, deco: Drawable?, fromTop: Boolean) {
        deco ?: return
        val intrinsicW = deco.intrinsicWidth
        val intrinsicH = deco.intrinsicHeight
        // Skips drawables with no intrinsic size, such as colors that report -1. This also avoids
        // dividing by zero below.
        if (intrinsicW <= 0 || intrinsicH <= 0) return

        // 宽度铺满，高度按原图宽高比缩放
        val targetH = intrinsicH * width.toFloat() / intrinsicW

        // Example: a 300x60 decoration in a 900x1200 view gets targetH 180. The top one spans 0 to
        // 180 and the bottom one spans 1020 to 1200.
        val drawTop = if (fromTop) 0f else (height - targetH)
        val l = 0
        val t = drawTop.toInt()
        val r = width
        val b = (drawTop + targetH).toInt()

        deco.setBounds(l, t, r, b)
        deco.draw(canvas)
    }

    /**
     * The ARGB literals exceed Int.MAX_VALUE, so Kotlin types them as Long, and toInt narrows them
     * to the color ints that Paint expects.
     */
    private companion object {
        // === 默认色值 ===
        val COLOR_BORDER_START = 0xFFA3B6FF.toInt()
        val COLOR_BORDER_END = 0xFFC8ADFF.toInt()

        val COLOR_MIDDLE_START = 0xFFFFFFFF.toInt()
        val COLOR_MIDDLE_END = 0xFFFFFFFF.toInt()

        const val MIDDLE_START_STOP = 0.6f
        const val MIDDLE_END_STOP = 0.8f
    }
}
