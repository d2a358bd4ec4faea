/*
 * Carries an update-check response that Gson builds from snake_case JSON keys, and lets it pass
 * between Android components as a Parcelable. Four flags are written as 0/1 ints, then each
 * optional VersionBean with a presence int in front, then the last flag. The Parcel constructor
 * must read them back in exactly that order.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UpdateBean(
        /**
         * force_upgradable 强制升级
         */
        @SerializedName("force_upgradable")
        val forceUpgradable: Boolean,
        /**
         * fucking
         */
        @SerializedName("fucking")
        val fucking: Boolean,
        /**
         * online
         */
        @SerializedName("online")
        val online: Boolean,
        /**
         * enable 版本有效
         */
        @SerializedName("enable")
        val enable: Boolean,
        /**
         * version 版本信息
         */
        @SerializedName("version")
        val versionBean: VersionBean?,
        /**
         * current_version 当前版本
         */
        @SerializedName("current_version")
        val currentVersionBean: VersionBean?,
        /**
         * upgradable 可升级
         */
        @SerializedName("upgradable")
        val upgradable: Boolean) : Parcelable {
    /**
     * It is named CREATOR so the Android framework can find it when unparcelling, and each call
     * goes to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UpdateBean> {
        override fun createFromParcel(parcel: Parcel): UpdateBean {
            return UpdateBean(parcel)
        }

        override fun newArray(size: Int): Array<UpdateBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. A presence int of 0 gives null;
     * otherwise the nested VersionBean is read inline from the same parcel position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else VersionBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else VersionBean.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (forceUpgradable) 1 else 0)
        parcel.writeInt(if (fucking) 1 else 0)
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeInt(if (enable) 1 else 0)
        // The presence marker 1 comes before the nested bean's own fields. Moving any write here
        // without moving the matching read shifts every later field.
        if (versionBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            versionBean.writeToParcel(parcel, flags)
        }
        if (currentVersionBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            currentVersionBean.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (upgradable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
