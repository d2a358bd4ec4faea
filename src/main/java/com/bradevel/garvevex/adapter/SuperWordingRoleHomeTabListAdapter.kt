/*
 * Draws a row of category tabs, highlights the one at currentPos, and reports clicks through
 * onTabClick. The tab at position 1 is special: its label is hidden and it shows an icon that
 * changes image when selected. A click updates currentPos, rebinds the old and new tab, then calls
 * the callback with the new position.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.view.ViewGroup
import cn.jiguang.imui.utils.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garvevex.ime.utils.getDp
import com.ruffian.library.widget.RLinearLayout
import com.bradevel.garvevex.R
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.RoleTabBean

class SuperWordingRoleHomeTabListAdapter(data: MutableList<RoleTabBean>, private val onTabClick: (Int) -> Unit) :
    BaseQuickAdapter<RoleTabBean, BaseViewHolder>(R.layout.item_role_home_tab_list, data) {

    /**
     * Every assignment records an analytics event with the selected tab's name, even when the
     * value is unchanged. A position outside the list logs nothing.
     */
    var currentPos = 0
        set(value) {
            if (field != value) {
                field = value
            }
            data.getOrNull(currentPos)?.categoryName?.let {
                EventHelper.event("lk_pmarket_rssctab", "tabname" to it)
            }
        }

    /**
     * When true, each bound tab gets a 15dp top margin while its other margins are kept.
     */
    var setMargin = false

    override fun convert(holder: BaseViewHolder, item: RoleTabBean) {
        holder.setText(R.id.tv_label, item.categoryName)
        holder.getView<RLinearLayout>(R.id.layout_root).apply {
            if (setMargin) {
                val params = (layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams = params.apply {
                    setMargins(params.leftMargin, getDp(15), params.rightMargin, params.bottomMargin)
                }
            }

            // A selected tab gets super_wording_role_list_tab_top_1 and any other tab gets
            // role_list_tab_bg. The branch for a selected tab at position 0 resolves the same
            // drawable as any selected tab.
            helper.setBackgroundDrawableNormal(
                if (currentPos == holder.layoutPosition && holder.layoutPosition == 0) {
                    context.getDrawable(R.drawable.super_wording_role_list_tab_top_1)
                } else {
                    context.getDrawable(
                        if (currentPos == holder.layoutPosition) {
                            R.drawable.super_wording_role_list_tab_top_1
                        } else {
                            R.drawable.role_list_tab_bg
                        }
                    )
                }
            )
            helper.setCornerRadius(DisplayUtil.dp2px(context, 10f).toFloat())
        }
        holder.setGone(R.id.tv_label, holder.layoutPosition == 1)
        holder.setTextColor(
            R.id.tv_label,
            Color.parseColor(
                if (currentPos == holder.layoutPosition) "#FFFFFF" else "#FF222222"
            )
        )
        // Each row first sets an icon, with 0 clearing it away from position 1. Position 1 then
        // picks the selected or plain icon by currentPos, and the icon view is hidden everywhere
        // else.
        holder.setImageResource(R.id.iv_icon, if (holder.layoutPosition == 1) R.drawable.ic_role_home_tab_new else 0)
        if (holder.layoutPosition == 1) {
            holder.setImageResource(
                R.id.iv_icon,
                if (currentPos == 1) R.drawable.ic_role_home_tab_new_s else R.drawable.ic_role_home_tab_new
            )
        }
        holder.setGone(R.id.iv_icon, holder.layoutPosition != 1)
        // Notifying only the old and new positions redraws just the two tabs whose highlight
        // changes.
        holder.getView<RLinearLayout>(R.id.layout_root).setOnClickListener {
            val oldPos = currentPos
            currentPos = holder.layoutPosition
            notifyItemChanged(oldPos)
            notifyItemChanged(currentPos)
            onTabClick(currentPos)
        }
    }
}
