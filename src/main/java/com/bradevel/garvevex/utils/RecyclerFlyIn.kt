/*
 * Gives a RecyclerView a staggered entry animation using FlyToBottomRightAnimator. It then posts a
 * delayed task that puts back a DefaultItemAnimator once the last item should have finished.
 */
package com.bradevel.garvevex.utils

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.garvevex.ime.utils.FlyToBottomRightAnimator

/**
 * 入场动画：用 [FlyToBottomRightAnimator] 播放，结束后换成静态 DefaultItemAnimator
 *
 * 在 RecyclerView post 队列里挂一个延迟 Runnable：
 *   总时长 = (N-1) * STEP + ITEM_ANIM + TAIL
 * 到点还原 itemAnimator；已脱离窗口时不处理。
 */
object RecyclerFlyIn {
    private const val ITEM_ANIM_MS = 500L
    private const val TAIL_MS = 100L
    const val STEP_MS = 45L

    fun play(recyclerView: RecyclerView, itemCount: Int) {
        val code = FlyToBottomRightAnimator(STEP_MS)
        recyclerView.itemAnimator = code
        // For 5 items the delay is 4 × 45 + 500 + 100 = 780 ms; 0 or 1 item gives 600 ms.
        val totalMs = ((itemCount - 1).coerceAtLeast(0)) * STEP_MS + ITEM_ANIM_MS + TAIL_MS
        recyclerView.postDelayed({
            if (!recyclerView.isAttachedToWindow) return@postDelayed
            if (recyclerView.itemAnimator is FlyToBottomRightAnimator) {
                recyclerView.itemAnimator = DefaultItemAnimator()
            }
        }, totalMs)
    }
}
