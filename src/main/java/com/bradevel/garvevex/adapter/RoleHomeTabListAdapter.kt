/*
 * Renders the role home category tabs and tracks one selected tab in currentPos. Rows 0 and 1 are
 * icon-only tabs and later rows show text. The background, text color and icon depend on whether a
 * row's layout position equals currentPos. A tap sets currentPos, whose setter logs an event, then
 * rebinds the old and new rows and passes the position to onTabClick.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.view.ViewGroup
import cn.jiguang.imui.utils.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.utils.dp
import com.ruffian.library.widget.RLinearLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RoleTabBean

/**
 * 角色首页分类标签列表适配器
 */
class RoleHomeTabListAdapter(
    data: MutableList<RoleTabBean>,
    private val onTabClick: (Int)->Unit,
) : BaseQuickAdapter<RoleTabBean,BaseViewHolder>(R.layout.item_role_home_tab_list,data) {

    var currentPos: Int = 0
        set(value) {
            // The event below fires on every assignment, even when the value is unchanged, and
            // uses the category name at the new position; an index past the data logs nothing.
            if (field!=value) field = value
            //埋点
            data.getOrNull(currentPos)?.categoryName?.let {
                EventHelper.event("lk_pmarket_rssctab", "tabname" to it)
            }
        }
    /**
     * When true, each bound tab gets a 15dp top margin and keeps its other margins.
     */
    var setMargin = false
    override fun convert(holder: BaseViewHolder, item: RoleTabBean) {
        holder.setText(R.id.tv_label,item.categoryName)
        val layout = holder.getView<RLinearLayout>(R.id.layout_root)
        if (setMargin){
            val marginParams = layout.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(marginParams.leftMargin,15.dp,marginParams.rightMargin,marginParams.bottomMargin)
            layout.layoutParams = marginParams
        }
        val helper = layout.helper
        // The selected first tab uses its own top background; any other selected tab uses the
        // selected background, and the rest use the normal one.
        val drawable = if (currentPos==holder.layoutPosition&&holder.layoutPosition==0){
                context.getDrawable(R.drawable.role_list_tab_top_1)
            }else if (currentPos==holder.layoutPosition){
                context.getDrawable(R.drawable.role_list_tab_bg_s)
            }else{
                context.getDrawable(R.drawable.role_list_tab_bg)
            }
        helper.setBackgroundDrawableNormal(drawable)
        layout.helper.cornerRadius = DisplayUtil.dp2px(context,10f).toFloat()
        // Positions 0 and 1 hide the label and show only an icon. Position 0 shows the rank icon;
        // position 1 shows the new icon, swapped for its selected variant while currentPos is 1.
        // From position 2 on, the icon is hidden.
        holder.setGone(R.id.tv_label,holder.layoutPosition<2)
        holder.setTextColor(R.id.tv_label,if (currentPos==holder.layoutPosition) Color.parseColor("#FFFFFFFF") else Color.parseColor("#FF222222"))
        holder.setImageResource(R.id.iv_icon,if (holder.layoutPosition==0) R.drawable.ic_role_home_tab_rank else R.drawable.ic_role_home_tab_new)
        if (holder.layoutPosition==1) holder.setImageResource(R.id.iv_icon,if (currentPos==1) R.drawable.ic_role_home_tab_new_s else R.drawable.ic_role_home_tab_new)
        holder.setGone(R.id.iv_icon,holder.layoutPosition>1)
        layout.setOnClickListener {
            val oldPos = currentPos
            // Assigning runs the setter, so tapping the current tab again still logs the event and
            // calls onTabClick.
            currentPos = holder.layoutPosition
            notifyItemChanged(oldPos)
            notifyItemChanged(currentPos)
            onTabClick.invoke(currentPos)
        }
    }

}
