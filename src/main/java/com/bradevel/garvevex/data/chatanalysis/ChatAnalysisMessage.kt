/*
 * One message in an analysed chat, with its speaker role and optional interpretation, emotion and
 * intent.
 */
package com.bradevel.garvevex.data.chatanalysis

/**
 * Only messageId, speakerRole and content are required.
 */
data class ChatAnalysisMessage(
    val messageId: String,
    val speakerRole: String,
    val content: String,
    val sentAt: String? = null,
    val interpretationTitle: String? = null,
    val interpretationDescription: String? = null,
    val emotion: String? = null,
    val intent: String? = null
)
