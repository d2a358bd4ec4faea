package com.bradevel.garvevex.model.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An order as created and queried. status: 0 created, 1 paying, above 1 paid (callers treat any
 * status > 1 as paid).
 */
@Parcelize
data class Order(
    @SerializedName("order_sn")
    val orderSn: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("package_id")
    val packageId: Int? = null,
    @SerializedName("payfor")
    val payfor: Int? = null,
    @SerializedName("amount")
    val amount: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
) : Parcelable
