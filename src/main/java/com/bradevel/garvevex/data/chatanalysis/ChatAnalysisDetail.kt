/*
 * Holds one analysed chat record for display: the messages with their readings, a summary, an
 * attitude score with its explanation, counts, findings and recommendations. Flags record whether
 * a short or full summary exists and whether the record came from image analysis.
 */
package com.bradevel.garvevex.data.chatanalysis

/**
 * messageCount is set on its own; nothing here ties it to messages.size or to the self and other
 * counts, which default to 0.
 */
data class ChatAnalysisDetail(
    val recordId: Long,
    val chatUserName: String,
    val chatUserId: Long? = null,
    val messages: List<ChatAnalysisMessage>,
    val summaryTitle: String,
    val summaryDescription: String,
    val attitudeScore: Int,
    val scoreExplanation: String,
    val messageCount: Int,
    val messageCountSelf: Int = 0,
    val messageCountOther: Int = 0,
    val durationText: String,
    val analyzedAt: String,
    val keyFindings: List<SummaryFinding>,
    val recommendations: List<ChatAnalysisRecommendation> = emptyList(),
    /** 是否已有小结摘要 */
    val hasSummary: Boolean = false,
    /** 是否已有完整总结 */
    val hasFullSummary: Boolean = false,
    val currentBackground: String = "",
    /** 是否来自图片分析记录 */
    val isImageSource: Boolean = false
)
