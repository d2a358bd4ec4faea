/*
 * Holds a single id-to-name pair in memory, so remembering a new analysis replaces the previous
 * pair and lookups for any other id return null.
 */
package com.bradevel.garvevex.chatanalysis

/**
 * 记住某次聊天分析所选聊天对象的显示名（内存）。
 */
object ChatAnalysisSelectedChatName {
    @Volatile
    private var chatAnalysisId: Long = 0L

    @Volatile
    private var name: String = ""

    fun remember(chatAnalysisId: Long, name: String) {
        // Non-positive ids and blank names are ignored, which leaves the earlier pair intact.
        if (chatAnalysisId <= 0L) return
        val normalized = name.trim()
        if (normalized.isEmpty()) return
        this.chatAnalysisId = chatAnalysisId
        this.name = normalized
    }

    fun get(chatAnalysisId: Long): String? {
        if (chatAnalysisId <= 0L) return null
        if (chatAnalysisId != this.chatAnalysisId) return null
        val n = name
        return n.ifEmpty { null }
    }
}
