/*
 * Carries the integer status of a chat analysis, read from the status JSON key.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class ChatAnalysisStatus(
    @SerializedName("status")
    val status: Int = 0,
) {
    /**
     * This is true only when status equals 1, so the default 0 and any other value read as not
     * ready.
     */
    val isReady: Boolean
        get() = status == STATUS_READY

    companion object {
        const val STATUS_READY = 1
    }
}
