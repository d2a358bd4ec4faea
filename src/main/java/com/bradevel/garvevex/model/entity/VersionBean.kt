/*
 * Describes one version entry from the update JSON (text and HTML description, download link,
 * flags) and is nested inside UpdateBean's parcel stream. Nullable Boolean and Int fields are
 * written as a presence int followed by the value. Strings use writeString, which accepts null,
 * and forceUpdate is a plain 0/1 int.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VersionBean(
        /**
         * apple_h5_pay_enable
         */
        @SerializedName("apple_h5_pay_enable")
        val appleH5PayEnable: Boolean?,
        /**
         * describe 版本描述
         */
        @SerializedName("describe")
        val describe: String?,
        /**
         * describe_html 版本描述html
         */
        @SerializedName("describe_html")
        val describeHtml: String?,
        /**
         * download_url
         */
        @SerializedName("download_url")
        val downloadUrl: String?,
        /**
         * force_update 强制升级
         */
        @SerializedName("force_update")
        val forceUpdate: Boolean,
        /**
         * online
         */
        @SerializedName("online")
        val online: Int?,
        /**
         * version 版本信息
         */
        @SerializedName("version")
        val version: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<VersionBean> {
        override fun createFromParcel(parcel: Parcel): VersionBean {
            return VersionBean(parcel)
        }

        override fun newArray(size: Int): Array<VersionBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Follows writeToParcel's order. Because UpdateBean reads this bean inline, a mismatch here
     * also corrupts the UpdateBean fields that come after it.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (appleH5PayEnable == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (appleH5PayEnable) 1 else 0)
        }
        parcel.writeString(describe)
        parcel.writeString(describeHtml)
        parcel.writeString(downloadUrl)
        parcel.writeInt(if (forceUpdate) 1 else 0)
        // Here online is an Int, not a Boolean, so its raw value is stored after the presence
        // marker; for example, 2 is written as 1 then 2.
        if (online == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(online)
        }
        parcel.writeString(version)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
