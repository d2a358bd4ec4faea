/*
 * Shows purchase comments as an endless loop. The reported count is Int.MAX_VALUE whenever data
 * exists, and every position is folded back into the real list with modulo.
 */
package com.bradevel.garvevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.CommentBean

class PurchasingCommentAdapter(data: MutableList<CommentBean>) :
    BaseQuickAdapter<CommentBean, BaseViewHolder>(
        R.layout.item_purchasing_comment_list_new, data
    ) {
    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        with(holder) {
            setText(R.id.tv_nickname, item.nickname)
                .setText(R.id.tv_comment, item.comment)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 comments, position 23 maps to entry 3, so view type and item agree for every
        // wrapped position.
        return super.getItemViewType(position % data.size)
    }

    override fun getItem(position: Int): CommentBean {
        return data[position % data.size]
    }

    // Endless scrolling: any non-empty list reports a practically infinite count
    override fun getItemCount(): Int {
        return if (data.isNotEmpty()) Int.MAX_VALUE else 0
    }
}
