package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywall
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/**
 * 聊天分析页的付费提醒事件：收集期间摘要生成被付费拦截时发出，每个事件交出前即被消费，不会重复弹出。
 */
object ChatAnalysisPaywallBus {
    /**
     * The paywall already pending when collection starts belongs to the page that raised it (the
     * loading or detail screen), so only later ones are handed on.
     */
    val events: Flow<ChatAnalysisPaywall> = ChatAnalysisSummaryStreamer.paywall
        .drop(1)
        .filterNotNull()
        .onEach { ChatAnalysisSummaryStreamer.consumePaywall(it.chatAnalysisId) }
}
