package com.bradevel.garvevex.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A VIP plan (goods item) of the purchasing pages. Prices are decimal strings as the server sends
 * them ("168" or "16.8"). subscribe_type 4 is an auto-renewing subscription (3 a plan priced per
 * month, shown with the monthly average). style 0 shows the average price line, other styles the
 * plain price. is_main 1 marks the plan selected by default; end_at (seconds) ends a time-limited
 * offer; form 1 is an activity (discount) plan; manner "0" shows prices with the ¥ sign.
 */
data class Vip(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("package_id") val packageId: Int? = null,
    @SerializedName("show_name") val showName: String? = null,
    @SerializedName("price") val price: String? = null,
    @SerializedName("original_price") val originalPrice: String? = null,
    @SerializedName("avg_price") val avgPrice: String? = null,
    @SerializedName("avg_txt") val avgTxt: String? = null,
    @SerializedName("diff_price") val diffPrice: String? = null,
    @SerializedName("reduce_percent") val reducePercent: String? = null,
    @SerializedName("reduce_discount") val reduceDiscount: String? = null,
    @SerializedName("rec_text") val recText: String? = null,
    @SerializedName("tag_name") val tagName: String? = null,
    @SerializedName("recommend_tag") val recommendTag: String? = null,
    @SerializedName("subscription") val subscription: String? = null,
    @SerializedName("activity_pay_btn_desc") val activityPayBtnDesc: String? = null,
    @SerializedName("is_main") private val main: Int? = null,
    @SerializedName("style") val style: Int? = null,
    @SerializedName("manner") val manner: String? = null,
    @SerializedName("form") val form: Int? = null,
    @SerializedName("subscribe_type") val subscribeType: Int? = null,
    @SerializedName("end_at") val endAt: Long? = null,
) : Parcelable {

    /** 1 for the plan selected by default. */
    val isMain: Int
        @JvmName("mainFlag")
        get() = main ?: 0

    fun isMain(): Int = main ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Vip> {
        override fun createFromParcel(parcel: Parcel): Vip =
            Gson().fromJson(parcel.readString(), Vip::class.java)

        override fun newArray(size: Int): Array<Vip?> = arrayOfNulls(size)
    }
}
