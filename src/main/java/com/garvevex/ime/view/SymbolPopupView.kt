/*
 * Draws a floating key preview: a shadowed box on top whose bottom edge narrows through curves
 * into a stem, with the character centered in the box. setup must run first to supply the anchor
 * point, stem alignment, stem width and character, and to copy theme colors into the shared paint.
 * onMeasure then fixes the size by orientation and moves the view with setX/setY so the stem's
 * bottom-left corner sits on the anchor. onDraw paints box, stem and character in that order with
 * one Paint and one Path, and helpers that change the paint color restore it.
 */
package com.garvevex.ime.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.toColorInt

import com.garvevex.ime.ImeManager
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.dp

class SymbolPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class Mode {
        LEFT_ALIGN, RIGHT_ALIGN, CENTER
    }

    private val padding = 6.dp
    private var cornerRadius = 8.dp.toFloat()
    private val stemRadius = ThemeManager.activeTheme.keyRadius * 2.dp.toFloat()
    private val textRadius = 6.dp.toFloat()

    /**
     * 字符距离矩形边界的距离
     */
    private val textOffset = 6.dp.toFloat() + padding

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val path = Path()

    /**
     * 支腿的宽度
     */
    private var stemWidth = 33.5f.dp.toFloat()

    /**
     * 占比宽度 33
     */
    private var contentWidth = 33

    /**
     * 顶部矩形高度
     */
    private val topRectHeight = 53.dp.toFloat()

    /**
     * 顶部曲线高度
     */
    private val topBezierY = 45.dp.toFloat() + padding

    /**
     * 支腿起始点偏移量
     */
    private val stemOffset = 12.5f.dp.toFloat()

    private var startMode: Mode
    /**
     * Null until setup runs; calculateLocation then returns early and the view is not moved.
     */
    private var stemLeftBottomPoint: PointF? = null
    private var content: Char
    private var textColorNormal = Color.BLACK
    private var textColorSelect = Color.WHITE

    init {
        startMode = Mode.CENTER
        content = ' '
    }

    fun setup(
        stemLeftBottomPoint: PointF, startMode: Mode, color: Int, stemWidth: Float, content: Char
    ) {
        contentWidth = when (ImeManager.isPortrait) {
            true -> 33
            false -> 63
        }

        this.stemLeftBottomPoint = stemLeftBottomPoint
        this.startMode = startMode
        this.content = content
        this.stemWidth = stemWidth

        this.textColorNormal = ThemeManager.activeTheme.longBtnPressFontColor
        this.textColorSelect = ThemeManager.activeTheme.longBtnPressSelectedFontColor

        // The box and stem fill use this color; the text colors are swapped in only while the
        // character is drawn.
        this.paint.color = ThemeManager.activeTheme.longBtnPressBgColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These sizes exclude padding, which is added on both sides horizontally but only once
        // vertically: in portrait the view is 59dp + 12dp wide and 101dp + 6dp tall.
        val width = (if (ImeManager.isPortrait) 59 else 88).dp
        val height = (if (ImeManager.isPortrait) 101 else 91).dp

        val w = MeasureSpec.makeMeasureSpec(width + padding * 2, MeasureSpec.EXACTLY)
        val h = MeasureSpec.makeMeasureSpec(height + padding, MeasureSpec.EXACTLY)
        super.onMeasure(w, h)
        // Gets the same totals passed to the EXACTLY specs, so the placement matches the size
        // onDraw will see.
        calculateLocation(width + padding * 2, height + padding)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each branch picks the stem's left x with the same formula as calculateLocation; the two
        // must stay matched or the stem misses the anchor. RIGHT_ALIGN puts the stem's right side
        // at width - padding, flush with the box, and LEFT_ALIGN puts its left side at padding.
        when (startMode) {
            Mode.RIGHT_ALIGN -> {
                // bottomRadius is false, so the box's bottom corners are square and the stem path
                // joins it without a gap.
                drawTopRect(canvas, topBezierY, false, false, false)
                drawStem(
                    canvas,
                    PointF(padding.toFloat(), topBezierY),
                    width - stemWidth - padding,
                    false,
                    PointF(width.toFloat() - padding, topBezierY),
                    true
                )
            }

            Mode.LEFT_ALIGN -> {
                drawTopRect(canvas, topBezierY, false, false, false)
                drawStem(
                    canvas,
                    PointF(padding.toFloat(), topBezierY),
                    padding.toFloat(),
                    true,
                    PointF(width.toFloat() - padding, topBezierY),
                    false
                )
            }

            else -> {
                drawTopRect(canvas, topBezierY, false, false, false)
                drawStem(
                    canvas,
                    PointF(padding.toFloat(), topBezierY),
                    (width - stemWidth) / 2,
                    false,
                    PointF(width.toFloat() - padding, topBezierY),
                    false
                )
            }
        }
        drawContent(canvas)
    }

    /**
     * 绘制顶部矩形
     * @param height 高度
     */
    private fun drawTopRect(
        canvas: Canvas,
        height: Float = topRectHeight + padding,
        bottomRadius: Boolean = true,
        leftArc: Boolean = false,
        rightArc: Boolean = false
    ) {
        path.reset()
        val rectF = RectF(padding.toFloat(), padding.toFloat(), (width - padding).toFloat(), height)

        val topLeftRadius = if (bottomRadius && leftArc) {
            cornerRadius * 1.3f
        } else if (bottomRadius) {
            cornerRadius
        } else {
            0f
        }

        val topRightRadius = if (bottomRadius && rightArc) {
            cornerRadius * 1.3f
        } else if (bottomRadius) {
            cornerRadius
        } else {
            0f
        }

        // addRoundRect reads these as x/y pairs clockwise from top-left: top-left, top-right,
        // bottom-right, bottom-left, so the last two pairs are the bottom corners.
        val radii = floatArrayOf(
            // 上弧角（弹窗上部分的圆弧）
            cornerRadius, cornerRadius, cornerRadius, cornerRadius,
            // 底弧角（弹窗与支腿连接处的圆角，你可以调大这里让弧形不那么尖锐）
            topRightRadius, topRightRadius, topLeftRadius, topLeftRadius
        )
        path.addRoundRect(rectF, radii, Path.Direction.CW)
        // Only the box gets the shadow; clearing it right after keeps the stem and content
        // shadowless.
        paint.setShadowLayer(3.dp.toFloat(), 0f, 0f, "#44000000".toColorInt())
        canvas.drawPath(path, paint)
        paint.clearShadowLayer()
    }

    /**
     * @param stemLeftX 支腿左边x坐标
     */
    private fun drawStem(
        canvas: Canvas,
        stemBezierLeft: PointF,
        stemLeftX: Float,
        stemLeftIsArc: Boolean,
        stemBezierRight: PointF,
        stemRightIsArc: Boolean
    ) {
        val stemRightX = stemLeftX + stemWidth
        // 53dp + 8dp + 6dp = 67dp: where the side curves end and the straight sides begin. With
        // the box bottom at 51dp, the curves drop 16dp.
        val stemT = this.topRectHeight + cornerRadius + padding
        path.reset()
        path.moveTo(stemBezierLeft.x, stemBezierLeft.y)

        if (stemLeftIsArc) {
            path.arcTo(
                RectF(stemBezierLeft.x, stemBezierLeft.y, stemLeftX, stemT), -90f, 90f, false
            )
        } else {
            // Both control points sit halfway down the drop, one under each end, giving an S-curve
            // from the box's edge in to the stem's side; for a 16dp drop they sit 8dp below the
            // start.
            val stemLeftY = (stemT - stemBezierLeft.y) / 2
            path.cubicTo(
                stemBezierLeft.x,
                stemBezierLeft.y + stemLeftY,
                stemLeftX,
                stemBezierLeft.y + stemLeftY,
                stemLeftX,
                stemT
            )
        }

        // 绘制左侧
        path.lineTo(stemLeftX, height - cornerRadius)
        // An oval stemRadius wide, swept from 180° by -90°, runs from its leftmost point to its
        // bottom point and rounds the bottom-left corner; with forceMoveTo false, a straight
        // segment joins the current point to the arc's start.
        path.arcTo(
            stemLeftX, height - stemRadius, stemLeftX + stemRadius, height.toFloat(), 180f, -90f,
            false
        )

        // 绘制底部
        path.lineTo(stemRightX - stemRadius, height.toFloat())
        // Sweeps from the oval's bottom point (90°) back to its rightmost point, rounding the
        // bottom-right corner.
        path.arcTo(
            stemRightX - stemRadius,
            height - stemRadius,
            stemRightX,
            height.toFloat(),
            90f,
            -90f,
            false
        )

        // 绘制右侧
        path.lineTo(stemRightX, stemT)
        // Mirrors the left side: a quarter arc when the stem is flush with the right edge
        // (RIGHT_ALIGN), otherwise an S-curve back up to the box's bottom-right corner.
        if (stemRightIsArc) {
            path.arcTo(
                RectF(
                    stemRightX, stemBezierRight.y, stemBezierRight.x, stemT
                ), 180f, 90f, false
            )
        } else {
            val stemRightY = (stemT - stemBezierRight.y) / 2
            path.cubicTo(
                stemRightX,
                stemBezierRight.y + stemRightY,
                stemBezierRight.x,
                stemBezierRight.y + stemRightY,
                stemBezierRight.x,
                stemBezierRight.y
            )
        }
        // Closing draws a straight line back along the box's bottom edge to the start, so the stem
        // fill meets the box.
        path.close()

        canvas.drawPath(path, paint)
    }

    private fun drawContent(canvas: Canvas) {
        val originColor = paint.color

        // The box is inset 12dp on the left, right and top, and its bottom is 53 - 12 + 12 = 53dp.
        // It is filled with the current paint color.
        val rect = RectF(
            textOffset,
            textOffset,
            (width - textOffset),
            (topRectHeight - textOffset + padding * 2)
        )

        canvas.drawRoundRect(rect, textRadius, textRadius, paint)

        val newRect = Rect()
        // roundOut grows the float box to integer bounds. isSelect is passed as false, so the
        // normal text color is used.
        rect.roundOut(newRect)
        drawTextInCenter(canvas, newRect, content.toString(), false)

        paint.color = originColor
    }

    private fun calculateLocation(width: Int, height: Int) {
        // Puts the view's bottom edge on the anchor's y.
        val y = (stemLeftBottomPoint?.y ?: return) - height

        // For CENTER in portrait, width is 71dp, so a 33.5dp stem gives x = anchor.x - 18.75dp.
        val x = (stemLeftBottomPoint?.x ?: return) - when (startMode) {
            Mode.LEFT_ALIGN -> padding.toFloat()
            Mode.RIGHT_ALIGN -> width - stemWidth - padding
            else -> (width - stemWidth) / 2
        }

        setX(x)
        setY(y)
    }

    private fun drawTextInCenter(canvas: Canvas, rect: Rect, text: String, isSelect: Boolean) {
        paint.textSize = 32.dp.toFloat()
        val originColor = paint.color
        paint.color = if (isSelect) textColorSelect else textColorNormal
        val textWidth = paint.measureText(text)
        val font = paint.fontMetrics
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline below the center until the glyph box is centered. For example, ascent -30 and
        // descent 8 give a baseline at center + 11.
        val textY = rect.exactCenterY() - (font.descent + font.ascent) / 2
        canvas.drawText(text, (rect.left + (rect.width() - textWidth) / 2), textY, paint)
        paint.color = originColor
    }
}
