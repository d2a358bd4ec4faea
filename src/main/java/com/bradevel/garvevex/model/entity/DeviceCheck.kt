/*
 * Gson-mapped result with a required isNew flag and an optional hwBtn.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class DeviceCheck(
    @SerializedName("is_new") val isNew: Boolean,
    @SerializedName("hwBtn") val hwBtn: Boolean? = null
)
