/*
 * Shows a row of keyword slots where a null entry is an empty slot. A filled slot shows its
 * emoticons and label on a highlighted background, and an empty slot shows a placeholder on white.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

class ChatRoleKeywordSelectListAdapter(data: MutableList<PresetBaseBean?>) :
    BaseQuickAdapter<PresetBaseBean?, BaseViewHolder>(R.layout.item_chat_role_keyword_select, data) {
    override fun convert(holder: BaseViewHolder, item: PresetBaseBean?) {
        // The comma is hidden only at the last position, so with three slots positions 0 and 1
        // show it and position 2 does not.
        holder.setGone(R.id.tv_comma, holder.layoutPosition == itemCount - 1)
        // The placeholder and the item text exclude each other: a null entry shows only the
        // placeholder, and a real one shows only the text.
        holder.setGone(R.id.iv_placeholder, item != null)
            .setGone(R.id.tv_item, item == null)
        holder.getView<RRelativeLayout>(R.id.layout_item).helper.setBackgroundColorNormal(
            if (item == null) Color.parseColor("#FFFFFF") else Color.parseColor("#FFFFE7BC")
        )
        holder.setText(R.id.tv_item, if (item != null) item.emoticons else null)
            .setText(R.id.tv_label, if (item != null) item.label else null)
    }
}
