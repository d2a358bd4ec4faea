/*
 * Wraps a payment response: a pays string, an Order and the Pay parameters, all nullable and
 * Parcelable.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayBean(
    @SerializedName("pays")
    val pays: String?,
    @SerializedName("order")
    val order: Order?,
    @SerializedName("pay")
    val pay: Pay?
) : Parcelable
