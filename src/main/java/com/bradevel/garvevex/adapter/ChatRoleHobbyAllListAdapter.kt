/*
 * Shows PresetBaseBean options as tappable chips whose highlight comes from membership in
 * selectedData. A tap only reports the item and the state it should take through onCheck, then
 * rebinds the row. The adapter never edits selectedData itself, so the highlight changes only if
 * the callback adds or removes the item.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

class ChatRoleHobbyAllListAdapter(
    data: MutableList<PresetBaseBean>,
    val selectedData: ArrayList<PresetBaseBean>,
    val onCheck: (PresetBaseBean,Boolean) -> Unit
) : BaseQuickAdapter<PresetBaseBean, BaseViewHolder>(
    R.layout.item_chat_role_hobby_all, data
) {

    override fun convert(holder: BaseViewHolder, item: PresetBaseBean) {
        holder.setText(R.id.tv_emoji,item.emoticons)
            .setText(R.id.checkbox,item.label)

        // contains uses equals, so an item equal to one in selectedData counts as selected even if
        // it is a different instance.
        holder.getView<RLinearLayout>(R.id.layout_root).helper.setBackgroundColorNormal(
            if (selectedData.contains(item)) Color.parseColor("#7E90F6")
            else Color.parseColor("#FFFFFF")
        )
        holder.getView<RTextView>(R.id.checkbox).helper.setTextColorNormal(
            if (selectedData.contains(item)) Color.parseColor("#FFFFFF")
            else Color.parseColor("#222222")
        )

        holder.itemView.setOnClickListener {
            onCheck(item,!selectedData.contains(item))
            // onCheck runs first, so the rebind reads selectedData after the callback has updated
            // it.
            notifyItemChanged(holder.layoutPosition)
        }
    }
}
