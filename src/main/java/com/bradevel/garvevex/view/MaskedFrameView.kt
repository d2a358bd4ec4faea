/*
 * Draws one bitmap frame scaled to fit the view. An optional mask bitmap can cut it so that only
 * the mask's opaque pixels stay visible. computeFrameRect fits either the whole frame or a
 * normalized sub-rectangle of it into the view, centers it horizontally and places it vertically
 * by verticalBias. onDraw then draws the frame; when a mask is set, it composites frame and mask
 * in an offscreen layer. The setters only store references and invalidate, so the bitmaps stay
 * owned by the caller.
 */
package com.bradevel.garvevex.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * MaskedFrameView
 * 用于：位图（WebP）播放时 需要做局部遮罩区域 显示盒子
 *
 * 描述 ：
 *  使用mask png做遮罩露出frame
 */
class MaskedFrameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val framePaint = Paint(
        Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG
    )

    private val maskPaint = Paint(
        Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG
    ).apply {
        // DST_IN keeps the frame that is already drawn only where the mask has alpha, and
        // multiplies the frame's alpha by the mask's.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var mask: Bitmap? = null

    private val frameRect = RectF()
    private val viewRect = RectF()

    /**
     * Fractions of the bitmap's size; null means the whole frame.
     */
    private var contentBounds: RectF? = null //归一化 [0,1]

    /**
     * 垂直偏移
     * 等比缩放后内容在高度方向剩余空间中的位置
     * 0f（顶部） ->0.5f（中间） -> 1f（底部）
     */
    var verticalBias: Float = 0.5f
        set(value) {
            val v = value.coerceIn(0f, 1f)
            // The comparison runs after clamping, so setting 1.5 when the value is already 1 skips
            // the redraw.
            if (v == field) return
            field = v

            // 位置变化 invalidate 就够了（绘制矩形在 onDraw 里会重算）
            invalidate()
        }

    fun setContentBounds(left: Float, top: Float, right: Float, bottom: Float) {
        // Inverted or empty input is ignored and the previous bounds stay. Clamping can still
        // collapse a range, e.g. 1.2..1.5 becomes 1..1, and the check below catches that.
        if (right <= left || bottom <= top) return

        val cl = left.coerceIn(0f, 1f)
        val ct = top.coerceIn(0f, 1f)
        val cr = right.coerceIn(0f, 1f)
        val cb = bottom.coerceIn(0f, 1f)

        val rr = RectF(cl, ct, cr, cb)
        if (rr.width() <= 0f || rr.height() <= 0f) return

        contentBounds = rr
        invalidate()
    }

    fun clearContentBounds() {
        if (contentBounds == null) return
        contentBounds = null
        invalidate()
    }

    private var frame: Bitmap? = null

    fun setFrame(bitmap: Bitmap?) {
        // Compares by identity: passing the same Bitmap again does not redraw, even if its pixels
        // changed.
        if (frame === bitmap) return
        frame = bitmap
        invalidate()
    }

    fun setMask(bitmap: Bitmap?) {
        if (mask === bitmap) return
        mask = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val bmp = frame ?: return

        // 自动计算贴图显示矩形（含 verticalBias）
        computeFrameRect(bmp, frameRect)
        if (frameRect.isEmpty) return

        val m = mask
        if (m == null) {
            canvas.drawBitmap(bmp, null, frameRect, framePaint)
            return
        }

        viewRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // The layer limits DST_IN to the frame's pixels. Without it, the mask would also cut
        // whatever is already drawn under this view.
        val layer = canvas.saveLayer(viewRect, null)

        canvas.drawBitmap(bmp, null, frameRect, framePaint)
        // The mask is stretched to the frame's rectangle, so its pixels line up with the frame's
        // only when both have the same aspect ratio.
        canvas.drawBitmap(m, null, frameRect, maskPaint)

        canvas.restoreToCount(layer)
    }

    // ============ 自动适配：等比内接 + contentBounds 裁剪放大 + 垂直 bias ============

    /**
     * @param outRect 输出（View 坐标系）
     */
    private fun computeFrameRect(bmp: Bitmap, outRect: RectF) {
        val vw = width.toFloat()
        val vh = height.toFloat()
        if (vw <= 0f || vh <= 0f || bmp.width <= 0 || bmp.height <= 0) {
            outRect.setEmpty()
            return
        }

        val b = contentBounds
        val cbW = b?.width() ?: 1f
        val cbH = b?.height() ?: 1f

        val contentW = bmp.width * cbW
        val contentH = bmp.height * cbH
        if (contentW <= 0f || contentH <= 0f) {
            outRect.setEmpty()
            return
        }

        // Fit-inside scale. Example: 1000x500 content in a 400x400 view gives min(0.4, 0.8) = 0.4,
        // so it draws at 400x200, and verticalBias places the 200 px left over.
        val scale = min(vw / contentW, vh / contentH)
        val drawW = contentW * scale
        val drawH = contentH * scale

        val left = (vw - drawW) * 0.5f
        val top = (vh - drawH) * verticalBias

        if (b == null) {
            outRect.set(left, top, left + drawW, top + drawH)
            return
        }

        // 裁剪区域对应在原图中的像素起点
        val srcLeft = b.left * bmp.width
        val srcTop = b.top * bmp.height

        // 关键：把“裁剪区域”映射到绘制矩形的左上角
        val dl = left - (srcLeft * scale)
        val dtp = top - (srcTop * scale)

        // Draws the whole bitmap at the same scale, shifted so that the top-left of the bounds
        // lands at (left, top). Parts outside the bounds can extend past the fitted area. For
        // example, bounds left 0.25 on a 1000 px bitmap at scale 0.5 shifts the drawing left by
        // 125 px.
        outRect.set(dl, dtp, dl + bmp.width * scale, dtp + bmp.height * scale)
    }
}
