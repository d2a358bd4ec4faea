package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * A topic tag of a tutor.
 */
data class Category(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
)
