/*
 * Holds a payment option whose fields Gson fills by their JSON names, with helpers that read its
 * integer codes, and makes it Parcelable. Each nullable Int is written as a presence flag, 0 or 1,
 * followed by the value only when it is present. The Creator reads the same flag-then-value pairs
 * in the same field order, so writeToParcel and createFromParcel must change together.
 */
package com.bradevel.garvevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayMethod(
    @SerializedName("is_default")
    val isDefaultInt : Int? = null,
    @SerializedName("paid_gateway")
    val paidGateway : Int? = null,
    @SerializedName("pay_method")
    val payMethod : Int? = null,     // 0：微信  1：支付宝
) : Parcelable{
    /**
     * Returns true only for 1; null or any other number counts as not default.
     */
    fun isDefault() : Boolean {
        return isDefaultInt == 1
    }

    fun isWechat(): Boolean {
        return payMethod == 0
    }

    /**
     * When payMethod is null or any other code, both isWechat and isAli return false.
     */
    fun isAli() = payMethod == 1

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isDefaultInt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isDefaultInt)
        }
        if (paidGateway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paidGateway)
        }
        if (payMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payMethod)
        }
    }

    class Creator : Parcelable.Creator<PayMethod> {
        override fun createFromParcel(parcel: Parcel): PayMethod {
            // The argument order matches the write order. For example, PayMethod(1, null, 0) is
            // written as 1,1 then 0 then 1,0, and it is read back as the same three values.
            return PayMethod(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PayMethod?> {
            return arrayOfNulls(size)
        }
    }
}
