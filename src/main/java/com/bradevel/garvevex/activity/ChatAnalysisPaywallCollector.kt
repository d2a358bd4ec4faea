/*
 * Receives paywall emissions and, for one matching this activity's analysis, consumes it and
 * schedules the paywall dialog after the loading steps.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywall
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

import kotlinx.coroutines.flow.FlowCollector

private class ChatAnalysisPaywallCollector(
    private val activity: ChatAnalysisLoadingActivity
) : FlowCollector<ChatAnalysisPaywall?> {
    override suspend fun emit(value: ChatAnalysisPaywall?) {
        // Null values and paywalls for other analyses are ignored, as are emissions after
        // navigation or teardown.
        if (value != null && value.chatAnalysisId == activity.chatAnalysisId &&
            !activity.hasNavigated && !activity.isFinishing && !activity.isDestroyed
        ) {
            ChatAnalysisSummaryStreamer.consumePaywall(value.chatAnalysisId)
            activity.hasPaywall = true
            activity.showPaywallDialogAfterSteps()
        }
    }
}
