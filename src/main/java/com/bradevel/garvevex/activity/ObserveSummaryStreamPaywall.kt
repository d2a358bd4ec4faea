/*
 * Collects the summary streamer's paywall events and shows the summary paywall only for non-null
 * events whose chatAnalysisId matches recordId.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

private suspend fun ChatAnalysisDetailActivity.observeSummaryStreamPaywall(
    recordId: Long,
) {
    ChatAnalysisSummaryStreamer.paywall.collect { event ->
        if (event != null && event.chatAnalysisId == recordId) {
            showSummaryPaywall(event)
        }
    }
}
