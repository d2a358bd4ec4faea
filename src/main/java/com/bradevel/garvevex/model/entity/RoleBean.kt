/*
 * Role record that Gson fills from JSON, that travels in Android Parcels, and that serves as a
 * multi-type list item through itemType. writeToParcel and the Parcel constructor must stay in
 * lockstep: both handle fields in declaration order, strings directly and nullable ints behind a
 * presence flag. Adding, removing or reordering a field means changing both sides the same way, or
 * every later read lands on the wrong value. CREATOR is the entry point the platform uses to
 * rebuild instances.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys missing from the JSON then keep 0 or the empty string, while an explicit JSON null still
 * sets the field to null.
 */
data class RoleBean(
    @SerializedName("add_status")
    var addStatus: Int? = 0,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("category_id")
    var categoryId: Int? = 0,
    @SerializedName("category_name")
    var categoryName: String? = "",
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("emoticons")
    var emoticons: String? = "",
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("is_default")
    var isDefault: Int? = 0,
    @SerializedName("isHot")
    var isHot: Int? = 0,
    @SerializedName("times")
    var times: String? = "",
    @SerializedName("is_new")
    var isNew: Int? = 0,
    @SerializedName("is_vip")
    var isVip: Int? = 0,
    @SerializedName("label")
    var label: String? = "",
    override val itemType: Int = 0
) : Parcelable, MultiItemEntity {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    /**
     * Each nullable Int is written as 0 for null, or as 1 followed by the value, so addStatus = 5
     * writes 1 then 5 and null writes only 0, matching the constructor's reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        addStatus.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // writeString records null itself, so strings need no separate flag.
        parcel.writeString(avatar)
        categoryId.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(categoryName)
        parcel.writeString(desc)
        parcel.writeString(emoticons)
        id.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        isDefault.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        isHot.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(times)
        isNew.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        isVip.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(label)
        // itemType cannot be null, so it goes out bare and is read back with a plain readInt as
        // the last value.
        parcel.writeInt(itemType)
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoleBean> {
        override fun createFromParcel(parcel: Parcel): RoleBean {
            return RoleBean(parcel)
        }

        override fun newArray(size: Int): Array<RoleBean?> {
            return arrayOfNulls(size)
        }
    }
}
