package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * An emotion tutor of the tutor list. ex_tutor_id is the tutor's id in the WeChat mini program the
 * row opens; consult_times is how often the tutor was consulted.
 */
data class Tutor(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("ex_tutor_id")
    val exTutorId: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("good_at")
    val goodAt: String? = null,
    @SerializedName("consult_times")
    val consultTimes: Int = 0,
    @SerializedName("categories")
    val categories: List<Category>? = null,
)
