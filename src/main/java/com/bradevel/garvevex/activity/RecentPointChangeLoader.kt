package com.bradevel.garvevex.activity

import com.bradevel.garvevex.model.entity.RecentPointChange
import kotlin.coroutines.cancellation.CancellationException

/** 拉取记录最近的分数变化，任何失败都返回 null。 */
internal class RecentPointChangeLoader(
    private val activity: ChatAnalysisDetailActivity,
    private val recordId: Long
) {
    /**
     * runCatching catches every Throwable; cancellation is rethrown, any other failure becomes null.
     */
    suspend fun load(): RecentPointChange? = runCatching {
        activity.repository.recentPointChange(recordId)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
