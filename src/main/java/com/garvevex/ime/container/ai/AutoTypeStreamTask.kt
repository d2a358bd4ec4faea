/*
 * Sends one keyboard chat request and forwards the streamed reply to the container piece by piece.
 * execute reads the response body in chunks at least 100 ms apart. Each chunk goes to the
 * container in a fresh MainScope launch: plain text to onStreamChunk, a chunk that starts as a
 * JSON object with a "code" key to onStreamCode, end of stream to onStreamEnd, and any caught
 * exception to onStreamError. Every one of these calls is passed onSuccess. The container's
 * replying flag is cleared in finally, whatever the outcome.
 */
package com.garvevex.ime.container.ai

import com.bradevel.garvevex.api.RetrofitUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 流式回复任务
 * 负责发送消息并处理流式响应
 */
class AutoTypeStreamTask(
    private val msg: String,
    private val modalId: String,
    private val contents: String,
    private val form: Int,
    private val historyContents: String,
    private val container: AutoTypeContainer,
    private val onSuccess: (content: String, replyId: Int, uniqueMessageId: Int) -> Unit
) {
    
    suspend fun execute() {
        try {
            val response = RetrofitUtil.streamApiService.keyboardChatStream(
                msg, modalId, contents, form, historyContents
            )
            
            // A null body skips reading entirely, so no stream callback fires and only finally
            // runs.
            response.body()?.use { responseBody ->
                // 每次读取至少间隔 100ms
                var replyTime = 0L
                // The loop exits only through the two breaks below or a thrown exception. Between
                // reads it keeps re-checking the clock.
                while (true) {
                    // replyTime starts at 0, so the first read happens at once. After a read at
                    // time t, the next one waits until t + 100 ms.
                    if (System.currentTimeMillis() - replyTime >= 100) {
                        replyTime = System.currentTimeMillis()
                        
                        // Each read takes at most 9999 chars, so a longer reply arrives over
                        // several iterations. The code check below only tests the start of its own
                        // chunk.
                        val buffer = CharArray(9999)
                        // read returns -1 once the stream is exhausted, otherwise the number of
                        // chars it filled.
                        val readCount = responseBody.charStream().read(buffer)
                        
                        if (readCount == -1) {
                            // 流读取完成
                            MainScope().launch {
                                container.onStreamEnd(onSuccess)
                            }
                            break
                        }
                        
                        // Only the first readCount chars are kept. With readCount 5, str has
                        // length 5 and the rest of the buffer is ignored.
                        val str = buffer.toList().subList(0, readCount).joinToString("")
                        
                        // A JSON object chunk containing "code" is passed on as a status payload, not as text,
                        // and reading stops.
                        if (str.trimStart().startsWith("{") && str.contains("\"code\"")) {
                            // 内容包含 code 字段
                            MainScope().launch {
                                container.onStreamCode(str, onSuccess)
                            }
                            break
                        }
                        
                        // 流式块
                        MainScope().launch {
                            // The chunk length is passed along with the text and always equals
                            // str.length.
                            container.onStreamChunk(onSuccess, str, readCount)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Like the other callbacks, this one is launched and so runs later on the main thread.
            MainScope().launch {
                container.onStreamError(onSuccess)
            }
        } finally {
            container.replying = false
        }
    }
}
