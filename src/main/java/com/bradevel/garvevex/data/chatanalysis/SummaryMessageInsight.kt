/*
 * Links one message id to its status, emotion and intent strings.
 */
package com.bradevel.garvevex.data.chatanalysis

data class SummaryMessageInsight(
    val messageId: String,
    val status: String,
    val emotion: String,
    val intent: String
)
