/*
 * Describes one suggested direction with its advice, action, a nullable reply and a list of
 * limitations.
 */
package com.bradevel.garvevex.data.chatanalysis

data class SummaryNextStep(
    val directionId: String,
    val label: String,
    val adviceTitle: String,
    val explanation: String,
    val action: String,
    val reply: String?,
    val limitations: List<String>
)
