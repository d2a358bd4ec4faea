/*
 * Picks this record's entry from each live summary map and hands it to the activity.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummary

import kotlinx.coroutines.flow.FlowCollector

/** 收集实时摘要，取出当前记录的摘要交给页面。 */
internal class SummaryLiveCollector(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) : FlowCollector<Map<Long, ChatAnalysisSummary>> {
    override suspend fun emit(value: Map<Long, ChatAnalysisSummary>) {
        // Emissions without this record's key are dropped, so other records' updates never reach
        // applyLiveSummary.
        val summary = value[recordId] ?: return
        activity.applyLiveSummary(summary)
    }
}
