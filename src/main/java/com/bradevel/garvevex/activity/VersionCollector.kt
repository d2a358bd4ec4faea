/*
 * Treats a higher per-record stream version as a finished run. It clears restart, pay and paywall
 * state, marks the summary successful, then loads point changes and reloads the detail.
 */
package com.bradevel.garvevex.activity

import kotlinx.coroutines.flow.FlowCollector

/** 处理版本号变化：出现新版本时结束流式状态并刷新详情。 */
internal class VersionCollector(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) : FlowCollector<Map<Long, Int>> {
    override suspend fun emit(value: Map<Long, Int>) {
        // A missing entry reads as 0, so it is skipped unless the last version is negative; for
        // example, last 3 and new 4 proceeds.
        val version = value[recordId] ?: 0
        if (version <= activity.lastStreamVersion) return
        activity.lastStreamVersion = version
        activity.isRestarting = false
        activity.isContinuingForPay = false
        activity.exitPaywallMode()
        activity.liveInsights = emptyList()
        activity.messageAdapter.onStreamEnded()
        activity.summarySettled = true
        activity.summaryFailed = false
        activity.maybeFinishReveal()
        // Uses the new version number.
        activity.loadRecentPointChange(recordId, version)
        activity.reloadDetail()
    }
}
