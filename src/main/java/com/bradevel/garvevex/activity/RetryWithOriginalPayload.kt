/*
 * Retries analysis creation by handing the same payload to createTask again.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisCreatePayload
import com.bradevel.garvevex.model.entity.ChatAnalysisFlowResult

private suspend fun ChatAnalysisLoadingActivity.retryWithOriginalPayload(payload: ChatAnalysisCreatePayload): ChatAnalysisFlowResult =
    createTask(payload)
