package com.garvevex.ime.utils

import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Entrance animation: each added item flies from above-left down to the right into its place while
 * fading in, one after another, [stepMs] apart by adapter position. Other changes animate as by
 * default.
 */
class FlyToBottomRightAnimator(private val stepMs: Long = 45L) : DefaultItemAnimator() {

    private val runningAdds = mutableSetOf<RecyclerView.ViewHolder>()

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        view.animate().cancel()
        val offset = 24.dp.toFloat()
        view.translationX = -offset
        view.translationY = -offset
        view.alpha = 0f
        dispatchAddStarting(holder)
        runningAdds.add(holder)
        val position = holder.bindingAdapterPosition.coerceAtLeast(0)
        view.animate()
            .translationX(0f)
            .translationY(0f)
            .alpha(1f)
            .setStartDelay(position * stepMs)
            .setDuration(ITEM_ANIM_MS)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                reset(holder)
                if (runningAdds.remove(holder)) dispatchAddFinished(holder)
            }
            .start()
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        reset(item)
        if (runningAdds.remove(item)) dispatchAddFinished(item)
        super.endAnimation(item)
    }

    private fun reset(holder: RecyclerView.ViewHolder) {
        holder.itemView.translationX = 0f
        holder.itemView.translationY = 0f
        holder.itemView.alpha = 1f
        holder.itemView.animate().setStartDelay(0)
    }

    private companion object {
        const val ITEM_ANIM_MS = 500L
    }
}
