/*
 * Parcels a banner as one Gson JSON string and rebuilds it with Gson, so writeToParcel and
 * createFromParcel must stay in step.
 */
package com.bradevel.garvevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A banner of the purchasing page: its cover image and where a tap leads.
 */
data class BannerBean(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("img_url") val imgUrl: String? = null,
    @SerializedName("url") val url: String? = null,
) : Parcelable {

    /**
     * Every field Gson serializes travels in that single string, including fields added later.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerBean> {
        override fun createFromParcel(parcel: Parcel): BannerBean =
            Gson().fromJson(parcel.readString(), BannerBean::class.java)

        override fun newArray(size: Int): Array<BannerBean?> = arrayOfNulls(size)
    }
}
