/*
 * Binds each preset item into a hobby selection row, putting its label in one text view and its
 * emoticons in another, with no state kept in the adapter.
 */
package com.bradevel.garvevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

class ChatRoleHobbySelectListAdapter(data: MutableList<PresetBaseBean>) :
    BaseQuickAdapter<PresetBaseBean, BaseViewHolder>(R.layout.item_chat_role_hobby_select, data) {
    override fun convert(holder: BaseViewHolder, item: PresetBaseBean) {
        holder.setText(R.id.tv_item, item.label)
            .setText(R.id.tv_emoji, item.emoticons)
    }
}
