/*
 * Handles paywall notices for one record. It consumes the notice, resets any pending
 * continue-for-pay or restart flag and reloads, then shows the paywall dialog.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywall
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

import kotlinx.coroutines.flow.FlowCollector

/** 处理当前记录的付费拦截通知：消费通知、按当前状态刷新，并弹出付费弹窗。 */
internal class PaywallCollector(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) : FlowCollector<ChatAnalysisPaywall?> {
    override suspend fun emit(value: ChatAnalysisPaywall?) {
        // A null notice or another record's notice is ignored and left unconsumed.
        if (value == null || value.chatAnalysisId != recordId) return
        ChatAnalysisSummaryStreamer.consumePaywall(recordId)
        // Continue-for-pay takes precedence. It clears both flags and enters paywall mode before
        // reloading, while a restart alone only reloads.
        if (activity.isContinuingForPay) {
            activity.isContinuingForPay = false
            activity.isRestarting = false
            activity.enterPaywallMode()
            activity.reloadDetail()
        } else if (activity.isRestarting) {
            activity.isRestarting = false
            activity.reloadDetail()
        }
        activity.showPaywallDialog()
    }
}
