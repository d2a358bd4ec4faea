package com.bradevel.garvevex.activity

/**
 * 页面仍存活时，按当前选中的 tab 锁定推荐内容区高度。
 */
internal class RecommendationTabsRunnable(
    private val activity: ChatAnalysisDetailActivity
) : Runnable {
    override fun run() {
        // Posted work may run after the page has finished; skip it then.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.lockRecommendationContentHeight(activity.binding.recommendationTabs.selectedTabIndex)
    }
}
