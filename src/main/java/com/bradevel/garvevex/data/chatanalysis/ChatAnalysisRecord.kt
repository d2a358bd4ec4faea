package com.bradevel.garvevex.data.chatanalysis

/**
 * 聊天分析历史记录。
 */
data class ChatAnalysisRecord(
    val id: Long,
    val chatUserName: String,
    val chatUserId: Long?,
    val type: String,
    val messageCount: Int,
    val lastMessage: String,
    val analyzedAt: String?,
    val isExample: Boolean = false,
    val avatarUrl: String? = null,
    val hasRemoteMessages: Boolean = true
)
