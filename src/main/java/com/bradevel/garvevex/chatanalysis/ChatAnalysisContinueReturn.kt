/*
 * Keeps one pending Params in process-wide volatile fields, with 0 meaning no id is bound. The
 * expected order is remember, then bind with a positive id, then consume with that same id;
 * calling remember again replaces the params and drops any binding.
 */
package com.bradevel.garvevex.chatanalysis

/**
 * 记录「继续分析」的来源参数，并绑定分析 id；
 * 仅当 id 与绑定的一致时才取出。
 */
object ChatAnalysisContinueReturn {

    data class Params(
        val recordId: Long,
        val chatUserId: Long?,
        val chatUserImg: String,
        val hideMore: Boolean,
    )

    @Volatile
    private var params: Params? = null

    @Volatile
    private var boundChatAnalysisId: Long = 0L

    fun remember(origin: Params) {
        params = origin
        boundChatAnalysisId = 0L
    }

    fun clear() {
        params = null
        boundChatAnalysisId = 0L
    }

    /** 未绑定 id 时清掉 */
    fun clearIfUnbound() {
        if (boundChatAnalysisId == 0L) {
            params = null
        }
    }

    /** 有待返回参数时绑定本次 chatAnalysisId */
    fun bind(chatAnalysisId: Long) {
        if (params != null && chatAnalysisId > 0L) {
            boundChatAnalysisId = chatAnalysisId
        }
    }

    /** 仅当绑定 id 与此次 chatAnalysisId 一致时取出并清空 */
    fun consume(chatAnalysisId: Long): Params? {
        val p = params ?: return null
        // A mismatched id leaves the params and binding untouched, so a later matching consume
        // still succeeds.
        return if (chatAnalysisId > 0L && chatAnalysisId == boundChatAnalysisId) {
            params = null
            boundChatAnalysisId = 0L
            p
        } else {
            null
        }
    }
}
