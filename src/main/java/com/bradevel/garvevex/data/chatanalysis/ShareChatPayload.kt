/*
 * Carries what the share-image renderer needs; a contentWidthPx of zero or less falls back to the
 * screen width.
 */
package com.bradevel.garvevex.data.chatanalysis

data class ShareChatPayload(
    val chatUserName: String,
    val messages: List<ChatAnalysisMessage>,
    val myAvatarUrl: String = "",
    val otherAvatarUrl: String = "",
    val contentWidthPx: Int = 0,
    val refineTimeLabels: Boolean = false
)
