/*
 * Holds one page of records with paging counters.
 */
package com.bradevel.garvevex.data.chatanalysis

/**
 * 历史聊天记录分页结果。
 */
data class ChatAnalysisRecordPage(
    val records: List<ChatAnalysisRecord> = emptyList(),
    val currentPage: Int = 1,
    val lastPage: Int = 1,
    val total: Int = 0
) {
    /**
     * Page 2 of 3 gives true; 3 of 3 gives false.
     */
    val hasMore: Boolean
        get() = currentPage < lastPage
}
