/*
 * Holds a chat contact's details as Gson reads them from snake_case JSON keys, with Kotlin
 * defaults for every field, and works out the name the UI shows from the remark or the
 * ChatUserName list.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class ChatUserDetail(
    @SerializedName("id")
    val id: Long = 0L,

    @SerializedName("user_id")
    val userId: Long? = null,

    @SerializedName("relationship")
    val relationship: Int = 0,

    @SerializedName("remark_name")
    val remarkName: String? = null,

    @SerializedName("avatar")
    val avatar: String? = null,

    // 性别
    @SerializedName("gender")
    val gender: Int = 0,

    // 认识途径
    @SerializedName("meet_way")
    val meetWay: Int = 0,

    @SerializedName("expect_direction")
    val expectDirection: Int = 0,

    @SerializedName("get_analyses_count")
    val getAnalysesCount: Int = 0,

    @SerializedName("get_names")
    val getNames: List<ChatUserName> = emptyList()
) {
    // 界面显示名：备注优先，没有则取第一个非空的 get_names
    val displayName: String
        get() {
            // Trimming before the blank check means a remark of "  " becomes "" and falls through
            // to the name list.
            val remark = remarkName?.trim().orEmpty()
            if (remark.isNotBlank()) return remark
            // For names [null, " Ann "] this returns "Ann"; if no name is non-blank, it returns
            // "".
            return getNames.firstOrNull { !it.name.isNullOrBlank() }?.name?.trim().orEmpty()
        }
}
