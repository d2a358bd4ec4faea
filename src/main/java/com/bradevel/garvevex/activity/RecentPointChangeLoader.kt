package com.bradevel.garvevex.activity

import com.bradevel.garvevex.model.entity.RecentPointChange

/** 拉取记录最近的分数变化，任何失败都返回 null。 */
internal class RecentPointChangeLoader(
    private val activity: ChatAnalysisDetailActivity,
    private val recordId: Long
) {
    /**
     * runCatching catches every Throwable, cancellation included, so any failure becomes null.
     */
    suspend fun load(): RecentPointChange? = runCatching {
        activity.repository.recentPointChange(recordId)
    }.getOrNull()
}
