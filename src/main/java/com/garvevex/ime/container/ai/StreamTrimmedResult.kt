/*
 * Passes the trimmed text, the read value and a code of 0 to onSuccess.
 */
package com.garvevex.ime.container.ai

class StreamTrimmedResult(
    private val onSuccess: (String, Int, Int) -> Unit,
    private val joinToString: String,
    private val read: Int
) {
    suspend fun invoke() {
        onSuccess(joinToString.trim(), read, 0)
    }
}
