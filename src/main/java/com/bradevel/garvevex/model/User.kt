/*
 * Holds a user's VIP fields as Gson parses them from JSON, and makes them Parcelable. Each of the
 * two nullable Ints is written as a 0 or 1 presence flag plus the value when present, and the
 * expiry string goes through writeString. createFromParcel reads the fields back in the same
 * order, so the two methods must stay aligned.
 */
package com.bradevel.garvevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("member_vip")
    val memberVip : Int?,
    @SerializedName("perpetual_vip")
    val perpetualVip : Int?,
    @SerializedName("vip_expired_at")
    val vipExpiredAt : String?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (memberVip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberVip)
        }
        if (perpetualVip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(perpetualVip)
        }
        // No flag is needed here, because Parcel.writeString records null and readString returns
        // it.
        parcel.writeString(vipExpiredAt)
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // For example, User(null, 1, null) is written as 0, then 1,1, then a null string, and
            // it is read back as the same three values.
            return User(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
