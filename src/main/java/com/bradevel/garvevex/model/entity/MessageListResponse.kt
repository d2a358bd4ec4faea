/*
 * Gson maps one page of a paginated message list onto this class.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * With no no-arg constructor, Gson skips Kotlin's null checks, so a missing data key leaves the
 * list null and a missing number reads 0.
 */
data class MessageListResponse(
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("data")
    val data: List<MessageRecord>,
    @SerializedName("first_page_url")
    val firstPageUrl: String?,
    @SerializedName("from")
    val from: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("last_page_url")
    val lastPageUrl: String?,
    @SerializedName("next_page_url")
    val nextPageUrl: String?,
    @SerializedName("total")
    val total: Int,
)
