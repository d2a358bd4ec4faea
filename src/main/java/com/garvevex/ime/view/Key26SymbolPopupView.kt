/*
 * Shows a key preview bubble above a pressed key and, if the key stays held for 500 ms with more
 * than one candidate, widens into a row of candidates that the finger slides across. setup() must
 * run before the view is attached, because it stores the anchor point, candidates, listener and
 * theme colors. Attaching schedules the switch to the candidate row, updateSelect tracks the
 * finger, and detaching hands the chosen candidate to the listener and resets the state. onMeasure
 * sizes the bubble and moves it over the key. onDraw paints a rounded box, a stem and the content
 * with one shared Paint.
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
import com.arc.fast.core.extensions.dpToPx
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.def.isEn
import com.garvevex.ime.def.isLowerCase
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.vibrate
import java.util.Locale

class Key26SymbolPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val padding = 6.dp
    private var cornerRadius = 8.dp.toFloat()
    /**
     * Corner radius of the stem's bottom corners, scaled from the theme's key radius.
     */
    private val stemRadius = ThemeManager.activeTheme.keyRadius.toFloat() * 2.dp
    private val textRadius = 6.dp.toFloat()
    /**
     * Inset of the content boxes from the view edge; it includes the outer shadow padding.
     */
    private val textOffset = 6.dp.toFloat() + padding

    private val path = Path()
    private var stemWidth: Float = 33.5f.dp.toFloat()
    private val topRectHeight = 53.dp.toFloat()
    private val topBezierY = 45.dp.toFloat() + padding
    private val stemOffset = 12.5f.dp.toFloat()

    private var textColorNormal = Color.BLACK
    private var textColorSelect = Color.WHITE
    private var selectBgColor = Color.parseColor("#FF5E75FA")
    private var normalBgColor = 0

    /**
     * Kept in dp units and converted with .dp at each use: 33 in portrait, 63 in landscape.
     */
    private var contentWidth = 33
    private val breakLineWidth = 45.dpToPx
    private val redundantWidth = 12.dpToPx
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    private var startMode = Mode.CENTER
    private var endMode = Mode.CENTER
    private var contents: List<String> = emptyList()
    /**
     * -1 means no candidate is selected; onDetachedFromWindow bounds-checks it before reading
     * contents.
     */
    private var selectIndex = -1

    private var stemLeftBottomPoint: PointF? = null
    private var longPressed = false
    private var selectListener: ((String) -> Unit)? = null
    private val mHandler = Handler(Looper.getMainLooper())
    private var singleContent = ' '

    /**
     * Configures one popup session; the anchor is the key's bottom-left corner in parent
     * coordinates, which calculateLocation later uses to place the view.
     */
    fun setup(
        stemLeftBottomPoint: PointF, singleContent: Char, content: Array<String>, selectListener: (String) -> Unit
    ) {
        stemWidth = (if (ImeManager.isPortrait()) 33.5f else 70.5f).dp.toFloat()
        contentWidth = if (ImeManager.isPortrait()) 33 else 63

        this.stemLeftBottomPoint = stemLeftBottomPoint
        this.singleContent = singleContent
        endMode = Mode.UNFOLD
        // Duplicate candidates are dropped, so the slot count, measured width and selectable
        // indices all follow the distinct list.
        contents = content.toList().distinct()
        this.selectListener = selectListener
        selectIndex = 1
        textColorNormal = ThemeManager.activeTheme.longBtnPressFontColor
        textColorSelect = ThemeManager.activeTheme.longBtnPressSelectedFontColor
        selectBgColor = ThemeManager.activeTheme.longBtnPressSelectedBgColor
        normalBgColor = ThemeManager.activeTheme.longBtnPressBgColor
        paint.color = normalBgColor
    }

    /**
     * Slot i ends at i * (contentWidth + 6)dp + textOffset + contentWidth dp + redundantWidth, so
     * in portrait each slot is 39dp further right; the first slot whose end lies at or right of
     * the finger wins.
     */
    fun updateSelect(eventX: Float) {
        if (longPressed) {
            // eventX is in the parent's coordinates, so the view's x is subtracted to make it
            // local.
            val pX = eventX - x
            var index = -1
            for ((i, _) in contents.withIndex()) {
                if (pX <= i * (contentWidth + 6).dp + textOffset + contentWidth.dp + redundantWidth) {
                    index = i
                    break
                }
            }
            // A finger beyond the last slot's end keeps the last candidate selected.
            if (index == -1) index = contents.lastIndex
            // Redraw and vibration happen only when the slot changes, so sliding inside one slot
            // does not buzz again.
            if (selectIndex != index) {
                selectIndex = index
                invalidate()
                vibrate()
            }
        }
    }

    val isLongPressed get() = longPressed

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is fixed per orientation; padding is added only once because the bubble's bottom
        // edge is the stem tip.
        val calculateHeight = (if (ImeManager.isPortrait()) 101 else 91).dp
        val heightSpec = MeasureSpec.makeMeasureSpec(calculateHeight + padding, MeasureSpec.EXACTLY)
        val calculateWidth = if (ImeManager.isPortrait()) {
            // With n candidates the row is n slots of (contentWidth + 6)dp plus 6dp and the extra
            // first-slot width, e.g. 3 in portrait gives 123dp + redundantWidth.
            if (longPressed && contents.size > 1) {
                (contents.size * (contentWidth + 6) + 6).dp + redundantWidth
            } else 59.dp
        } else {
            if (longPressed && contents.size > 1) {
                (contents.size * (contentWidth + 6) + 6).dp + redundantWidth
            } else 88.dp
        }
        val widthSpec = MeasureSpec.makeMeasureSpec((padding * 2 + calculateWidth), MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
        // Repositioning happens on every measure, so the requestLayout after the long press also
        // moves the widened bubble.
        calculateLocation(calculateWidth + padding * 2, calculateHeight + padding)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // startMode is never reassigned from CENTER, and setup sets endMode to UNFOLD, so the long
        // press picks the layout.
        when (if (longPressed) endMode else startMode) {
            Mode.UNFOLD -> {
                drawTopRect(canvas, leftArc = true)
                // The stem's left edge sits at the same offset that calculateLocation subtracts,
                // so the stem lands over the anchor point.
                val x = stemOffset + padding + breakLineWidth - 4.dpToPx
                drawStem(
                    canvas = canvas,
                    stemBezierLeft = PointF(x - cornerRadius, topRectHeight + padding),
                    stemLeftX = x,
                    stemLeftIsArc = true,
                    stemBezierRight = PointF(x + stemWidth + cornerRadius, topRectHeight + padding),
                    stemRightIsArc = true,
                )
            }

            Mode.CENTER -> {
                // The box stops at topBezierY with square bottom corners, and the stem's cubic
                // curves flare out from the full box width down to the centered stem.
                drawTopRect(canvas, topBezierY, bottomRadius = false)
                drawStem(
                    canvas = canvas,
                    stemBezierLeft = PointF(padding.toFloat(), topBezierY),
                    stemLeftX = (width - stemWidth) / 2,
                    stemLeftIsArc = false,
                    stemBezierRight = PointF(width - padding.toFloat(), topBezierY),
                    stemRightIsArc = false,
                )
            }
        }
        drawContent(canvas)
    }

    /**
     * The radii pairs run top-left, top-right, bottom-right, bottom-left; an arc side gets a 1.3x
     * larger bottom corner.
     */
    private fun drawTopRect(
        canvas: Canvas,
        height: Float = topRectHeight + padding,
        bottomRadius: Boolean = true,
        leftArc: Boolean = false,
        rightArc: Boolean = false
    ) {
        path.reset()
        val rect = RectF(padding.toFloat(), padding.toFloat(), width - padding.toFloat(), height)
        val lRadius = if (bottomRadius && leftArc) cornerRadius * 1.3f else if (bottomRadius) cornerRadius else 0f
        val rRadius = if (bottomRadius && rightArc) cornerRadius * 1.3f else if (bottomRadius) cornerRadius else 0f
        val radii = floatArrayOf(
            cornerRadius, cornerRadius, cornerRadius, cornerRadius, rRadius, rRadius, lRadius, lRadius
        )
        path.addRoundRect(rect, radii, Path.Direction.CW)
        // The shadow is set only for the box and cleared right after, so the stem and content are
        // drawn without it.
        paint.setShadowLayer(3.dp.toFloat(), 0f, 0f, Color.parseColor("#44000000"))
        canvas.drawPath(path, paint)
        paint.clearShadowLayer()
    }

    /**
     * Traces one closed outline: down the left flank, around both bottom corners, up the right
     * flank and back to the right joint.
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
        val bottomY = topRectHeight + cornerRadius + padding
        path.reset()
        path.moveTo(stemBezierLeft.x, stemBezierLeft.y)

        // Arc joints draw a quarter circle inside the rect between the joint point and the stem
        // edge; curve joints use control points halfway down.
        if (stemLeftIsArc) {
            val arcRect = RectF(stemBezierLeft.x, stemBezierLeft.y, stemLeftX, bottomY)
            path.arcTo(arcRect, -90f, 90f, false)
        } else {
            path.cubicTo(
                stemBezierLeft.x,
                stemBezierLeft.y + (bottomY - stemBezierLeft.y) / 2,
                stemLeftX,
                stemBezierLeft.y + (bottomY - stemBezierLeft.y) / 2,
                stemLeftX,
                bottomY,
            )
        }

        path.lineTo(stemLeftX, height - cornerRadius)
        // Here height is the view's measured height, so the stem always reaches the bottom edge.
        path.arcTo(stemLeftX, height - stemRadius, stemLeftX + stemRadius, height.toFloat(), 180f, -90f, false)
        path.lineTo(stemRightX - stemRadius, height.toFloat())
        path.arcTo(stemRightX - stemRadius, height - stemRadius, stemRightX, height.toFloat(), 90f, -90f, false)
        path.lineTo(stemRightX, bottomY)
        if (stemRightIsArc) {
            val arcRect = RectF(stemRightX, stemBezierRight.y, stemBezierRight.x, bottomY)
            path.arcTo(arcRect, 180f, 90f, false)
        } else {
            path.cubicTo(
                stemRightX,
                stemBezierRight.y + (bottomY - stemBezierRight.y) / 2,
                stemBezierRight.x,
                stemBezierRight.y + (bottomY - stemBezierRight.y) / 2,
                stemBezierRight.x,
                stemBezierRight.y,
            )
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * paint.color holds the popup background from setup; each box overrides it and it is restored
     * at the end.
     */
    private fun drawContent(canvas: Canvas) {
        val originColor = paint.color
        if (longPressed) {
            contents.forEachIndexed { index, content ->
                val itemRectF = RectF(
                    textOffset + index * (contentWidth + 6).dp + if (index > 0) redundantWidth else 0,
                    textOffset,
                    (textOffset + index * (contentWidth + 6).dp + contentWidth.dp) + redundantWidth,
                    topRectHeight - textOffset + padding * 2,
                )
                paint.color = if (selectIndex == index) selectBgColor else normalBgColor
                canvas.drawRoundRect(itemRectF, textRadius, textRadius, paint)
                val rect = Rect().apply { itemRectF.roundOut(this) }
                drawTextInCenter(canvas, rect, content, index == selectIndex)
            }
        } else {
            val rectF = RectF(
                textOffset,
                textOffset,
                width - textOffset,
                topRectHeight - textOffset + padding * 2,
            )
            canvas.drawRoundRect(rectF, textRadius, textRadius, paint)
            // The preview is lowercase only when the current mode is both English and lowercase;
            // in every other mode it is uppercase.
            val content = singleContent.toString().let {
                if (ImeModeSwitchHelper.curMode()
                        .isLowerCase() && ImeModeSwitchHelper.curMode().isEn()
                ) it.lowercase(Locale.ROOT)
                else it.uppercase(Locale.ROOT)
            }
            val rect = Rect().apply { rectF.roundOut(this) }
            drawTextInCenter(canvas, rect, content, false)
        }
        paint.color = originColor
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Switch to the unfolded multi-candidate layout after a long press
        mHandler.postDelayed({
            // A single candidate keeps the small preview and never enters the long-press state.
            if (contents.size == 1) return@postDelayed
            longPressed = true
            selectIndex = 1
            // Remeasuring widens the view to the candidate row and moves it through
            // calculateLocation.
            requestLayout()
            postInvalidate()
            vibrate()
        }, 500)
    }

    override fun onDetachedFromWindow() {
        if (selectIndex >= 0 && selectIndex < contents.size) {
            val selectContent = contents[selectIndex]
            // The listener fires only after a long press, and one label is sent as a newline
            // character.
            if (longPressed) selectListener?.invoke(if (selectContent == "换行") "\n" else selectContent)
        }
        longPressed = false
        selectIndex = -1
        // This drops a pending long-press callback if the key is released within 500 ms.
        mHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun calculateLocation(width: Int, height: Int) {
        // Without an anchor from setup, the position is left unchanged.
        if (stemLeftBottomPoint == null) return
        val y = stemLeftBottomPoint!!.y - height
        val mode = if (longPressed) endMode else startMode
        val stemOffsetX = when (mode) {
            Mode.UNFOLD -> stemOffset + padding
            Mode.CENTER -> (width - stemWidth) / 2
        }
        // In UNFOLD the view shifts left by the stem's inner offset plus breakLineWidth - 4dp, so
        // the stem, drawn at that offset, sits on the anchor.
        val x = stemLeftBottomPoint!!.x - stemOffsetX - if (mode == Mode.UNFOLD) (breakLineWidth - 4.dpToPx) else 0
        setX(x)
        setY(y)
    }

    /**
     * 在 Rect 中绘制一个居中文字
     */
    private fun drawTextInCenter(canvas: Canvas, rect: Rect, text: String, isSelect: Boolean) {
        // Candidate rows use 22dp text and the single preview uses 32dp; the newline label shrinks
        // to 16dp to fit its box.
        paint.textSize = if (longPressed && contents.size > 1) 22.dp.toFloat() else 32.dp.toFloat()
        if (text == "换行") paint.textSize = 16.dp.toFloat()
        val originColor = paint.color
        paint.color = if (isSelect) textColorSelect else textColorNormal
        val textWidth = paint.measureText(text)
        val fontMetrics = paint.fontMetrics
        // ascent is negative, so subtracting half of ascent + descent from the center puts the
        // glyphs' vertical middle on the rect's center.
        val textBaseline = rect.exactCenterY() - (fontMetrics.ascent + fontMetrics.descent) / 2
        canvas.drawText(text, rect.left + (rect.width() - textWidth) / 2, textBaseline, paint)
        paint.color = originColor
    }

    enum class Mode {
        UNFOLD, CENTER
    }

}
