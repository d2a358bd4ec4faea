/*
 * Lists membership goods with a single selection kept in currentPos, and reports each new
 * selection through onPosCheck. The default selection is set while rows are bound. It is the first
 * bound row with isMain 1, or the first bound row when no item has isMain 1. Clicks move the
 * selection by rebinding the old row and the new row. setCurrentVip selects a row by packageId.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import cn.jiguang.imui.utils.DisplayUtil
import com.arc.fast.core.extensions.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.Vip

/**
 * 会员商品列表 Adapter
 */
class GoodsListAdapter(
    data: MutableList<Vip>,
    val type: Int = 0,
    private val layout_2: Int = R.layout.item_goods_list,
    private val onPosCheck: (pos: Int) -> Unit) : BaseQuickAdapter<Vip, BaseViewHolder>(layout_2, data) {
    /**
     * -1 means that nothing is selected yet, which lets convert pick the default on the first
     * suitable bind.
     */
    private var currentPos = -1

    override fun convert(holder: BaseViewHolder, item: Vip) {
        // With style 0, tv_price shows the average price and tv_discounted_price shows the full
        // price. Any other style shows the full price in tv_price and restyles tv_discounted_price
        // as a tinted rounded tag that reads "立减¥" followed by reduceDiscount.
        if (item.style == 0) {
            holder.setText(R.id.tv_goods_name, item.showName)
                .setText(R.id.tv_price, "¥${item.avgPrice}")
                .setText(R.id.tv_tag, item.tagName)
                .setText(R.id.tv_old_price, "/${item.avgTxt}   ${item.recText}")
                .setGone(R.id.tv_tag, item.tagName.isNullOrBlank())
                .setText(R.id.tv_discounted_price, "¥${item.price}")
        } else {
            val tv_discounted_price: RTextView = holder.getView(R.id.tv_discounted_price)
            holder.setText(R.id.tv_goods_name, item.showName)
                .setText(R.id.tv_tag, item.tagName)
                .setText(R.id.tv_old_price, item.recText)
                .setGone(R.id.tv_tag, item.tagName.isNullOrBlank())
                .setText(R.id.tv_price, "¥${item.price}")
            tv_discounted_price.helper.setBackgroundColorNormal(Color.parseColor("#26605FFA"))
            tv_discounted_price.helper.setCornerRadius(30f.dpToPx)
            tv_discounted_price.setTextColor(Color.parseColor("#FF605FFA"))
            tv_discounted_price.setPadding(8f.dpToPx.toInt(), 0, 8f.dpToPx.toInt(), 0)
            tv_discounted_price.height = 25f.dpToPx.toInt()
            tv_discounted_price.text = "立减¥${item.reduceDiscount}"
        }
        // This overrides the setGone above: the tag is visible only for isMain 1, and otherwise it
        // is invisible but still takes up space.
        holder.setVisible(R.id.tv_tag, item.isMain == 1)
        if ((currentPos == -1) && (item.isMain == 1)) {
            currentPos = holder.layoutPosition
            onPosCheck(currentPos)
        }
        // Fallback when no item is main: whichever row binds first while currentPos is -1 becomes
        // selected. That is usually position 0.
        if (!data.any { it.isMain == 1 }) {
            if (currentPos == -1) {
                currentPos = holder.layoutPosition
                onPosCheck(currentPos)
            }
        }

        val layout: RRelativeLayout = holder.getView(R.id.layout)

        val root: RelativeLayout = holder.getView(R.id.root)
        // The selected row gets 3dp padding and the highlighted background, and every other row
        // gets 2dp and the plain background.
        if (currentPos == holder.layoutPosition) {
            val p = DisplayUtil.dp2px(context, 3f)
            root.setPadding(p, p, p, p)
            root.setBackgroundResource(R.drawable.home_goods_list_item_bg_p)
        } else {
            val p = DisplayUtil.dp2px(context, 2F)
            root.setPadding(p, p, p, p)
            root.setBackgroundResource(R.drawable.home_goods_list_item_bg)
        }
        layout.setOnClickListener {
            // Clicking the row that is already selected does nothing. Otherwise both the old and
            // the new row are rebound so that the highlight moves.
            if (currentPos != holder.layoutPosition) {
                val oldPos = currentPos
                currentPos = holder.layoutPosition
                notifyItemChanged(oldPos)
                notifyItemChanged(currentPos)
                onPosCheck(currentPos)
            }
        }
    }

    /**
     * The first item with a matching packageId is selected and the whole list is rebound. When
     * nothing matches, the selection stays unchanged, and onPosCheck is not called in either case.
     */
    fun setCurrentVip(currentVip: Vip) {
        for ((i, vip) in data.withIndex()) {
            if (vip.packageId == currentVip.packageId) {
                currentPos = i
                notifyDataSetChanged()
                break
            }
        }
    }
}
