/*
 * Widens key hit areas: on ACTION_DOWN it finds the nearest visible clickable descendant, and if
 * the touch misses every one but lies within maxSnapPx of one, it shifts the whole gesture toward
 * that view's centre. The snap offset is computed once per gesture. It is applied to a copied
 * event for every following move until UP or CANCEL, so children see a consistent, translated
 * stream. Target rectangles are rebuilt from the live view tree on each down, so they follow
 * layout, translation and scale changes.
 */
package com.garvevex.ime.view

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvevex.ime.utils.getDp
import kotlin.math.sqrt

class KeyHitAreaConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Maximum gap, in pixels, over which a miss is pulled onto a view; 0 or less turns snapping
     * off.
     */
    var maxSnapPx: Int = 12.getDp()

    // 可点 View 的矩形
    private val targetRects = ArrayList<RectF>()

    // 记录本次触摸的微调位移
    private var snapDx = 0f
    private var snapDy = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                snapDx = 0f
                snapDy = 0f
                if (maxSnapPx > 0) {
                    // ev.x and ev.y are local to this layout, which is the same space the
                    // collected rectangles use.
                    computeSnap(ev.x, ev.y)
                }
            }
        }

        // 若本次有 snap 偏移，从子 View 链条“看到”的是平移后的事件
        // 复制事件并平移，随后立即回收该复制体
        val handled = if (snapDx != 0f || snapDy != 0f) {
            // The copy is shifted so the caller's event is left unchanged.
            MotionEvent.obtain(ev).let { copy ->
                try {
                    copy.offsetLocation(snapDx, snapDy)
                    super.dispatchTouchEvent(copy)
                } finally {
                    copy.recycle()
                }
            }
        } else {
            super.dispatchTouchEvent(ev)
        }

        // 手势结束清零
        when (ev.actionMasked) {
            // Reset after dispatch so the UP or CANCEL itself is still delivered shifted.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                snapDx = 0f
                snapDy = 0f
            }
        }
        return handled
    }

    private fun computeSnap(x: Float, y: Float) {
        // 每次都重建矩形
        collectTargetRects()

        var bestDist = Float.MAX_VALUE
        var bestCx = 0f
        var bestCy = 0f
        var anyHit = false

        val n = targetRects.size
        for (i in 0 until n) {
            val r = targetRects[i]
            // 命中则不需要微调（走 super 的正常链路）
            if (r.contains(x, y)) return
            // 否则计算到矩形边的最短距离
            val d = distanceTo(r, x, y)
            if (d < bestDist) {
                bestDist = d
                bestCx = r.centerX()
                bestCy = r.centerY()
                // anyHit is false only when there are no targets, since any distance beats
                // Float.MAX_VALUE.
                anyHit = true
            }
        }
        if (!anyHit) return
        if (bestDist > maxSnapPx) return
        // Example: a rect spanning x 100..200 and y 0..50, touched at (90, 60), is about 14.1px
        // away; with maxSnapPx = 36 the point moves to the centre (150, 25), giving snapDx = 60
        // and snapDy = -35.
        snapDx = bestCx - x
        snapDy = bestCy - y
    }

    /** 点到矩形（本布局坐标）的最短距离 */
    private fun distanceTo(r: RectF, x: Float, y: Float): Float {
        val dx = when {
            x < r.left -> r.left - x
            x > r.right -> x - r.right
            else -> 0f
        }
        val dy = when {
            y < r.top -> r.top - y
            y > r.bottom -> y - r.bottom
            else -> 0f
        }
        // dx and dy are zero along an axis where the point lies within the rect's span, so the
        // result is the edge or corner distance.
        return sqrt(dx * dx + dy * dy)
    }

    private fun collectTargetRects() {
        targetRects.clear()
        // 从自身左上角开始递归收集
        collect(this@KeyHitAreaConstraintLayout, 0f, 0f)
    }

    private fun collect(parent: ViewGroup, accX: Float, accY: Float) {
        // 遍历子节点，把“可点 View”在本布局坐标下的矩形加入 targetRects
        val count = parent.childCount
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            if (child.visibility != VISIBLE) continue

            // child 相对 this 的偏移
            val x = accX + child.left + child.translationX
            // Offsets accumulate down the tree and include each view's translation.
            val y = accY + child.top + child.translationY
            val w = child.width
            val h = child.height

            // 只把“可点击”的 View 纳入候选（避免普通容器）
            val clickable = child.isClickable
            if (clickable && w > 0 && h > 0) {
                // RectF 代表本布局坐标下的矩形：左上角(x, y)，右下角(x + w*scaleX, y + h*scaleY)
                targetRects.add(RectF(x, y, x + w * child.scaleX, y + h * child.scaleY))
            }

            // Containers are descended even when they are clickable themselves, so nested targets
            // are also collected.
            if (child is ViewGroup) collect(child, x, y)
        }
    }

}
