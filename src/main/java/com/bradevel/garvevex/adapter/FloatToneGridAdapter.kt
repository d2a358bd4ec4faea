/*
 * Shows a grid of tone cells whose last cell is an "add" cell, and reports taps through
 * onItemClickListener. A tap on the add cell passes -1, and a tap on any other cell passes its
 * position. A tap on a tone cell first stores the companion flags isReceive and currentPos and
 * rebinds that row, so the row swaps its title for a pulsing progress image. While isReceive is
 * true every tap is ignored, and this class itself never sets it back to false.
 */
package com.bradevel.garvevex.adapter

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.ToneBean

class FloatToneGridAdapter(
    data: MutableList<ToneBean>,
    private val itemHeight: Int = 0,
    private val onItemClickListener: (Int, FloatToneGridAdapter) -> Unit
) :
    BaseQuickAdapter<ToneBean, BaseViewHolder>(
        R.layout.item_float_tone_grid, data
    ) {
    /**
     * Kept in the companion object, so these flags are shared by every instance of the adapter: a
     * pending tap in one grid blocks taps in all the others.
     */
    companion object {
        var isReceive = false
        var currentPos = -1
    }

    /**
     * Scales the progress image from full to half size around its centre and back again every 500
     * ms without end. One instance serves all rows, and only the row at currentPos ever starts it.
     */
    private val scaleAnimation = ScaleAnimation(
        1.0f, 0.5f, 1.0f, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        repeatCount = ScaleAnimation.INFINITE
        repeatMode = ScaleAnimation.REVERSE
        duration = 500
    }

    /**
     * The keyboard's AI mode whose tones the grid shows (AutoTypeContainer.currentType: 1 帮你回,
     * 2 超会说). The try page never sets it and stays at 1.
     */
    private var type = 1

    fun setType(type: Int) {
        this.type = type
    }

    override fun convert(holder: BaseViewHolder, item: ToneBean) {
        val root = holder.getView<RRelativeLayout>(R.id.root)
        // Only the tapped row matches while a reply is pending, and it hides its title and tips
        // and shows only the progress image.
        if (isReceive && currentPos == holder.layoutPosition) {
            holder.setText(R.id.tv_title, item.label)
            holder.setGone(R.id.progress, false)
            holder.setGone(R.id.aiTips, true)
            holder.setGone(R.id.tv_title, true)
            holder.itemView.findViewById<ImageView>(R.id.progress)
                .startAnimation(scaleAnimation)
        } else {
            holder.setGone(R.id.progress, true)
            holder.setGone(R.id.aiTips, true)
            holder.setGone(R.id.tv_title, false)
            // Clearing here stops a recycled row from still pulsing after it is rebound for a
            // different position.
            holder.itemView.findViewById<ImageView>(R.id.progress).clearAnimation()
            // A null emoticons value gives just the label, for example null and "Funny" give
            // "Funny".
            holder.setText(R.id.tv_title, "${item.emoticons ?: ""}${item.label}")
        }
        // The last position is the add cell, for example position 4 when itemCount is 5, and it
        // shows iv_add in place of the content.
        holder.setVisible(R.id.iv_add, holder.layoutPosition == itemCount - 1)
        holder.setVisible(R.id.layout_content, holder.layoutPosition != itemCount - 1)
        holder.itemView.setOnClickListener {
            if (isReceive) return@setOnClickListener
            if (holder.layoutPosition == itemCount - 1) {
                onItemClickListener(-1, this)
                return@setOnClickListener
            }
            // The flags are set before notifyItemChanged so that the rebind takes the progress
            // branch for this row.
            isReceive = true
            currentPos = holder.layoutPosition
            notifyItemChanged(holder.layoutPosition)
            onItemClickListener(holder.layoutPosition, this@FloatToneGridAdapter)
        }
    }
}
