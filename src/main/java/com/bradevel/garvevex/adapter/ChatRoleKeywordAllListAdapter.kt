/*
 * Renders each preset keyword as a row whose checkbox view shows the label and whose emoji view
 * shows the emoticons, with no selection state kept here.
 */
package com.bradevel.garvevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

class ChatRoleKeywordAllListAdapter(data: MutableList<PresetBaseBean>) :
    BaseQuickAdapter<PresetBaseBean, BaseViewHolder>(R.layout.item_chat_role_keyword_all, data) {
    override fun convert(holder: BaseViewHolder, item: PresetBaseBean) {
        val checkBox = holder.getView<RTextView>(R.id.checkbox)
        // The label is set as the checkbox view's own text, not in a separate text view.
        holder.setText(R.id.checkbox, item.label)
            .setText(R.id.tv_emoji, item.emoticons)
    }
}
