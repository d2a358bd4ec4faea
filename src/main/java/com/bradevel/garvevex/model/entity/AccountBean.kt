package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * An account as the server sends it, for a formal account ("account") and for a visitor
 * ("visitor") alike. gander: 0 female, 1 male. member_vip: 0 none, 1 member until
 * vip_expired_at ("yyyy-MM-dd HH:mm:ss"), 2 permanent member. guset: 1 for a visitor, 0 for a
 * formal account.
 */
data class AccountBean(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("member_id")
    var memberId: String? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("gander")
    var gander: Int? = null,
    @SerializedName("birthday")
    var birthday: String? = null,
    @SerializedName("job")
    var job: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("avatar_url_v2")
    var avatarUrlV2: String? = null,
    @SerializedName("chat_style")
    var chatStyle: Int? = null,
    @SerializedName("mynames")
    var mynames: ArrayList<String>? = null,
    @SerializedName("intimacy")
    var intimacy: Int? = null,
    @SerializedName("intimacy_recommend")
    var intimacyRecommend: Int? = null,
    @SerializedName("skin_id")
    var skinId: Int? = null,
    @SerializedName("is_guided")
    var isGuided: Int? = null,
    @SerializedName("is_wl_new_user")
    var isWlNewUser: Boolean? = null,
    @SerializedName("guset")
    var guset: Int? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("wechat_bound")
    var wechatBound: Boolean? = null,
    @SerializedName("member_vip")
    var memberVip: Int? = null,
    @SerializedName("vip_expired_at")
    var vipExpiredAt: String? = null,
    @SerializedName("is_vip_keyboard")
    private var vipKeyboard: Int? = null,
) : Parcelable {

    /** The avatar to show: the one the user set in the app, else the account avatar. */
    val displayAvatar: String?
        get() = avatarUrlV2?.takeIf { it.isNotBlank() } ?: avatarUrl

    /** The keyboard in use is VIP-only. */
    val isVipKeyboard: Boolean
        @JvmName("vipKeyboardFlag")
        get() = vipKeyboard == 1

    fun isVipKeyboard(): Boolean = vipKeyboard == 1

    /** A formal (registered) account, not a visitor. */
    fun isFormal(): Boolean = guset == 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccountBean> {
        override fun createFromParcel(parcel: Parcel): AccountBean =
            Gson().fromJson(parcel.readString(), AccountBean::class.java)

        override fun newArray(size: Int): Array<AccountBean?> = arrayOfNulls(size)
    }
}
