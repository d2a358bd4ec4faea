/*
 * Holds one message package decoded from JSON through the SerializedName keys, and can be passed
 * between Android components as a Parcelable. The parcel constructor must read the fields in
 * exactly the order writeToParcel writes them: id, showName, duration, subscribePrice.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessagePackageInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("show_name")
    val showName: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("subscribe_price")
    val subscribePrice: String
) : Serializable, Parcelable {
    /**
     * Both string reads are asserted non-null, so a parcel that holds a null string in either slot
     * throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(showName)
        parcel.writeInt(duration)
        parcel.writeString(subscribePrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessagePackageInfo> {
        override fun createFromParcel(parcel: Parcel): MessagePackageInfo {
            return MessagePackageInfo(parcel)
        }

        override fun newArray(size: Int): Array<MessagePackageInfo?> {
            return arrayOfNulls(size)
        }
    }

}
