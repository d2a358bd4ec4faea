/*
 * Reports an empty answer with both numeric codes set to -1.
 */
package com.garvevex.ime.container.ai

class StreamEmptyResult(
    private val onSuccess: (String, Int, Int) -> Unit
) {
    suspend fun invoke() {
        onSuccess("", -1, -1)
    }
}
