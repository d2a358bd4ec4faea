/*
 * Carries a Gson-read, Parcelable theme package offer with backgrounds, titles, end time, VIP
 * package and payment settings, plus helpers that read the method list and payPolicy to decide
 * which payment options apply.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bradevel.garvevex.model.PayMethod
import com.bradevel.garvevex.model.Vip
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipThemePackageBean(
    @SerializedName("bg_1") var bg1: String? = null,
    @SerializedName("bg_2") var bg2: String? = null,
    @SerializedName("bg_3") var bg3: String? = null,
    @SerializedName("end_at") var endAt: Long? = null,
    @SerializedName("sub_title") var subTitle: String? = null,
    @SerializedName("theme_activity_id") var themeActivityId: Int? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("price_title") var priceTitle: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("paid_gateway") var paidGateway: Int? = null,
    @SerializedName("package") var vipBean: Vip? = null,
    val method: List<PayMethod>? = null,
    @SerializedName("float_url") val floatUrl: String? = null,
    /** 支付策略：0 强制微信 */
    @SerializedName("pay_policy") val payPolicy: Int,
) : Parcelable {

    fun useDefaultPay(): Boolean {
        return method.isNullOrEmpty()
    }

    /**
     * Returns payPolicy unchanged; forceWechat below treats 0 as forced WeChat.
     */
    fun defaultPayMethod(): Int {
        return payPolicy
    }

    /**
     * A missing or empty method list never closes WeChat; otherwise WeChat is closed only if no
     * entry passes isWechat(), e.g. a list holding only an Ali entry gives true.
     */
    fun isCloseWechat(): Boolean {
        return if (method.isNullOrEmpty()) false else !method.any { it.isWechat() }
    }

    /**
     * Same rule through isAli(), so with no list both checks return false.
     */
    fun isCloseAli(): Boolean {
        return if (method.isNullOrEmpty()) false else !method.any { it.isAli() }
    }

    fun forceWechat() = payPolicy == 0
}
