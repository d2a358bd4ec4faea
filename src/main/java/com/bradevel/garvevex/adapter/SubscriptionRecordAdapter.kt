/*
 * Binds each subscription record into an item_subscription_record row and chooses between two
 * arrangements of the same rows by receipt_status. Status 1 is shown as active, with open time,
 * next charge time and amount, pay method, and a cancel button that opens
 * CancelSubscriptionDialog. Any other status is shown as cancelled. Dates are formatted through
 * toChineseDate, and the adapter keeps no state beyond the list it is given.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.dialog.CancelSubscriptionDialog
import com.bradevel.garvevex.model.entity.SubscribeListResponse
import com.bradevel.garvevex.model.entity.toChineseDate

class SubscriptionRecordAdapter(data: MutableList<SubscribeListResponse>) :
    BaseQuickAdapter<SubscribeListResponse, BaseViewHolder>(R.layout.item_subscription_record, data) {

    override fun convert(holder: BaseViewHolder, item: SubscribeListResponse) {
        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_period, "${item.day}天")

        // Both branches set each of the four optional rows (open time, next time, next amount, pay
        // method) visible or gone explicitly. A recycled holder may still carry the other branch's
        // visibility.
        item.let {
            when (it.receipt_status) {
                1 -> {
                    holder.setText(R.id.tv_status, "生效中").setTextColor(R.id.tv_status, Color.parseColor("#CC5E75FA"))
                        .setGone(R.id.ll_open_time, false).setText(R.id.tv_open_time, it.created_at.toChineseDate())
                        .setGone(R.id.ll_next_time, false).setText(R.id.tv_next_time_label, "下次扣费时间").setText(R.id.tv_next_time, it.next_pay_time.toChineseDate())
                        .setGone(R.id.ll_next_amount, false).setText(R.id.tv_next_amount_label, "下次扣费金额").setText(R.id.tv_next_amount, "¥${it.subscribe_price}")
                        .setGone(R.id.ll_pay_method, false).setText(R.id.tv_pay_method, when(it.pay_type) {
                            // Only pay_type 1 and 2 get their own labels; any other value,
                            // including unknown codes, falls back to the generic label.
                            1 -> "支付宝支付"
                            2 -> "苹果"
                            else -> "其他支付"
                        })
                        .getView<TextView>(R.id.tv_cancel_btn).setOnClickListener {
                            CancelSubscriptionDialog(context).show()
                        }
                }
                else -> {
                    // For cancelled records the two charge rows are reused rather than hidden. The
                    // time row shows expire_time and the amount row shows cancel_time, with their
                    // labels rewritten to match.
                    holder.setText(R.id.tv_status, "已取消").setTextColor(R.id.tv_status, Color.parseColor("#999999"))
                        .setGone(R.id.ll_open_time, true)
                        .setGone(R.id.ll_next_time, false).setText(R.id.tv_next_time_label, "会员到期时间").setText(R.id.tv_next_time, it.expire_time.toChineseDate())
                        .setGone(R.id.ll_next_amount, false).setText(R.id.tv_next_amount_label, "取消订阅时间").setText(R.id.tv_next_amount, it.cancel_time.toChineseDate())
                        .setGone(R.id.ll_pay_method, true)
                }
            }
        }
    }
}
