/*
 * Category grouping from JSON: a name, an id and its list of RoleBean entries.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class RoleClassifyBean(
    @SerializedName("category_name")
    var categoryName: String? = "",
    @SerializedName("data")
    var `data`: ArrayList<RoleBean>? = arrayListOf(),
    @SerializedName("id")
    var id: Int = 0
)
