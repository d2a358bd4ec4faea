/*
 * Describes one message record decoded from JSON, with an optional nested package and two
 * client-side fields, time and isUnread, that have no SerializedName key. Parcel reading and
 * writing mirror each other field by field. The nested package is framed by an int flag so that a
 * null package survives the round trip. getShowTime and isMessageUnread derive display values from
 * createdAt and readStatus.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MessageRecord(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("user_id")
        val userId: Long = 0,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("title")
        val title: String? = null,
        /*消息内容*/
        @SerializedName("content")
        val content: String? = null,
        /*支付类型*/
        @SerializedName("pay_type")
        val payType: String? = null,
        @SerializedName("model_id")
        val modelId: Int = 0,
        @SerializedName("package_id")
        val packageId: Int = 0,
        @SerializedName("read_status")
        var readStatus: Int = 0,
        @SerializedName("push_status")
        val pushStatus: Int = 0,
        /*创建时间*/
        @SerializedName("created_at")
        val createdAt: String? = null,
        @SerializedName("updated_at")
        val updatedAt: String? = null,
        @SerializedName("next_post_time")
        val nextPostTime: String? = null,
        @SerializedName("get_package")
        val getPackage: MessagePackageInfo? = null,
        var time: String = "",
        var isUnread: Boolean = false
) : Serializable, Parcelable {
    /**
     * Reads in the same order that writeToParcel writes, so changing either side alone shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // a leading 0/1 flag marks whether the package follows
        if (parcel.readInt() == 0) null else MessagePackageInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    fun getShowTime(): String {
        // Returns the part of createdAt before its first space, for example "A B" gives "A"; with
        // no space it returns the whole string, and null gives an empty string.
        return  if (createdAt==null) "" else createdAt.substringBefore(" ")
    }

    fun isMessageUnread(): Boolean {
        // Only a readStatus of 0 counts as unread, and any other value counts as read; the
        // separate isUnread field plays no part in this.
        return readStatus.equals(0)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(userId)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(payType)
        parcel.writeInt(modelId)
        parcel.writeInt(packageId)
        parcel.writeInt(readStatus)
        parcel.writeInt(pushStatus)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(nextPostTime)
        // Writes 0 for a missing package, or 1 followed by the package's own fields, which matches
        // the flag check in the parcel constructor.
        if (getPackage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            getPackage.writeToParcel(parcel, flags)
        }
        // The reading side asserts time with !!, and isUnread goes in as 1 or 0 and is read back
        // as nonzero.
        parcel.writeString(time)
        parcel.writeInt(if (isUnread) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageRecord> {
        override fun createFromParcel(parcel: Parcel): MessageRecord {
            return MessageRecord(parcel)
        }

        override fun newArray(size: Int): Array<MessageRecord?> {
            return arrayOfNulls(size)
        }
    }

}
