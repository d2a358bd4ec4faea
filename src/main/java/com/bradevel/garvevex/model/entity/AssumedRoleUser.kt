/*
 * Carries an arn and an assumed role id, filled from JSON by Gson, and passes them between Android
 * components as a Parcelable.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AssumedRoleUser(

	@field:SerializedName("Arn")
	var arn: String? = null,

	@field:SerializedName("AssumedRoleId")
	var assumedRoleId: String? = null
): Parcelable {

	/**
	 * Writes the two strings in field order, and createFromParcel reads them back in that same
	 * order, so the two methods must change together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(arn)
		dest.writeString(assumedRoleId)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<AssumedRoleUser> {
		override fun createFromParcel(parcel: Parcel): AssumedRoleUser {
			return AssumedRoleUser(parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<AssumedRoleUser?> {
			return arrayOfNulls(size)
		}
	}
}
