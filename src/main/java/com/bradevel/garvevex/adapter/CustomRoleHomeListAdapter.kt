/*
 * Shows an endless strip of image resources that scrolls by itself. The item count reports
 * Int.MAX_VALUE and every position wraps modulo the list size, so the strip never ends. Attaching
 * posts a runnable that shifts the strip 8 px every 15 ms, leftward when reverse is set. Detaching
 * removes the runnable and clears the start flag so that the next attach can post it again.
 */
package com.bradevel.garvevex.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import kotlin.random.Random

class CustomRoleHomeListAdapter(data: MutableList<Int>,val reverse:Boolean = false) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_custom_role_home_list, data) {

    private lateinit var autoScrollRunnable:AutoScrollRunnable
    private var scenesListIsStart = false
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        autoScrollRunnable = AutoScrollRunnable(recyclerView,reverse).apply {
            canScroll = true
        }
        // The scroll loop is posted once per attachment, after a random delay of 1 to 29 ms.
        if (!scenesListIsStart) {
            recyclerView.postDelayed(
                autoScrollRunnable,
                Random(System.currentTimeMillis()).nextInt(1,30).toLong()
            )
            scenesListIsStart = true
        }

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeCallbacks(autoScrollRunnable)
        autoScrollRunnable.canScroll = false
        scenesListIsStart = false
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_avatar, item)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position % data.size)
    }

    override fun getItem(position: Int): Int {
        // The position wraps around the data, so with 5 images position 12 shows image 2.
        return data[position % data.size]
    }

    override fun getItemCount(): Int {
        // An empty list reports zero, so the modulo in getItem never runs with a zero size.
        return if (data.size > 0) Int.MAX_VALUE else 0
    }

    class AutoScrollRunnable(val recyclerView: RecyclerView,val reverse:Boolean) : Runnable {
        var canScroll = true
        override fun run() {
            if (canScroll) {
                recyclerView.scrollBy(if(reverse) -8 else 8, 0)
            }
            // The runnable reposts itself even when canScroll is false, so only removeCallbacks
            // ends the loop.
            recyclerView.postDelayed(this, 15)
        }
    }
}
