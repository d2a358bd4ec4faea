/*
 * Shows each category's name as a tag; a null entry gives the tag null text.
 */
package com.bradevel.garvevex.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.Category

class TeacherListTagAdapter(
    data: MutableList<Category?>
) : BaseQuickAdapter<Category?, BaseViewHolder>(R.layout.item_teacher_tag_list, data) {

    override fun convert(holder: BaseViewHolder, item: Category?) {
        holder.setText(R.id.tv_tag, item?.name)
    }
}
