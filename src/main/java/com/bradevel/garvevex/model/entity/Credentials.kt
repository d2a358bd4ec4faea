/*
 * Holds an access key id, secret, expiration and security token, which Gson maps from capitalized
 * JSON keys. It is made Parcelable by hand, so it can be passed through an Intent or Bundle as
 * four strings written and read in a fixed order.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Credentials(
    @SerializedName("AccessKeyId")
    var accessKeyId: String? = null,
    @SerializedName("AccessKeySecret")
    var accessKeySecret: String? = null,
    @SerializedName("Expiration")
    var expiration: String? = null,
    @SerializedName("SecurityToken")
    var securityToken: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Credentials> = object : Parcelable.Creator<Credentials> {
            // This reads the strings in the same order writeToParcel writes them. Reordering
            // either side would shift the values, for example putting the key id into
            // accessKeySecret.
            override fun createFromParcel(parcel: Parcel) = Credentials(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Credentials?>(size)
        }
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(accessKeyId)
        writeString(accessKeySecret)
        writeString(expiration)
        writeString(securityToken)
    }
}
