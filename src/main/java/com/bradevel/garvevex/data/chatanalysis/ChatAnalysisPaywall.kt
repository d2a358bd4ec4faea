/*
 * Carries the analysis id and the message to show when a paywall blocks an analysis.
 */
package com.bradevel.garvevex.data.chatanalysis

data class ChatAnalysisPaywall(
    val chatAnalysisId: Long,
    val message: String,
    val seq: Long = 0L
)
