/*
 * Draws a banner page indicator as a row of bitmaps, one per page, with the current page's bitmap
 * in place of the normal one. onMeasure reapplies fixed sizes to the shared config and sizes the
 * view to fit exactly that row, and onDraw walks the pages left to right using the same widths and
 * spacing.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.arc.fast.core.extensions.getDpToPx
import com.bradevel.garvevex.R
import com.youth.banner.indicator.BaseIndicator

class PurchasingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    /**
     * Decoded on first use in onDraw rather than at construction.
     */
    private val selectedBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources, R.drawable.purchasing_indicator_selected
        )
    }

    private val normalBitmap:Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources, R.drawable.purchasing_indicator_normal
        )
    }
    /**
     * Reused as each bitmap's target rectangle, so drawing allocates no new rectangles.
     */
    private val rectF = RectF()

    init {
        config.setIndicatorSpace(0)
        config.setSelectedWidth(6.getDpToPx())
        config.setNormalWidth(6.getDpToPx())
        config.setHeight(4.getDpToPx())
    }

    /**
     * The sizes are set again before measuring, overwriting any values put into config elsewhere.
     * With 5 pages the width is 4 × 6dp + 0 + 6dp = 30dp and the height is 4dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        config.setIndicatorSpace(0)
        config.setSelectedWidth(6.getDpToPx())
        config.setNormalWidth(6.getDpToPx())
        config.setHeight(4.getDpToPx())
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = config.getIndicatorSize()
        // With zero or one page nothing is drawn and the size from super.onMeasure stays.
        if (size <= 1) return
        setMeasuredDimension((size - 1) * config.getNormalWidth() + (size - 1) * config.getIndicatorSpace() + config.getSelectedWidth(), config.getHeight())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = config.getIndicatorSize()
        if (size <= 1) return
        var left = 0
        for (i in 0 until size) {
            val bitmap = if (config.getCurrentPosition() == i) {
                selectedBitmap
            } else {
                normalBitmap
            }
            val width = if (config.getCurrentPosition() == i) {
                config.getSelectedWidth()
            } else {
                config.getNormalWidth()
            }
            // Each bitmap is scaled into its slot, and left then advances by the slot width plus
            // the spacing.
            rectF.set(left.toFloat(), 0f, (left + width).toFloat(), config.getHeight().toFloat())
            left += width + config.getIndicatorSpace()
            canvas.drawBitmap(
                bitmap,
                null,
                rectF,
                null
            )
        }
    }
}
