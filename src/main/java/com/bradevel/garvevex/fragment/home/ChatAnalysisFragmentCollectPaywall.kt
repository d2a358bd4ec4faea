/*
 * Collects the streamer's paywall flow for as long as the calling coroutine runs; each non-null
 * event is consumed by its analysis id before the paywall dialog is shown.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer

internal suspend fun ChatAnalysisFragment.collectPaywall() {
    ChatAnalysisSummaryStreamer.paywall.collect { event ->
        if (event == null) return@collect
        ChatAnalysisSummaryStreamer.consumePaywall(event.chatAnalysisId)
        showPaywallDialog()
    }
}
