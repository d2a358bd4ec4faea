/*
 * Holds one discount or purchase offer parsed from JSON by Gson and lets it travel between Android
 * components as a Parcelable. Gson fills the properties by their serialized keys. writeToParcel
 * flattens them into a Parcel in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep those defaults, while the
 * nullable types still accept explicit nulls.
 */
data class DiscountBean(
    @SerializedName("activity_end_at")
    var activityEndAt: String? = "",
    @SerializedName("apple_iap_id")
    var appleIapId: String? = "",
    @SerializedName("avg_price")
    var avgPrice: String? = "",
    @SerializedName("avg_txt")
    var avgTxt: String? = "",
    @SerializedName("describe")
    var describe: String? = "",
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("activity_type")
    var activityType: Int? = 0,
    @SerializedName("is_subscribe")
    var isSubscribe: Int? = 0,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("original_price")
    var originalPrice: String? = "",
    @SerializedName("price")
    var price: String? = "",
    @SerializedName("rec_text")
    var recText: String? = "",
    @SerializedName("show_name")
    var showName: String? = "",
    @SerializedName("subscribe_price")
    var subscribePrice: String? = "",
    @SerializedName("subscription")
    var subscription: String? = "",
    @SerializedName("tag_name")
    var tagName: String? = "",
    @SerializedName("user_vip_expired_at")
    var userVipExpiredAt: String? = "",
    @SerializedName("user_vip_expired_tips")
    var userVipExpiredTips: String? = ""
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: five strings, three flagged ints, then ten strings.
     * Reordering one side without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {}

    /**
     * No file descriptors are written, so no special content bits are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityEndAt)
        parcel.writeString(appleIapId)
        parcel.writeString(avgPrice)
        parcel.writeString(avgTxt)
        parcel.writeString(describe)
        // A presence flag precedes each nullable Int. For example, id = 7 writes 1 then 7, while a
        // null id writes only 0.
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (activityType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(activityType!!)
        }
        if (isSubscribe == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(isSubscribe!!)
        }

        parcel.writeString(name)
        parcel.writeString(originalPrice)
        parcel.writeString(price)
        parcel.writeString(recText)
        parcel.writeString(showName)
        parcel.writeString(subscribePrice)
        parcel.writeString(subscription)
        parcel.writeString(tagName)
        parcel.writeString(userVipExpiredAt)
        parcel.writeString(userVipExpiredTips)
    }

    /**
     * Android finds this CREATOR companion to rebuild instances, and createFromParcel delegates to
     * the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<DiscountBean> {
        override fun createFromParcel(parcel: Parcel): DiscountBean {
            return DiscountBean(parcel)
        }

        /**
         * Returns an array of null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<DiscountBean?> {
            return arrayOfNulls(size)
        }
    }
}
