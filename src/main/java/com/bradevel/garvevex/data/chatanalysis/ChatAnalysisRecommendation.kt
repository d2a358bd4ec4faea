package com.bradevel.garvevex.data.chatanalysis

/**
 * 聊天分析回复推荐。
 */
data class ChatAnalysisRecommendation(
    val tabName: String,
    val title: String,
    val description: String,
    val reply: String,
    val action: String = "",
    val limitations: List<String> = emptyList()
)
