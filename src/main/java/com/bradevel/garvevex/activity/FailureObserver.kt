/*
 * Collects the streamer's failure-count map for one record through FailureCollector, suspending
 * for as long as collection runs.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

/** 监听分析失败次数变化。 */
internal class FailureObserver(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) {
    suspend fun observe() {
        ChatAnalysisSummaryStreamer.failures.collect(FailureCollector(recordId, activity))
    }
}
