/*
 * Carries raw chat messages or image URIs for a new analysis; any image URI makes it an image
 * payload.
 */
package com.bradevel.garvevex.data.chatanalysis

data class ChatAnalysisCreatePayload(
    val messages: List<String> = emptyList(),
    val imageUris: List<String> = emptyList(),
    val chatUserId: Long? = null,
) {
    val isEmpty: Boolean
        get() = messages.isEmpty() && imageUris.isEmpty()

    val isImage: Boolean
        get() = imageUris.isNotEmpty()
}
