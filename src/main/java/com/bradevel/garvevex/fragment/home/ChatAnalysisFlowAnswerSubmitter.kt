/*
 * Extension on the chat-analysis fragment that passes a flow answer unchanged to its repository
 * and returns the repository's result.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult

internal suspend fun ChatAnalysisFragment.submitFlowAnswer(
    chatAnalysisId: Long,
    action: String,
    value: String,
    chatUserId: Long?
): ChatAnalysisFlowResult {
    return repository.submitFlowAnswer(chatAnalysisId, action, value, chatUserId)
}
