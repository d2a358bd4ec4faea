/*
 * Shows feedback pictures in two layouts: type 1 shows a count text, and type 2 loads the item's
 * path through Glide.
 */
package com.bradevel.garvevex.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RImageView
import com.bradevel.garvevex.R
import com.bradevel.loveknow.model.entity.FeedbackPicBean

class FeedbackPicListAdapter(data: MutableList<FeedbackPicBean>) : BaseMultiItemQuickAdapter<FeedbackPicBean, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_feedback_pic_1)
        addItemType(2, R.layout.item_feedback_pic_2)
    }

    override fun getItemCount(): Int {
        // At most four rows are shown, however many entries the data holds.
        return if (data.size < 4) super.getItemCount() else 4
    }

    override fun convert(holder: BaseViewHolder, item: FeedbackPicBean) {
        if (holder.itemViewType == 1) {
            // The count is the data size minus one, so with three entries the text reads "(2/4)".
            holder.setText(R.id.countTv, "(${data.size-1}/4)")
        }else{
            val image = holder.getView<RImageView>(R.id.image)
            Glide.with(image).load(item.path).into(image)
        }
    }
}
