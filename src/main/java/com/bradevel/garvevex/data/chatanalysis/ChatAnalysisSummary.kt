package com.bradevel.garvevex.data.chatanalysis

/**
 * Parsed summary of a chat analysis, keyed by analysisId.
 */
data class ChatAnalysisSummary(
    val id: Long = 0L,
    val analysisId: Long,
    val coreConclusion: String = "",
    val coreConclusionExplanation: String = "",
    val attitudeScore: Int = 0,
    val attitudeRubricVersion: String = "",
    val attitudeDescription: String = "",
    val findings: List<SummaryFinding> = emptyList(),
    val nextSteps: List<SummaryNextStep> = emptyList(),
    val messageInsights: List<SummaryMessageInsight> = emptyList(),
)
