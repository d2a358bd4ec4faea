/*
 * Keeps payloads in insertion order, so putting an id again moves it to the newest slot and
 * overflow evicts the oldest; every access locks on the object.
 */
package com.bradevel.garvevex.data.chatanalysis

/**
 * 保存待创建分析任务的原始聊天内容，按分析 id 存取，最多保留最近 MAX_SIZE 条。
 */
object ChatAnalysisCreatePayloadStore {
    private const val MAX_SIZE = 5
    private val payloads = LinkedHashMap<Long, ChatAnalysisCreatePayload>()

    @Synchronized
    fun put(chatAnalysisId: Long, payload: ChatAnalysisCreatePayload) {
        // Non-positive ids and empty payloads are ignored, leaving any earlier entry in place.
        if (chatAnalysisId <= 0L || payload.isEmpty) return
        payloads.remove(chatAnalysisId)
        payloads[chatAnalysisId] = payload
        while (payloads.size > MAX_SIZE) {
            val oldestKey = payloads.keys.firstOrNull() ?: return
            payloads.remove(oldestKey)
        }
    }

    @Synchronized
    fun get(chatAnalysisId: Long): ChatAnalysisCreatePayload? {
        return payloads[chatAnalysisId]
    }

}
