/*
 * Paints a rounded rectangle with a base-highlight-base gradient that an animator slides left to
 * right, giving a shimmer sweep. The first bounds change starts the animation. A first sweep runs
 * from the current offset to twice the width, and then an endless loop runs from minus one width
 * to twice the width. Visibility changes and view attach or detach start and stop it.
 */
package com.garvevex.ime.container.ai

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.LinearInterpolator

import com.garvevex.ime.ImeManager
import com.garvevex.ime.utils.dp

class ShimmerDrawable(val baseColor: Int, val highlightColor: Int) : Drawable(),
    View.OnAttachStateChangeListener {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private var animator: ValueAnimator? = null
    /**
     * Gradient offset in pixels: width times the animated fraction, between -width and 2×width.
     * Stopping keeps it, so the next start can resume from it.
     */
    private var translateX = 0f
    private val cornerRadius = 4.dp.toFloat()

    /**
     * The gradient spans x from 0 to width/2, and CLAMP extends its end color. As a result, only a
     * half-width band shows the highlight.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // 设置渐变闪烁层颜色
        paint.shader = LinearGradient(
            0f, 0f, bounds.width() / 2f, 0f,
            intArrayOf(baseColor, highlightColor, baseColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        // 避免重复创建动画
        if (animator == null) {
            startShimmer()
        }
    }

    fun startShimmer() {
        // A running animator makes this a no-op, so repeated calls from setVisible and attach do
        // not restart the sweep.
        if (animator?.isRunning == true) return
        animator?.cancel()

        // Resumes from the last positive offset; for example, width 200 and translateX 100 give
        // 0.5. Otherwise the sweep starts fully left at -1.
        val startFraction = if (translateX > 0 && bounds.width() > 0) {
            translateX / bounds.width()
        } else {
            -1f
        }
        // 先运行到2f位置
        val toEndAnimator = ValueAnimator.ofFloat(startFraction, 2f)
        val baseDuration = if (ImeManager.isLandscape()) 2400L else 1200L
        // The duration scales with the distance left in the 3-unit loop. In portrait, a start of
        // 0.5 gives 1.5/3 × 1200 = 600 ms, and a start of -1 gives 1200 ms.
        toEndAnimator.duration = ((2f - startFraction) / 3f * baseDuration).toLong()
        toEndAnimator.interpolator = LinearInterpolator()

        toEndAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            translateX = bounds.width() * value
            invalidateSelf()
        }

        toEndAnimator.addListener(object : AnimatorListenerAdapter() {
            // Storing the loop in animator lets stopShimmer cancel it. From here on, only the
            // endless loop runs.
            override fun onAnimationEnd(animation: Animator) {
                // 再从-1f位置运行到2f位置
                val loopAnimator = ValueAnimator.ofFloat(-1f, 2f)
                loopAnimator.duration = baseDuration // 对应-1f到2f的完整一轮
                loopAnimator.repeatCount = ValueAnimator.INFINITE
                loopAnimator.interpolator = LinearInterpolator()

                loopAnimator.addUpdateListener {
                    val value = it.animatedValue as Float
                    translateX = bounds.width() * value
                    invalidateSelf()
                }

                loopAnimator.start()
                this@ShimmerDrawable.animator = loopAnimator
            }
        })

        toEndAnimator.start()
        animator = toEndAnimator
    }

    fun stopShimmer() {
        // The listener goes first: cancelling the first sweep ends it, and its end would start
        // the loop.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val result = super.setVisible(visible, restart)
        // visible变化时启动停止动画
        if (visible) startShimmer() else stopShimmer()
        return result
    }

    override fun draw(canvas: Canvas) {
        // 按translateX平移闪光层
        matrix.setTranslate(translateX, 0f)
        paint.shader?.setLocalMatrix(matrix)
        // 绘制圆角矩形
        canvas.drawRoundRect(
            bounds.left.toFloat(), bounds.top.toFloat(),
            bounds.right.toFloat(), bounds.bottom.toFloat(),
            cornerRadius, cornerRadius, paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith("android.graphics.PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat")
    )
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onViewAttachedToWindow(v: View) {
        startShimmer()
    }

    override fun onViewDetachedFromWindow(v: View) {
        stopShimmer()
    }
}
