/*
 * Wraps one page of chat analysis items together with the paging fields that come beside them in
 * the JSON.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * The defaults describe a single empty page: no data, page 1 of 1, total 0.
 */
data class ChatAnalysisListResponse(
    @SerializedName("data")
    val data: List<ChatAnalysisItem> = emptyList(),
    @SerializedName("current_page")
    val currentPage: Int = 1,
    @SerializedName("last_page")
    val lastPage: Int = 1,
    @SerializedName("per_page")
    val perPage: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
)
