/*
 * Carries four optional integer checks for a refund request and passes them between Android
 * components as a Parcelable. writeToParcel and createFromParcel must keep the same field order
 * and flag-then-value layout, or every later read shifts.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * 申请退款校验参数实体类
 */
data class ApplyRefundResponse(
  val check_used_time: Int?,
  val check_refund_order: Int?,
  val check_refund_time: Int?,
  val check_account: Int?,
) : Serializable, Parcelable {

  // Each nullable field is written as a presence flag followed by its value
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Flag 0 means null with no value after it; flag 1 is followed by the value.
    if (check_used_time == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(check_used_time)
    }
    if (check_refund_order == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(check_refund_order)
    }
    if (check_refund_time == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(check_refund_time)
    }
    if (check_account == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(check_account)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ApplyRefundResponse> {
    override fun createFromParcel(parcel: Parcel): ApplyRefundResponse {
      // Arguments are evaluated left to right, matching the write order: flag 1 then 5 reads as 5,
      // and a lone 0 reads as null.
      return ApplyRefundResponse(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
      )
    }

    override fun newArray(size: Int): Array<ApplyRefundResponse?> {
      return arrayOfNulls(size)
    }
  }
}
