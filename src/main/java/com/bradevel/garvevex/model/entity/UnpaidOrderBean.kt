package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.model.PayMethod
import com.bradevel.garvevex.model.Vip
import com.google.gson.annotations.SerializedName

/**
 * The user's latest unpaid order (home page strip and dialog): the plan, the time it was created
 * (the offer runs out a while after it), and the payment it can be finished with — a WeChat pay
 * request (pay) or an Alipay order string (pays). method lists the pay methods still open, with
 * pay_policy as the fallback default (0 WeChat, 1 Alipay), as on the purchasing page.
 */
data class UnpaidOrder(
    @SerializedName("order_sn")
    val orderSn: String? = null,
    @SerializedName("created_at")
    val createAt: String? = null,
    @SerializedName("package_id")
    val packageId: Int? = null,
    @SerializedName("payfor")
    val payfor: Int = 0,
    @SerializedName("package")
    val vip: Vip? = null,
    @SerializedName("pays")
    val pays: String? = null,
    @SerializedName("pay")
    val pay: Pay? = null,
    @SerializedName("method")
    val method: List<PayMethod>? = null,
    @SerializedName("pay_policy")
    val payPolicy: Int? = null,
) {
    /** WeChat is not among the open pay methods (a listed set without WeChat). */
    val isCloseWechat: Boolean
        get() = !method.isNullOrEmpty() && method.none { it.isWechat() }

    val isCloseAli: Boolean
        get() = !method.isNullOrEmpty() && method.none { it.isAli() }

    /** The method marked default, else the pay policy, else WeChat (0). */
    fun defaultPayMethod(): Int =
        method?.firstOrNull { it.isDefault() }?.payMethod ?: payPolicy ?: 0
}
