/*
 * Reacts to per-record failure counts by marking the summary settled and failed. When a restart
 * was pending, it also clears that flag, shows a retry toast and reloads the detail.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.utils.ToastUtil

import kotlinx.coroutines.flow.FlowCollector

/** 处理失败次数变化：标记摘要失败；若正在重新分析则提示并刷新详情。 */
internal class FailureCollector(
    private val recordId: Long,
    private val activity: ChatAnalysisDetailActivity
) : FlowCollector<Map<Long, Int>> {
    override suspend fun emit(value: Map<Long, Int>) {
        val count = value[recordId] ?: 0
        // Only a count above the last handled one is acted on, so repeated maps and changes for
        // other records are ignored; for example, handled 2 and new 2 returns here.
        if (count <= activity.handledFailureCount) return
        activity.handledFailureCount = count
        activity.isContinuingForPay = false
        activity.messageAdapter.onStreamEnded()
        activity.summarySettled = true
        activity.summaryFailed = true
        activity.maybeFinishReveal()
        // The restart steps run only after the shared failure settling above.
        if (!activity.isRestarting) return
        activity.isRestarting = false
        ToastUtil.show("重新分析失败，请稍后重试")
        activity.reloadDetail()
    }
}
