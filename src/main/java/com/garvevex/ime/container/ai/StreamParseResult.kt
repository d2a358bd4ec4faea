/*
 * Parses the joined text with Gson as a BaseResponse and passes its message and code to onSuccess.
 * Any parse exception reports the fixed failure message with -2 codes instead.
 */
package com.garvevex.ime.container.ai

import com.google.gson.Gson
import com.bradevel.garvevex.base.BaseResponse

class StreamParseResult(
    private val joinToString: String,
    private val onSuccess: (String, Int, Int) -> Unit
) {
    suspend fun invoke() {
        try {
            val response = Gson().fromJson(
                joinToString,
                BaseResponse::class.java
            )
            // A null message becomes an empty string, and the middle value is always -1 here.
            onSuccess(response.message.orEmpty(), -1, response.code)
        } catch (ex: Exception) {
            ex.printStackTrace()
            onSuccess("回答失败,请重试", -2, -2)
        }
    }
}
