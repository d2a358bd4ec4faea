/*
 * Holds a login response, made of token data plus a regular account and a visitor account, each an
 * AccountBean, and carries it through a Parcel. Strings go through writeString, which accepts
 * null. Nullable Boolean, Int and AccountBean fields get a 0/1 presence int in front, and the
 * Parcel constructor reads in the same order. userInfo picks which of the two accounts callers
 * treat as current.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserBean(
        /**
         * access_token
         */
        @SerializedName("access_token")
        val accessToken: String?,
        /**
         * account 当前账户信息
         */
        @SerializedName("account")
        var accountBean: AccountBean?,
        /**
         *  过期时间
         */
        @SerializedName("expired_at")
        val expiredAt: String?,
        /**
         * recently_register
         */
        @SerializedName("recently_register")
        val recentlyRegister: Boolean?,
        /**
         * login_type
         */
        @SerializedName("login_type")
        val loginType: Int?,
        /**
         * token_type token类型
         */
        @SerializedName("token_type")
        val tokenType: String?,
        /**
         * 游客
         */
        @SerializedName("visitor")
        var visitor: AccountBean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UserBean> {
        override fun createFromParcel(parcel: Parcel): UserBean {
            return UserBean(parcel)
        }

        override fun newArray(size: Int): Array<UserBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A presence int of 0 gives null. For recentlyRegister, a present value is a second int, where
     * nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else AccountBean.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else AccountBean.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        if (accountBean == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The !! is needed because accountBean is a var, and Kotlin will not smart-cast a var
            // after a null check.
            accountBean!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(expiredAt)
        if (recentlyRegister == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (recentlyRegister) 1 else 0)
        }
        if (loginType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(loginType)
        }
        parcel.writeString(tokenType)
        if (visitor == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            visitor!!.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 根据获取是否正式账号
     */
    val userInfo: AccountBean? get() {
        // Returns accountBean when isFormal() is true or no visitor exists, and visitor otherwise.
        // For example, a null accountBean with a visitor set gives visitor, and both null gives
        // null.
        return if (accountBean?.isFormal() == true || visitor == null) accountBean else visitor
    }
}
