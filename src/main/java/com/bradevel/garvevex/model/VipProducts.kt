/*
 * Holds the VIP purchase payload that Gson fills from JSON, and lets it pass between Android
 * components as a Parcelable. The helper methods read the method list and payPolicy to decide
 * which payment options apply. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order: user, popVip, banner, vip, method, then payPolicy.
 */
package com.bradevel.garvevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VipProducts(
    @SerializedName("user") val user: User?,
    @SerializedName("pop_fix") val popVip: Vip?,
    @SerializedName("banners") val banner: List<BannerBean>?,
    @SerializedName("vip") val vip: List<Vip>?,
    @SerializedName("method") val method: List<PayMethod>?,
    @SerializedName("pay_policy") val payPolicy: Int //0仅支持微信
) : Parcelable {

    /**
     * True when method is null or empty, meaning there is no per-method list to choose from.
     */
    fun useDefaultPay(): Boolean {
        return method.isNullOrEmpty()
    }

    /**
     * Returns payPolicy unchanged; although the return type is Int?, it never yields null because
     * payPolicy is non-null.
     */
    fun defaultPayMethod(): Int? {
        return payPolicy
    }

    fun forceWechat(): Boolean {
        return payPolicy == 0
    }

    fun isCloseWechat(): Boolean {
        // An absent or empty list closes nothing, so the result is false. Otherwise WeChat counts
        // as closed when no entry reports isWechat. For example, a list holding only an Ali method
        // gives true here and false from isCloseAli.
        return if (method.isNullOrEmpty()) {
            false
        } else {
            return method.none { it.isWechat() }
        }
    }

    fun isCloseAli(): Boolean {
        // Same rule as isCloseWechat, but tests isAli instead.
        return if (method.isNullOrEmpty()) {
            false
        } else {
            return method.none { it.isAli() }
        }
    }

    // Each nullable field is preceded by a 0/1 presence flag; lists also carry their size
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }
        if (popVip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            popVip.writeToParcel(dest, flags)
        }
        if (banner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the items so the reader knows how many BannerBean records
            // to consume; vip and method below use the same layout.
            dest.writeInt(banner.size)
            for (bean in banner) {
                bean.writeToParcel(dest, flags)
            }
        }
        if (vip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vip.size)
            for (item in vip) {
                item.writeToParcel(dest, flags)
            }
        }
        if (method == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(method.size)
            for (item in method) {
                item.writeToParcel(dest, flags)
            }
        }
        // payPolicy is non-null, so it is written without a presence flag and must stay the last
        // value read.
        dest.writeInt(payPolicy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VipProducts> {
        override fun createFromParcel(parcel: Parcel): VipProducts {
            // Each read consumes the flag written for that field, and reading out of order would
            // shift every later value. For example, a banner flag of 1 followed by a size of 2
            // makes the loop below read exactly two BannerBean records.
            val user = if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            val popVip = if (parcel.readInt() == 0) null else Vip.CREATOR.createFromParcel(parcel)
            val banner = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<BannerBean>(size)
                for (i in 0 until size) {
                    list.add(BannerBean.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val vip = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Vip>(size)
                for (i in 0 until size) {
                    list.add(Vip.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val method = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<PayMethod>(size)
                for (i in 0 until size) {
                    list.add(PayMethod.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val payPolicy = parcel.readInt()
            return VipProducts(user, popVip, banner, vip, method, payPolicy)
        }

        override fun newArray(size: Int): Array<VipProducts?> {
            return arrayOfNulls(size)
        }
    }
}
