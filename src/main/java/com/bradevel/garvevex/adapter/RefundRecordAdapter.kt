/*
 * Fills refund-record rows from subscription orders. Each row shows the package name, start and
 * expiry dates, the price after a ￥ sign, and a payment label picked from paid_gateway. The refund
 * button's text, colors, background and enabled state are chosen from
 * apply_refund_subscribe_order_status. Only status 0 enables it; a click opens
 * ConfirmRefundDialog, and confirming passes the order id to onRefundClick. The other known
 * statuses show a grey, disabled button.
 */
package com.bradevel.garvevex.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bradevel.garvevex.R
import com.bradevel.garvevex.dialog.ConfirmRefundDialog
import com.bradevel.garvevex.model.entity.SubscribeOrderResponse
import com.bradevel.garvevex.model.entity.toChineseDate

class RefundRecordAdapter(
    data: MutableList<SubscribeOrderResponse>,
    val onRefundClick: (Int) -> Unit
) : BaseQuickAdapter<SubscribeOrderResponse, BaseViewHolder>(
    R.layout.item_refund_record, data
) {
    override fun convert(holder: BaseViewHolder, item: SubscribeOrderResponse) {
        holder.setText(R.id.tv_title, item.package_name)
            .setText(R.id.tv_open_time, item.created_at.toChineseDate())
            .setText(R.id.tv_expire_time, item.expire_at.toChineseDate())
            .setText(R.id.tv_amount, "￥${item.total_price}")
            .setText(
                R.id.tv_pay_method, when (item.paid_gateway) {
                    1 -> "支付宝支付"
                    3 -> "苹果支付"
                    else -> "其他支付"
                }
            )

        val button = holder.getView<TextView>(R.id.tv_refund_btn)
        // There is no else branch, so a status outside 0–3 leaves whatever state a recycled button
        // last had.
        when (item.apply_refund_subscribe_order_status) {
            0 -> { // 申请退款
                button.apply {
                    text = "申请退款"
                    setTextColor(Color.parseColor("#7A8BFA"))
                    setBackgroundResource(R.drawable.bg_refund_btn_active)
                    isEnabled = true
                    // A listener left over from a status-0 row stays on the view when rebound with
                    // another status, but a disabled view does not deliver clicks.
                    setOnClickListener {
                        // The label picks the adapter's context; a bare context inside apply would
                        // resolve to the TextView's. A null order id is sent as 0.
                        ConfirmRefundDialog(this@RefundRecordAdapter.context) {
                            onRefundClick(item.id ?: 0)
                        }.show()
                    }
                }
            }

            1 -> { // 退款审核中
                button.apply {
                    text = "退款审核中"
                    setTextColor(Color.parseColor("#B3B3B3"))
                    setBackgroundResource(R.drawable.bg_refund_btn_disabled)
                    isEnabled = false
                }
            }

            2 -> { // 已退款
                button.apply {
                    text = "已退款"
                    setTextColor(Color.parseColor("#B3B3B3"))
                    setBackgroundResource(R.drawable.bg_refund_btn_disabled)
                    isEnabled = false
                }
            }

            3 -> { // 已驳回
                button.apply {
                    text = "已驳回"
                    setTextColor(Color.parseColor("#B3B3B3"))
                    setBackgroundResource(R.drawable.bg_refund_btn_disabled)
                    isEnabled = false
                }
            }
        }
    }
}
