/*
 * Collects the streamer's version map for one record through VersionCollector; observe suspends
 * for as long as collection runs.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

/** 监听分析版本号变化。 */
internal class VersionObserver(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) {
    suspend fun observe() {
        ChatAnalysisSummaryStreamer.versions.collect(VersionCollector(recordId, activity))
    }
}
