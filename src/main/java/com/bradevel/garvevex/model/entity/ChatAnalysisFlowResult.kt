/*
 * Pairs a message string with its flow data; neither field is nullable.
 */
package com.bradevel.garvevex.model.entity

data class ChatAnalysisFlowResult(
    val message: String,
    val data: ChatAnalysisFlowData
)
