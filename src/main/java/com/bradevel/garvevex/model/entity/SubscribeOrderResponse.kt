/*
 * Holds one subscription order record and lets Android pass it between components through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * Strings are written directly, while each nullable Int is preceded by a 0 or 1 marker. If either
 * side is reordered without the other, later fields are read into the wrong properties.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

data class SubscribeOrderResponse(
    val id: Int?,
    val package_name: String?,
    val created_at: String?,
    val expire_at: String?,
    val total_price: String?,
    val paid_gateway: Int?,
    val apply_refund_subscribe_order_status: Int?,
) :
    Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, an id of 5 writes 1 and then 5, while a null id writes only 0, so the
        // reader must check the marker before it reads the value.
        id?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(package_name)
        dest.writeString(created_at)
        dest.writeString(expire_at)
        dest.writeString(total_price)
        paid_gateway?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        apply_refund_subscribe_order_status?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscribeOrderResponse> {
        override fun createFromParcel(parcel: Parcel): SubscribeOrderResponse {
            // Nullable ints are written as a presence flag followed by the value
            return SubscribeOrderResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Creates an array of the requested size with every slot null, for Parcelable.Creator.
         */
        override fun newArray(size: Int): Array<SubscribeOrderResponse?> {
            return arrayOfNulls(size)
        }
    }
}
