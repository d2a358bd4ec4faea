/*
 * Shows role keywords as labels whose background colors cycle by position. When canEdit is set,
 * each label also carries a remove icon on its right.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.PresetBaseBean

/**
 * 角色预览关键词列表适配器，可编辑时显示删除图标
 */
class RolePreviewKeywordListAdapter(
    data: ArrayList<PresetBaseBean>,
    private val canEdit: Boolean,
) : BaseQuickAdapter<PresetBaseBean?,BaseViewHolder>(R.layout.item_role_preview_keyword_list,data as MutableList<PresetBaseBean?>) {

    private val colors = arrayListOf("#EAFFFE","#FFF4EB","#FFEBED")

    override fun convert(holder: BaseViewHolder, item: PresetBaseBean?) {
        holder.setText(R.id.tv_label,item?.label)
        val textView = holder.getView<RTextView>(R.id.tv_label)
        // The three colors repeat by layout position, so position 4 takes index 1, "#FFF4EB".
        textView.helper.setBackgroundColorNormal(Color.parseColor(colors[holder.layoutPosition % 3]))
        // When canEdit is false the icon is set to null, which clears any icon left on a recycled
        // view.
        val drawable = if (canEdit) context.getDrawable(R.drawable.ic_role_hobby_remove) else null
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        textView.helper.setIconNormalRight(drawable)
    }

}
