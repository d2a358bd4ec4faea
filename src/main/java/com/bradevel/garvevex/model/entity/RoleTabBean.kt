/*
 * Carries a category or tag entry that Gson fills from either "category_name" or "tag_name". It
 * can be passed through a Parcel and used as a multi-layout adapter item, with itemType defaulting
 * to 1.
 */
package com.bradevel.garvevex.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

// 角色标题数据
data class RoleTabBean(
    @SerializedName("category_name", alternate = ["tag_name"])
    var categoryName: String? = "",

    @SerializedName("id")
    var id: Int = 0,

    // 为用于 adapter 多布局使用的变量
    override val itemType: Int = 1
) : Parcelable, MultiItemEntity {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryName)
        dest.writeInt(id)
        dest.writeInt(itemType)
    }

    companion object CREATOR : Parcelable.Creator<RoleTabBean> {
        override fun createFromParcel(parcel: Parcel): RoleTabBean {
            // Reads values in the order writeToParcel wrote them: name, id, then itemType.
            // Changing the order on one side breaks the other.
            return RoleTabBean(parcel.readString(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<RoleTabBean?> {
            return arrayOfNulls(size)
        }
    }
}
