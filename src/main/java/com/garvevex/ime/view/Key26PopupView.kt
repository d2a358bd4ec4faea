/*
 * Draws and positions the popup for a long-pressed key on the 26-key keyboard: a rounded top box
 * joined to a stem that sits over the pressed key, with the key's characters inside. The caller
 * passes the anchor point, two alignment modes, the candidate strings and a listener to setup,
 * then attaches the view. Half a second after attaching, the view switches to the long-pressed
 * state: it widens to one cell per candidate, swaps from startMode to endMode, and moves itself.
 * updateSelect tracks the finger while the view is shown. Detaching reports the selected string to
 * the listener and resets the state.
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
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.def.isEn
import com.garvevex.ime.def.isLowerCase
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.vibrate
import java.util.Locale

/**
 * 26键长按弹窗view
 */
class Key26PopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Outer margin in px, kept free on the left, right and top so the shadow of the top box fits
     * inside the view's bounds.
     */
    private val padding = getDp(6)
    private var cornerRadius = getDp(8).toFloat()
    /**
     * Radius of the stem's bottom corners, scaled from the theme's key radius at 2dp per unit.
     */
    private val stemRadius = (ThemeManager.activeTheme.keyRadius * getDp(2)).toFloat()
    private var normalBgColor = 0
    private val textRadius = getDp(6).toFloat()
    /**
     * Inset of the content cells from the view edge: 6dp gap plus the outer padding, 12dp in
     * total.
     */
    private val textOffset = getDp(6).toFloat() + padding
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL
    }


    //柱子的宽度
    private var stemWidth = getDp(33.5f).toFloat() // 33.5f

    //圆角矩形高度
    private val topRectHeight = getDp(53).toFloat()

    //顶部矩形的贝塞尔曲线顶点y 相对于View
    private val topBezierY = (getDp(45) + padding).toFloat()

    //柱子的偏移
    private val stemOffset = getDp(12.5f).toFloat() // 12.5f

    //柱子左下角点坐标，相对于父布局的，用于计算自身位置
    private var stemLeftBottomPoint: PointF? = null

    //初始状态 对齐方式
    private var startMode = Mode.CENTER

    //长按后 对齐方式
    private var endMode = Mode.CENTER

    //弹窗内容
    private var contents: List<String> = emptyList()

    //文字颜色
    private var textColorNormal = Color.BLACK

    //选中状态文字颜色
    private var textColorSelect = Color.WHITE

    //选择背景色
    private var selectBgColor = Color.parseColor("#FF5E75FA")

    //当前选择的内容
    private var selectIndex = -1

    //是否是长按状态
    private var longPressed = false

    //选择监听回调
    private var selectListener: ((String) -> Unit)? = null

    //字符宽度
    private var contentWidth = 33

    /**
     * Runs the delayed switch to the long-pressed state on the main thread; it is cleared on
     * detach so a pending switch never runs after the popup closes.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Must be called before the view is attached, because onMeasure, onDraw and the delayed
     * long-press all read the values set here; stem and cell widths differ between portrait and
     * landscape.
     */
    fun setup(
        stemLeftBottomPoint: PointF, startMode: Mode, endMode: Mode,
        color: Int, content: Array<String>, selectListener: (String) -> Unit
    ) {
        stemWidth = getDp(if (ImeManager.isPortrait()) 33.5f else 70.5f).toFloat() // 33.5f
        contentWidth = if (ImeManager.isPortrait()) 33 else 63
        this.stemLeftBottomPoint = stemLeftBottomPoint
        this.startMode = startMode
        this.endMode = endMode
        // Duplicates are dropped, so the cell count used for measuring and drawing is the number
        // of distinct strings.
        contents = content.asList().distinct()
        this.selectListener = selectListener
        // Preselects the first entry that starts with an uppercase letter, or -1 if there is none;
        // the long-press switch overwrites this value.
        this.selectIndex = contents.indexOfFirst {
            if (it.first().isUpperCase()) true else false
        }
        textColorNormal = ThemeManager.activeTheme.longBtnPressFontColor
        textColorSelect = ThemeManager.activeTheme.longBtnPressSelectedFontColor
        selectBgColor = ThemeManager.activeTheme.longBtnPressSelectedBgColor
        normalBgColor = ThemeManager.activeTheme.longBtnPressBgColor
        paint.color = normalBgColor
    }

    /**
     * 更新选择
     * @param [eventX] 事件X轴坐标 相对于父布局的
     */
    fun updateSelect(eventX: Float) {
        // Only acts after the long press; the horizontal midpoint of the view decides the index,
        // so a finger in the right half selects 1 and one in the left half selects 0, with a
        // redraw and a vibration only when the index changes.
        if (this.longPressed) {
            val i = if ((eventX - this.x) > this.width / 2) 1 else 0
            if (this.selectIndex != i) {
                selectIndex = i
                invalidate()
                vibrate()
            }
        }
    }

    fun isLongPressed(): Boolean {
        return longPressed
    }

    /**
     * Width depends on the state: after a long press with several entries it is (cell + 6) × count
     * + 6 dp, e.g. portrait with 3 entries gives (33+6)×3+6 = 123dp; otherwise it is a single 59dp
     * (portrait) or 88dp (landscape) box.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //长按且有多个内容时，宽度随内容个数变化
        val h = getDp(if (ImeManager.isPortrait()) 101 else 91)
        val w = if (ImeManager.isPortrait()) {
            getDp(if (longPressed && (contents.size > 1))
                (contentWidth + 6) * contents.size + 6
            else 59)
        } else {
            getDp(if (longPressed && (contents.size > 1))
                (contentWidth + 6) * contents.size + 6
            else 88)
        }
        // Both dimensions are forced EXACTLY and ignore the parent's specs; padding is added twice
        // horizontally but only once vertically, because the stem bottom needs no margin.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(w + padding * 2, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h + padding, MeasureSpec.EXACTLY)
        )
        // Repositions on every measure, so the requestLayout after the long press also moves the
        // view to match the new width and mode.
        calculateLocation(w + padding * 2, h + padding)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mode changes with the state, so one popup can be centred before the long press and
        // aligned to one side after it.
        val mode = if (longPressed) endMode else startMode
        // With one entry the popup keeps its compact shape even after a long press.
        val multi = longPressed && (contents.size > 1)
        when (mode) {
            Mode.LEFT -> {
                //绘制一个圆角的矩形
                drawTopRect(canvas, rightArc = true)
                //绘制右边的柱子
                val x = width - stemOffset - stemWidth - padding
                // For LEFT the stem is at the right end, stemOffset in from the edge; its left
                // join is a small arc of one cornerRadius and its right join is a curve up to the
                // box edge.
                this.drawStem(
                    canvas,
                    PointF(x - cornerRadius, topRectHeight + padding),
                    x, true, PointF(width.toFloat() - padding, topBezierY), false
                )
            }
            Mode.RIGHT -> {
                //绘制一个圆角的矩形
                drawTopRect(canvas, leftArc = true)
                //绘制左边的柱子
                val x = stemOffset + padding
                this.drawStem(
                    canvas,
                    PointF(padding.toFloat(), topBezierY),
                    x, false, PointF(x + stemWidth + cornerRadius, topRectHeight + padding), true
                )
            }
            Mode.RIGHT_ALIGN -> {
                // The aligned modes use a flat-bottomed rounded box with a straight stem edge only
                // when the popup has widened; otherwise the box stops at topBezierY and curves
                // join it to the stem.
                if (multi) {
                    //右对齐 长按状态 画圆角矩形
                    drawTopRect(canvas)
                    //绘制右边的柱子
                    val x = (width - stemWidth) - cornerRadius - padding
                    val leftX = width - stemWidth - padding
                    this.drawStem(
                        canvas, PointF(x, topRectHeight + padding),
                        leftX, true, PointF(width.toFloat() - padding, topRectHeight - cornerRadius + padding), true
                    )
                } else {
                    //不是长按状态 画圆角贝塞尔
                    drawTopRect(canvas, topBezierY, false)
                    this.drawStem(
                        canvas,
                        PointF(padding.toFloat(), topBezierY),
                        width - stemWidth - padding,
                        false,
                        PointF(width.toFloat() - padding, topBezierY), true
                    )
                }
            }
            Mode.LEFT_ALIGN -> {
                if (multi) {
                    //左对齐 长按状态 画圆角矩形
                    drawTopRect(canvas)
                    //绘制左边的柱子
                    this.drawStem(
                        canvas, PointF(padding.toFloat(), topRectHeight - cornerRadius + padding),
                        padding.toFloat(), true, PointF(stemWidth + cornerRadius + padding, topRectHeight + padding), true
                    )
                } else {
                    //不是长按状态 画圆角贝塞尔
                    drawTopRect(canvas = canvas, height = topBezierY, bottomRadius = false)
                    this.drawStem(
                        canvas,
                        PointF(padding.toFloat(), topBezierY),
                        padding.toFloat(),
                        true,
                        PointF(width.toFloat() - padding, topBezierY), false
                    )
                }
            }
            Mode.CENTER -> {
                //不是长按状态 画圆角贝塞尔
                drawTopRect(canvas, topBezierY, false)
                this.drawStem(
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

    //绘制顶部矩形
    private fun drawTopRect(
        canvas: Canvas,
        height: Float = topRectHeight + padding,
        bottomRadius: Boolean = true,
        leftArc: Boolean = false, rightArc: Boolean = false
    ) {
        // The shared path is reset because drawStem reuses it.
        path.reset()
        val rectF = RectF(padding.toFloat(), padding.toFloat(), width - padding.toFloat(), height)
        //实现立体感，需要递增弧度
        val leftRadius = if (bottomRadius && leftArc) cornerRadius * 1.3f else if (bottomRadius) cornerRadius else 0.0f
        val rightRadius =
            if (bottomRadius && rightArc) cornerRadius * 1.3f else if (bottomRadius) cornerRadius else 0.0f
        // Radii are in Android's order: top-left, top-right, bottom-right, bottom-left, each as an
        // x and y pair.
        path.addRoundRect(
            rectF,
            floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                rightRadius, rightRadius, leftRadius, leftRadius
            ),
            Path.Direction.CW
        )
        // The shadow is set only for this fill and cleared right after it, because the stem and
        // content cells use the same paint and must draw without it.
        paint.setShadowLayer(getDp(3).toFloat(), 0f, 0f, Color.parseColor("#44000000"))
        canvas.drawPath(path, paint)
        paint.clearShadowLayer()
    }

    /**
     * 绘制柱子
     * @param [canvas] 画布
     * @param [stemBezierLeft] 左边柱子贝塞尔左侧的位置，主要用于区分是否有贝塞尔
     * @param [stemLeftX] 左侧柱子X轴偏移
     * @param [stemLeftIsArc] 左侧柱子是否是圆弧 false:贝塞尔
     * @param [stemBezierRight] 长左侧贝塞尔曲线最右侧点
     * @param [stemRightIsArc] 长右侧是否为圆弧
     */
    private fun drawStem(
        canvas: Canvas, stemBezierLeft: PointF, stemLeftX: Float,
        stemLeftIsArc: Boolean, stemBezierRight: PointF, stemRightIsArc: Boolean
    ) {
        //右边柱子X坐标
        val stemRightX = stemLeftX + stemWidth
        //最右侧柱子右上角切点
        val stemRightCutY = topRectHeight + cornerRadius + padding
        // Traces the outline clockwise: from the left join down the stem's left edge, round both
        // bottom corners, up the right edge, then across the right join; the path is then closed
        // and filled.
        path.reset()
        path.moveTo(stemBezierLeft.x, stemBezierLeft.y)
        // The arc option uses the quarter of an ellipse from its top point to its right point
        // inside the box from the join point to the stem top; the curve option instead runs an
        // S-shaped cubic with both control points at mid height.
        if (stemLeftIsArc) {
            val rectF = RectF(stemBezierLeft.x, stemBezierLeft.y, stemLeftX, stemRightCutY)
            path.arcTo(rectF, -90f, 90f, false)
        } else {
            val diffH = stemRightCutY - stemBezierLeft.y
            path.cubicTo(
                stemBezierLeft.x, stemBezierLeft.y + diffH / 2,
                stemLeftX, stemBezierLeft.y + diffH / 2, stemLeftX, stemRightCutY
            )
        }
        //待优化 保存上次绘制内容，避免重复绘制
        //左边柱子左侧边
        path.lineTo(stemLeftX, height.toFloat() - cornerRadius)
        //左下角圆角 逆时针扫过90度
        path.arcTo(
            stemLeftX, height.toFloat() - stemRadius, stemLeftX + stemRadius,
            height.toFloat(), 180f, -90f, false
        )
        //右下角
        path.lineTo(stemRightX - stemRadius, height.toFloat())
        //右下角圆角
        path.arcTo(
            stemRightX - stemRadius, height - stemRadius,
            stemRightX, height.toFloat(), 90f, -90f, false
        )
        // stemRightCutY lies one cornerRadius below the top box, so the joins on both sides end at
        // the same height.
        path.lineTo(stemRightX, stemRightCutY)
        if (stemRightIsArc) {
            val rectF = RectF(stemRightX, stemBezierRight.y, stemBezierRight.x, stemRightCutY)
            path.arcTo(rectF, 180f, 90f, false)
        } else {
            val diffH = stemRightCutY - stemBezierRight.y
            path.cubicTo(
                stemRightX, stemBezierRight.y + diffH / 2, stemBezierRight.x,
                stemBezierRight.y + diffH / 2, stemBezierRight.x, stemBezierRight.y
            )
        }
        path.close()
        //paint为填充模式，所以只用设置颜色和抗锯齿
        canvas.drawPath(path, paint)
    }

    //绘制要显示的内容
    private fun drawContent(canvas: Canvas) {
        // Cell backgrounds change the paint colour, so it is saved here and restored at the end to
        // keep the stem fill colour.
        val beforeColor = paint.color
        if (longPressed) {
            //长按状态需要绘制 顶部弹出的 显示区域
            (if (isRevise()) contents.reversed() else contents).forEachIndexed { index, s ->
                val rectF = RectF(
                    textOffset + getDp(contentWidth + 6) * index,
                    textOffset,
                    textOffset + getDp(contentWidth + 6) * index + getDp(contentWidth),
                    (topRectHeight - textOffset + padding * 2)
                )
                // Cell index n starts at textOffset + n × (cell + 6) dp, which lines up with the
                // width from onMeasure; selectIndex refers to this displayed order, not to the
                // order in contents.
                paint.color = if (selectIndex == index) selectBgColor else normalBgColor
                canvas.drawRoundRect(rectF, textRadius, textRadius, paint)
                val rect = Rect()
                rectF.roundOut(rect)
                //绘制文字 长按的内容文字居中显示
                drawTextInCenter(
                    canvas, rect,
                    s, index == selectIndex
                )
            }
        } else {
            //不是长按状态，绘制顶部正方形
            val rectF = RectF(
                textOffset, textOffset,
                width - textOffset,
                (topRectHeight - textOffset + padding * 2)
            )
            canvas.drawRoundRect(rectF, textRadius, textRadius, paint)
            // In the compact state only one character is shown: the last entry in the reversed
            // modes, otherwise the first, shown lowercase only when the current input mode is
            // English lowercase.
            val char = if (isRevise()) contents.last() else contents.first()
            val show = if (isLowerCase(ImeModeSwitchHelper.curMode()) && isEn(ImeModeSwitchHelper.curMode())) {
                char.lowercase(Locale.ROOT)
            } else {
                char.uppercase(Locale.ROOT)
            }
            val rect = Rect()
            rectF.roundOut(rect)
            //绘制文字 居中显示
            drawTextInCenter(canvas, rect, show, false)
        }
        // Restores the fill colour saved before the cells were drawn.
        paint.color = beforeColor
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Acts as the long-press timer: 500 ms after attaching, the popup widens unless it holds
        // exactly one entry.
        mHandler.postDelayed({
            if (contents.size == 1) return@postDelayed
            longPressed = true
            // The preselected cell is the one that holds contents[0]: the rightmost cell when the
            // order is reversed, the leftmost otherwise.
            selectIndex = if (isRevise()) contents.lastIndex else 0
            // requestLayout makes onMeasure run again, which widens the view and moves it for
            // endMode.
            requestLayout()
            postInvalidate()
            vibrate()
        }, 500)
    }


    override fun onDetachedFromWindow() {
        //关闭时 回调当前选择的内容
        if (selectIndex in contents.indices && longPressed) {
            // Maps the displayed index back to a string through the same reversal used when
            // drawing, and reports only if a long press happened and the index is valid.
            val content = if (isRevise()) {
                contents.reversed()[selectIndex]
            } else {
                contents[selectIndex]
            }
            selectListener?.invoke(content)
        }
        // Resets the state so the next attach starts in the compact state.
        longPressed = false
        selectIndex = -1
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    //计算坐标
    private fun calculateLocation(w: Int, h: Int) {
        // Without an anchor from setup, the view keeps its current position.
        val pPoint = stemLeftBottomPoint ?: return
        val y = pPoint.y - h
        //这里是自身View的偏移坐标
        val mode = if (longPressed) endMode else startMode
        // offsetX is the stem's left x inside the view for each mode, matching the values used by
        // onDraw, so subtracting it puts the stem's bottom-left corner on the anchor point.
        val offsetX = when (mode) {
            Mode.RIGHT_ALIGN -> {
                (w - stemWidth - padding)
            }

            Mode.LEFT_ALIGN -> {
                padding.toFloat()
            }

            Mode.LEFT -> (w - stemOffset - stemWidth - padding)
            Mode.RIGHT -> (stemOffset + padding)
            Mode.CENTER -> ((w - stemWidth) / 2)
        }
        // y puts the view's bottom edge on the anchor, because h is the full measured height.
        val x = pPoint.x - offsetX
        this.x = x
        this.y = y
    }

    //绘制文字居中  rect矩形区域
    private fun drawTextInCenter(canvas: Canvas, rect: Rect, text: String, isSelect: Boolean) {
        // Text is 22dp in the multi-cell state and 32dp for the single large character.
        paint.textSize = getDp(if (longPressed && contents.size > 1) 22 else 32).toFloat()
        val beforeColor = paint.color
        paint.color = if (isSelect) textColorSelect else textColorNormal
        val textWidth = paint.measureText(text)
        val textHeight = paint.fontMetrics
        // Centres the text horizontally by its measured width; the baseline is moved by half of
        // (ascent + descent), where ascent is negative, so the glyph box is centred vertically in
        // the rect.
        canvas.drawText(
            text, rect.left + (rect.width() - textWidth) / 2,
            rect.exactCenterY() - (textHeight.ascent + textHeight.descent) / 2, paint
        )
        paint.color = beforeColor
    }

    //判断内容是否需要倒序显示
    private fun isRevise(): Boolean {
        // Reversal depends on the mode in use: LEFT and RIGHT_ALIGN put the stem at the right, so
        // reversing places contents[0] in the cell nearest the stem.
        val mode = if (longPressed) {
            endMode
        } else startMode
        return mode == Mode.LEFT || mode == Mode.RIGHT_ALIGN
    }

    /**
     * Picks where the stem sits: LEFT_ALIGN and RIGHT_ALIGN put it flush with an edge, LEFT and
     * RIGHT put it stemOffset in from the right or left edge, and CENTER puts it in the middle.
     */
    enum class Mode {
        LEFT_ALIGN, RIGHT_ALIGN, RIGHT, LEFT, CENTER
    }
}
