/*
 * A preset entry parsed by Gson, whose name is taken from the JSON key show_name or label.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class SuperWordingPresetBean(
    val id: Int,
    @SerializedName(value = "show_name", alternate = ["label"])
    val name: String,
)
