/*
 * Binds each ToneBean's emoticons and label into the two text views of a single row layout.
 */
package com.bradevel.garvevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.ToneBean

class MainKeyboardListAdapter(data : MutableList<ToneBean>) : BaseQuickAdapter<ToneBean, BaseViewHolder>(R.layout.item_main_keyboard_list, data) {

    override fun convert(holder: BaseViewHolder, item: ToneBean) {
        holder.setText(R.id.tv_emoji, item.emoticons)
            .setText(R.id.tv_label, item.label)
    }
}
