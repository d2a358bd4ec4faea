/*
 * Feeds the streamer's live summary map into SummaryLiveCollector for one record; observe suspends
 * for as long as collection runs.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

/** 监听当前记录的实时摘要。 */
internal class LiveSummaryObserver(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) {
    suspend fun observe() {
        ChatAnalysisSummaryStreamer.live.collect(SummaryLiveCollector(recordId, activity))
    }
}
