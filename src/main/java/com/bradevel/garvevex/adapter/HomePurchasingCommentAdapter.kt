package com.bradevel.garvevex.adapter

import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.HomePuchasingCommentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Comment cards (one image each) of the onboarding purchase page, in an endless carousel:
 * positions wrap around the list, as in PurchasingCommentAdapter.
 */
class HomePurchasingCommentAdapter(data: MutableList<HomePuchasingCommentBean>) :
    BaseQuickAdapter<HomePuchasingCommentBean, BaseViewHolder>(
        R.layout.item_purchasing_comment_list, data
    ) {

    override fun convert(holder: BaseViewHolder, item: HomePuchasingCommentBean) {
        holder.setImageResource(R.id.iv, item.imgResId)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position % data.size)
    }

    override fun getItem(position: Int): HomePuchasingCommentBean {
        return data[position % data.size]
    }

    override fun getItemCount(): Int {
        return if (data.isNotEmpty()) Int.MAX_VALUE else 0
    }
}
