package com.garvevex.ime.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Added items slide in from the right edge of the list; other changes animate as by default.
 */
class SlideInRightAnimator : DefaultItemAnimator() {

    private val runningAdds = mutableSetOf<RecyclerView.ViewHolder>()

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        val view = holder.itemView
        view.animate().cancel()
        val distance = ((view.parent as? android.view.View)?.width ?: view.width).toFloat()
        view.translationX = distance
        dispatchAddStarting(holder)
        runningAdds.add(holder)
        view.animate()
            .translationX(0f)
            .setDuration(addDuration)
            .withEndAction {
                view.translationX = 0f
                if (runningAdds.remove(holder)) dispatchAddFinished(holder)
            }
            .start()
        return false
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        item.itemView.animate().cancel()
        item.itemView.translationX = 0f
        if (runningAdds.remove(item)) dispatchAddFinished(item)
        super.endAnimation(item)
    }
}
