/*
 * Wraps the JSON "visitor" object as a Parcelable AccountBean holder.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VisitorInfoBean(@SerializedName("visitor") val visitor: AccountBean) : Parcelable
