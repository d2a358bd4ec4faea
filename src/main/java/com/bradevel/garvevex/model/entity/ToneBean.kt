package com.bradevel.garvevex.model.entity

import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A role (tone) on the user's keyboard: the reply-helper roles and the super-wording roles. type
 * tells the two kinds apart when a keyboard list is saved ("id_type"). An id of -1 stands for the
 * "add" tile in the lists. is_vip 1 marks a VIP-only role. bh_sw 1 shows the tone in the keyboard's
 * reply mode (帮你回) and chs_sw 1 in its polish mode (超会说). itemType is the row kind in the
 * super-wording list (1 a role, 0 the add row, -1 the tips row); it is not sent by the server.
 */
@Parcelize
data class ToneBean(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("emoticons")
    val emoticons: String? = null,
    @SerializedName("is_vip")
    val isVip: Int? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("bh_sw")
    val bh_sw: Int = 0,
    @SerializedName("chs_sw")
    val chs_sw: Int = 0,
    @Transient
    override val itemType: Int = 1,
) : Parcelable, MultiItemEntity
