/*
 * Shows preset tags as a list that seems endless. It reports Int.MAX_VALUE rows whenever data is
 * non-empty and maps each position to data[position % size], so the same bean backs many rows. A
 * tap toggles isCheck on that shared bean and keeps selectData in step. It then restyles the row,
 * refreshes the matching rows one list-length ahead and behind, and passes the bean to
 * onCheckListener.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

class GuideTagAdapter(
    data: MutableList<PresetBaseBean>?,
    val onCheckListener: (t: PresetBaseBean) -> Unit
) : BaseQuickAdapter<PresetBaseBean, BaseViewHolder>(
    R.layout.item_guide_tag, data
) {

    private val TAG = "GuideTagAdapter"

    /**
     * Holds the checked beans in tap order, and the contains checks keep any bean from being added
     * twice.
     */
    private val selectData = arrayListOf<PresetBaseBean>()

    override fun convert(holder: BaseViewHolder, item: PresetBaseBean) {
        val layout_label: RLinearLayout = holder.getView(R.id.layout_label)
        holder.setText(R.id.tv_label, item.label)
            .setText(R.id.tv_emoji, item.emoticons)
        layout_label.helper.setBackgroundColorNormal(if (item.isCheck) Color.parseColor("#5E75FA") else Color.WHITE)
        holder.setTextColor(R.id.tv_label, if (!item.isCheck) Color.parseColor("#ff222222") else Color.WHITE)
        holder.getView<RTextView>(R.id.tv_label).isEnabled = !item.isCheck
        holder.setVisible(R.id.iv_hot, item.isHot == 1)
        layout_label.setOnClickListener {
            if (!item.isCheck && !selectData.contains(item)) {
                selectData.add(item)
            } else if (item.isCheck && selectData.contains(item)) {
                selectData.remove(item)
            }
            item.isCheck = !item.isCheck
            layout_label.helper.setBackgroundColorNormal(if (item.isCheck) Color.parseColor("#5E75FA") else Color.WHITE)
            holder.setTextColor(R.id.tv_label, if (!item.isCheck) Color.parseColor("#ff222222") else Color.WHITE)
            // Refresh the same item in the neighbouring repetitions of the looped list
            for (i in 0..1) {
                if (holder.layoutPosition + data.size * i <= itemCount) {
                    notifyItemChanged(holder.layoutPosition + data.size * i)
                }
                if (holder.layoutPosition - data.size * i >= 0) {
                    notifyItemChanged(holder.layoutPosition - data.size * i)
                }
            }
            onCheckListener(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position is reduced first, so a row's view type follows its tag and not its raw
        // position.
        return super.getItemViewType(position % data.size)
    }

    override fun getItem(position: Int): PresetBaseBean {
        return data[position % data.size]
    }

    override fun getItemCount(): Int {
        // An empty list gives 0 rows, so getItem and getItemViewType are never asked for a
        // position and never divide by a zero size.
        return if (data.size > 0) Int.MAX_VALUE else 0
    }
}
