package com.garvevex.ime.container.ai

import com.bradevel.garvevex.api.RetrofitUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AI reply stream of the tone grid (POST v1/device/bnh-stream-msg).
 */
object StreamHelper {

    /**
     * Reads the reply in chunks, at most one read every 100 ms, and hands each outcome to [result]
     * on the main thread of [scope]: a chunk as (trimmed text, chars read, 0); a chunk carrying a
     * "code" as the server's (message, -1, code); the end as ("", -1, -1); a failure as
     * ("回答失败,请重试", -2, -2).
     */
    suspend fun stream(
        message: String,
        modelId: String,
        intent: String,
        pcType: Int,
        contents: String,
        scope: CoroutineScope,
        result: (String?, Int, Int) -> Unit
    ) {
        try {
            val response = RetrofitUtil.streamApiService.keyboardChatStream(
                message, modelId, intent, pcType, contents
            )
            val body = response.body()
            if (body == null) {
                scope.launch(Dispatchers.Main) { StreamFailureResult(result).invoke() }
                return
            }
            body.use { responseBody ->
                val reader = responseBody.charStream()
                var replyTime = 0L
                val buffer = CharArray(9999)
                while (true) {
                    val wait = 100 - (System.currentTimeMillis() - replyTime)
                    if (wait > 0) delay(wait)
                    replyTime = System.currentTimeMillis()
                    val read = reader.read(buffer)
                    if (read == -1) {
                        scope.launch(Dispatchers.Main) { StreamEmptyResult(result).invoke() }
                        break
                    }
                    val str = String(buffer, 0, read)
                    if (str.trimStart().startsWith("{") && str.contains("\"code\"")) {
                        scope.launch(Dispatchers.Main) { StreamParseResult(str, result).invoke() }
                        break
                    }
                    scope.launch(Dispatchers.Main) { StreamTrimmedResult(result, str, read).invoke() }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) { StreamFailureResult(result).invoke() }
        }
    }
}
