/*
 * A card-shaped FrameLayout that puts child 0, when it is a RecommendationTabLayout, as a tab
 * strip across the top and stacks every later child on top of each other below it. onMeasure and
 * onLayout share the same tab height, so content starts right under the strip. onDraw fills a
 * rounded card in the tab-row colour and paints the content area white, merged with a slanted bump
 * under the selected tab so that tab reads as part of the content. It then strokes a 1dp outline
 * over everything. The paths and the RectF are reused fields, reset on each draw.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.roundToInt

class RecommendationCardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Read once at construction; dp() rounds value times this, so at density 2.75, dp(46) is 126.5
     * rounded to 127.
     */
    private val density = resources.displayMetrics.density

    private val cardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val tabRowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(TAB_ROW_COLOR)
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(STROKE_COLOR)
        style = Paint.Style.STROKE
        strokeWidth = dp(1).toFloat()
    }

    private val rect = RectF()
    private val cardPath = Path()
    private val contentPath = Path()
    private val bumpPath = Path()
    private val fillPath = Path()

    init {
        // A FrameLayout skips onDraw by default, so without this the card and bump would never be
        // painted.
        setWillNotDraw(false)
    }

    /**
     * Children are measured to the inner width exactly; a height is exact only when the child's
     * layoutParams.height is a positive pixel value, while MATCH_PARENT and WRAP_CONTENT (both
     * negative) become UNSPECIFIED. Child 0 is measured here only when it is a
     * RecommendationTabLayout, and the loop always starts at index 1.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val childWidthSpec =
            MeasureSpec.makeMeasureSpec(
                (availableWidth - paddingLeft - paddingRight).coerceAtLeast(0),
                MeasureSpec.EXACTLY,
            )
        val tabs = tabLayout()
        val tabHeight = if (tabs != null) {
            tabs.measure(
                childWidthSpec,
                tabs.layoutParams.height.takeIf { it > 0 }?.let {
                    MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)
                } ?: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )
            tabs.measuredHeight
        } else {
            // Without a tab layout, 48dp is reserved for the strip, which onLayout also uses as
            // the content offset.
            dp(DEFAULT_TAB_HEIGHT_DP)
        }

        var contentHeight = 0
        for (index in 1 until childCount) {
            val child = getChildAt(index)
            child.measure(
                childWidthSpec,
                child.layoutParams.height.takeIf { it > 0 }?.let {
                    MeasureSpec.makeMeasureSpec(it, MeasureSpec.EXACTLY)
                } ?: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            )
            // Content children overlap at the same top, so the tallest one sets the content height
            // rather than their sum.
            contentHeight = maxOf(contentHeight, child.measuredHeight)
        }

        // The full spec size is taken whatever its mode. The height request is padding plus tab
        // plus content: with no padding, a 96px tab and a 300px tallest child ask for 396, and an
        // AT_MOST 350 spec resolves it to 350.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = resolveSize(
            paddingTop + tabHeight + contentHeight + paddingBottom,
            heightMeasureSpec,
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val tabs = tabLayout()
        // Must match the tab height chosen in onMeasure, or content would overlap or leave a gap
        // under the strip.
        val tabHeight = tabs?.measuredHeight ?: dp(DEFAULT_TAB_HEIGHT_DP)
        val contentTop = paddingTop + tabHeight

        tabs?.layout(
            paddingLeft,
            paddingTop,
            paddingLeft + tabs.measuredWidth,
            contentTop,
        )

        for (index in 1 until childCount) {
            val child = getChildAt(index)
            child.layout(
                paddingLeft,
                contentTop,
                paddingLeft + child.measuredWidth,
                contentTop + child.measuredHeight,
            )
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        if (width <= 0f || height <= 0f) return

        val radius = dp(CARD_RADIUS_DP).toFloat()
        cardPath.reset()
        rect.set(0f, 0f, width, height)
        cardPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The whole card is first filled in the tab-row colour; the unselected tabs show this grey
        // through.
        canvas.drawPath(cardPath, tabRowPaint)

        val tabs = tabLayout()
        // Uses the measured tab height, or 0 with no tab layout, clamped to the view height so a
        // tall tab cannot push the content rectangle past the bottom.
        val tabHeight = (tabs?.measuredHeight ?: 0).toFloat().coerceIn(0f, height)
        drawContent(canvas, tabs, width, height, tabHeight, radius)

        // Insetting by half the stroke width keeps the whole 1dp line inside the view instead of
        // half of it being clipped at the edges.
        val inset = strokePaint.strokeWidth / 2f
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
    }

    private fun drawContent(
        canvas: Canvas,
        tab: RecommendationTabLayout?,
        width: Float,
        height: Float,
        tabHeight: Float,
        radius: Float,
    ) {
        // With no tab to highlight, the content is a plain rounded rectangle from the tab bottom
        // down.
        if (tab == null || tab.tabCount <= 0 || tabHeight <= 0f) {
            contentPath.reset()
            rect.set(0f, tabHeight, width, height)
            contentPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
            drawWhite(canvas, contentPath)
            return
        }

        val tabCount = tab.tabCount
        // Clamped so a stale selected index beyond the current tab count still picks an existing
        // tab.
        val selected = tab.selectedTabIndex.coerceIn(0, tabCount - 1)
        val firstTab = selected == 0
        val lastTab = selected == tabCount - 1

        contentPath.reset()
        rect.set(0f, tabHeight, width, height)
        // The top corner on the side of an edge tab is square so the bump, which runs flush to
        // that edge, joins the content without a notch; radii go top-left, top-right,
        // bottom-right, bottom-left, x then y.
        val contentTopLeft = if (firstTab) 0f else radius
        val contentTopRight = if (lastTab) 0f else radius
        contentPath.addRoundRect(
            rect,
            floatArrayOf(
                contentTopLeft, contentTopLeft,
                contentTopRight, contentTopRight,
                radius, radius,
                radius, radius,
            ),
            Path.Direction.CW,
        )

        buildSelectedTab(tab, width, tabHeight)
        fillPath.reset()
        // Path.op returns false when the union cannot be computed; the two shapes are then painted
        // separately, which gives the same white area.
        if (fillPath.op(contentPath, bumpPath, Path.Op.UNION)) {
            drawWhite(canvas, fillPath)
        } else {
            drawWhite(canvas, contentPath)
            drawWhite(canvas, bumpPath)
        }
    }

    private fun drawWhite(canvas: Canvas, path: Path) {
        canvas.save()
        // Clipping to the card outline keeps the white fill from spilling over the rounded outer
        // corners.
        canvas.clipPath(cardPath)
        canvas.drawPath(path, cardPaint)
        canvas.restore()
    }

    /**
     * Builds the white bump over the selected tab: it is narrower than the tab at the top by slant
     * on each side and wider by slant at the bottom. With width 600, 3 tabs, selected 1 and slant
     * 46, the top runs 246..354 and the bottom 154..446.
     */
    private fun buildSelectedTab(tab: RecommendationTabLayout, width: Float, tabHeight: Float) {
        val tabCount = tab.tabCount
        val selected = tab.selectedTabIndex.coerceIn(0, tabCount - 1)
        val tabWidth = width / tabCount
        val tabStart = tabWidth * selected
        val tabEnd = tabStart + tabWidth
        // Half the slant constant in pixels, so each leg covers SLANT_DP in total, centred on the
        // tab boundary.
        val slant = dp(SLANT_DP) / 2f
        // Because the factor is above 1, each leg's first control point sits past the boundary at
        // the top and the second before it at the bottom, making an S-shaped leg with flat ends.
        val curve = slant * LEG_CURVE_FACTOR

        bumpPath.reset()
        if (tabCount == 1) {
            // A single tab spans the whole width, so the bump is just the full strip with no legs.
            bumpPath.addRect(0f, 0f, width, tabHeight, Path.Direction.CW)
            return
        }

        when (selected) {
            0 -> {
                // The first tab has no left leg; its left edge runs straight down x = 0 to match
                // the square content corner.
                bumpPath.moveTo(0f, 0f)
                bumpPath.lineTo(tabEnd - slant, 0f)
                bumpPath.cubicTo(
                    tabEnd - slant + curve,
                    0f,
                    tabEnd + slant - curve,
                    tabHeight,
                    tabEnd + slant,
                    tabHeight,
                )
                bumpPath.lineTo(0f, tabHeight)
                bumpPath.close()
            }
            tabCount - 1 -> {
                // The last tab has no right leg; its right edge runs straight down x = width.
                bumpPath.moveTo(tabStart + slant, 0f)
                bumpPath.lineTo(width, 0f)
                bumpPath.lineTo(width, tabHeight)
                bumpPath.lineTo(tabStart - slant, tabHeight)
                bumpPath.cubicTo(
                    tabStart - slant + curve,
                    tabHeight,
                    tabStart + slant - curve,
                    0f,
                    tabStart + slant,
                    0f,
                )
                bumpPath.close()
            }
            else -> {
                bumpPath.moveTo(tabStart + slant, 0f)
                bumpPath.lineTo(tabEnd - slant, 0f)
                bumpPath.cubicTo(
                    tabEnd - slant + curve,
                    0f,
                    tabEnd + slant - curve,
                    tabHeight,
                    tabEnd + slant,
                    tabHeight,
                )
                bumpPath.lineTo(tabStart - slant, tabHeight)
                bumpPath.cubicTo(
                    tabStart - slant + curve,
                    tabHeight,
                    tabStart + slant - curve,
                    0f,
                    tabStart + slant,
                    0f,
                )
                bumpPath.close()
            }
        }
    }

    /**
     * Only child 0 is checked; a tab layout placed at any other index is treated as content.
     */
    private fun tabLayout(): RecommendationTabLayout? {
        return getChildAt(0) as? RecommendationTabLayout
    }

    private fun dp(value: Int): Int = (value * density).roundToInt()

    companion object {
        private const val DEFAULT_TAB_HEIGHT_DP = 48
        private const val CARD_RADIUS_DP = 24
        private const val SLANT_DP = 46
        private const val LEG_CURVE_FACTOR = 1.2f
        private const val TAB_ROW_COLOR = "#EDEEF2"
        private const val STROKE_COLOR = "#EDEEF2"
    }
}
