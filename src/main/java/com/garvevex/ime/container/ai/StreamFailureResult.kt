/*
 * Reports a fixed failure message with both numeric codes set to -2.
 */
package com.garvevex.ime.container.ai

class StreamFailureResult(
    private val onSuccess: (String, Int, Int) -> Unit
) {
    suspend fun invoke() {
        onSuccess("回答失败,请重试", -2, -2)
    }
}
