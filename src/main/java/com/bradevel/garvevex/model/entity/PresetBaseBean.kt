/*
 * Describes a preset item parsed from JSON, plus an isCheck selection flag. The overrides make
 * instances with the same id equal, whatever their label, text or selection.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PresetBaseBean(
    @SerializedName("admin_name")
    var adminName: String? = "",
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("isHot")
    var isHot: Int? = 0,
    @SerializedName("label")
    var label: String? = "",
    var isCheck: Boolean = false,
    @SerializedName("emoticons")
    var emoticons: String? = "",
    @SerializedName("user_name")
    var userName: String? = "",
) : Parcelable {
    // Equality and hash are based on id only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PresetBaseBean

        // Two beans whose ids are both null count as equal.
        return this.id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes like id 0, so equal ids always give equal hashes.
        return this.id ?: 0
    }
}
