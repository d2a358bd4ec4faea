/*
 * Holds one past billing record and makes it Parcelable so it can be passed through a Parcel.
 * writeToParcel and createFromParcel must handle the nine fields in the same order. Strings are
 * written directly, while the three nullable Int fields use a presence flag: 0 for null, or 1
 * followed by the value.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

/*
* 历史账单
* */
data class SubscribeListResponse(
    val name: String?,
    val pay_type: Int?,
    val receipt_status: Int?,
    val created_at: String?,
    val day: Int?,
    val next_pay_time: String?,
    val subscribe_price: String?,
    val expire_time: String?,
    val cancel_time: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // nullable ints are written as a presence flag followed by the value
        if (pay_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pay_type)
        }
        if (receipt_status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(receipt_status)
        }
        dest.writeString(created_at)
        if (day == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(day)
        }
        dest.writeString(next_pay_time)
        dest.writeString(subscribe_price)
        dest.writeString(expire_time)
        dest.writeString(cancel_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeListResponse> {
        override fun createFromParcel(parcel: Parcel): SubscribeListResponse {
            // Each readInt() == 0 check consumes the presence flag, and the value is read only
            // when the flag is nonzero. For pay_type = 3 the parcel holds 1 then 3, and for a null
            // pay_type it holds just 0.
            return SubscribeListResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubscribeListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
