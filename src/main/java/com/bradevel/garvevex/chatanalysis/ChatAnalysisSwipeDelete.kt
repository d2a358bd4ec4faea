/*
 * Adds swipe-to-reveal deletion to the analysis record list. A touch listener tracks one candidate
 * row per gesture, and a leftward, mostly horizontal drag past touch slop makes that row follow
 * the finger up to the reveal width. On release the row settles open or closed. An item decoration
 * paints a rounded delete area behind any row shifted left. At most one row is open, tracked in
 * openedSwipeId by record id and found by scanning the visible children. A tap in the open row's
 * exposed strip passes its id to onDeleteClick, while scrolling or tapping elsewhere closes the
 * row.
 */
package com.bradevel.garvevex.chatanalysis

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.ChatAnalysisRecordAdapter

import kotlin.math.abs

/**
 * 分析记录列表左滑露出删除区，点击删除区才删除记录。
 */
class ChatAnalysisSwipeDelete(
    private val recyclerView: RecyclerView,
    private val adapter: ChatAnalysisRecordAdapter,
    private val onDeleteClick: (Long) -> Unit
) {
    private val density = recyclerView.resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(recyclerView.context).scaledTouchSlop
    /**
     * Record id of the row left open after a swipe, or null.
     */
    private var openedSwipeId: Long? = null
    /**
     * The row touched on ACTION_DOWN and its record id; both are cleared on up or cancel.
     */
    private var candidate: View? = null
    private var candidateId: Long? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * True once the gesture is claimed as a horizontal swipe, after which interception stops
     * re-checking.
     */
    private var swiping = false

    init {
        recyclerView.addOnItemTouchListener(TouchListener())
        recyclerView.addItemDecoration(DeleteDecoration())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Any scroll start snaps the open row shut at once, without animation.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) close(animated = false)
            }
        })
    }

    fun close(animated: Boolean = true) {
        // The open id is cleared even when no visible child carries it.
        val id = openedSwipeId ?: return
        openedSwipeId = null
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            if (recordIdAt(recyclerView.getChildAdapterPosition(child)) == id) {
                // The instant path cancels a running settle animation so that it cannot overwrite
                // the reset translation later.
                if (animated) settle(child, false) else {
                    child.animate().cancel()
                    child.translationX = 0f
                    recyclerView.invalidate()
                }
                return
            }
        }
    }

    private inner class TouchListener : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    swiping = false
                    val id = openedSwipeId
                    // With a row open, a down event either lands in its delete strip (delete and
                    // consume), lands on the same row (close and consume), or lands elsewhere
                    // (close and pass the event on).
                    if (id != null) {
                        val opened = openedChildView(id)
                        if (opened != null && isInsideDeleteArea(opened, e.x, e.y)) {
                            candidate = opened
                            candidateId = id
                            // The gesture is consumed, so its remaining events go to onTouchEvent;
                            // swiping is false there, so release only clears the candidate.
                            onDeleteClick(id)
                            return true
                        }
                        val hit = rv.findChildViewUnder(e.x, e.y)
                        val hitId = hit?.let { recordIdAt(rv.getChildAdapterPosition(it)) }
                        candidate = hit
                        candidateId = hitId
                        if (hit != null && hitId == id) {
                            close()
                            return true
                        }
                        close()
                        // The tap reaches the row it hit, and because candidate stays set, the
                        // same gesture can still start a swipe on that row.
                        return false
                    }
                    val child = rv.findChildViewUnder(e.x, e.y)
                    candidate = child
                    candidateId = child?.let { recordIdAt(rv.getChildAdapterPosition(it)) }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (swiping) return false
                    val dx = e.x - downX
                    val dy = e.y - downY
                    val child = candidate
                    val id = candidateId
                    // For example, with a slop of 8px, dx −12 and dy 5 start a swipe, while dx −12
                    // and dy 15 do not.
                    if (child != null && id != null && dx < -touchSlop && abs(dx) > abs(dy)) {
                        // Opening a different row shuts the previous one instantly.
                        if (openedSwipeId != null && openedSwipeId != id) close(animated = false)
                        swiping = true
                        // The row counts as open already during the drag; ACTION_UP decides
                        // whether it stays open.
                        openedSwipeId = id
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        // Returning true routes the rest of the gesture to onTouchEvent.
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    if (!swiping) return
                    val child = candidate ?: return
                    // Clamped to [-revealWidth, 0], so a rightward drag never moves the row right;
                    // at density 2, a dx of −200 yields −144.
                    child.translationX = (e.x - downX).coerceIn(-revealWidthPx(), 0f)
                    // Redraws so that the decoration repaints the strip behind the moving row.
                    rv.invalidate()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    val child = candidate
                    val id = candidateId
                    val wasSwiping = swiping
                    candidate = null
                    candidateId = null
                    swiping = false
                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                    if (child != null && id != null && wasSwiping) {
                        // At density 2 the threshold is −72px, so a row at −80 opens and a row at
                        // −60 snaps back.
                        val open = child.translationX <= -revealWidthPx() / 2f
                        settle(child, open)
                        openedSwipeId = if (open) id else null
                    }
                }
            }
        }
    }

    private inner class DeleteDecoration : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i) ?: continue
                // Only rows shifted left get a delete area, whether dragged, open or still
                // animating.
                if (child.translationX >= 0f) continue
                drawDeleteArea(c, child)
            }
        }
    }

    /**
     * Cancelling first stops two settles from competing for the same view, and invalidating on
     * every frame keeps the decoration in step with the row.
     */
    private fun settle(child: View, open: Boolean) {
        child.animate().cancel()
        child.animate()
            .translationX(if (open) -revealWidthPx() else 0f)
            .setDuration(SETTLE_DURATION_MS)
            .setUpdateListener { recyclerView.invalidate() }
            .withEndAction { recyclerView.invalidate() }
            .start()
    }

    private fun recordIdAt(position: Int): Long? {
        // Positions from detached views, or rows beyond the current item count, map to null.
        if (position == RecyclerView.NO_POSITION || position !in 0 until adapter.itemCount) return null
        return adapter.getItem(position).id
    }

    private fun openedChildView(openedId: Long): View? {
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i) ?: continue
            if (recordIdAt(recyclerView.getChildAdapterPosition(child)) == openedId) return child
        }
        return null
    }

    private fun isInsideDeleteArea(item: View, x: Float, y: Float): Boolean {
        // The exposed strip runs from the row's translated right edge to its untranslated right
        // edge; with right 1080 and translationX −144, x from 936 to 1080 hits.
        if (y < item.top || y > item.bottom) return false
        val left = item.right + item.translationX
        return x >= left && x <= item.right
    }

    private fun drawDeleteArea(c: Canvas, item: View) {
        val right = item.right.toFloat()
        // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the
        // right-side corners are rounded.
        val radius = 24f * density
        deletePath.reset()
        // The area is anchored at the untranslated right edge and drawn beneath the children, so
        // it shows only where the row has slid left.
        deletePath.addRoundRect(
            RectF(
                right - deleteAreaWidthPx(),
                item.top.toFloat(),
                right,
                item.bottom.toFloat()
            ),
            floatArrayOf(
                0f, 0f,
                radius, radius,
                radius, radius,
                0f, 0f
            ),
            Path.Direction.CW
        )
        c.drawPath(deletePath, deletePaint)
        // If the drawable cannot be resolved, only the glyph is skipped; the background is still
        // drawn.
        val icon = deleteIcon ?: return
        // The icon is vertically centred, and its right edge sits 24dp in from the row's right
        // edge.
        val top = item.top + (item.height - deleteIconSizePx) / 2
        val iconRight = item.right - deleteIconMarginPx
        val left = iconRight - deleteIconSizePx
        icon.setBounds(left, top, left + deleteIconSizePx, top + deleteIconSizePx)
        icon.draw(c)
    }

    /**
     * Converts the dp constants to pixels on each call using the screen density.
     */
    private fun revealWidthPx(): Float = REVEAL_WIDTH_DP * density
    private fun deleteAreaWidthPx(): Float = DELETE_AREA_WIDTH_DP * density

    private val deletePath = Path()
    /**
     * Resolved on the first draw and reused afterwards.
     */
    private val deleteIcon by lazy {
        ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_chat_analysis_delete)
    }
    private val deleteIconSizePx by lazy { (24 * density).toInt() }
    private val deleteIconMarginPx by lazy { (24 * density).toInt() }

    private val deletePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B2FFE0E3")
    }

    companion object {
        /**
         * How far an open row slides left; this also bounds the drag and sets the half-way open
         * threshold.
         */
        private const val REVEAL_WIDTH_DP = 72f

        /** 右侧删除区宽度 */
        private const val DELETE_AREA_WIDTH_DP = 100f

        /** 松手吸附/收回动画时长 */
        private const val SETTLE_DURATION_MS = 140L
    }
}
