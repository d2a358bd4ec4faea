package com.bradevel.garvevex.data.chatanalysis

/**
 * 聊天分析任务的运行结果。
 */
data class ChatAnalysisRunResult(
    val chatAnalysisId: Long,
    val chatUserId: Long? = null,
    val chatUserImg: String? = null,
    val status: Int = 0,
    val formatMessages: String? = null
)
