/*
 * Posted work that, unless the activity is finishing or destroyed, locks the recommendation
 * content height using the currently selected tab.
 */
package com.bradevel.garvevex.activity

/**
 * 页面仍存活时，锁定推荐内容区高度（取最高的方案），并显示当前选中的 tab。
 */
internal class RecommendationTabsRunnable(
    private val activity: ChatAnalysisDetailActivity
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.lockRecommendationContentHeight(activity.binding.recommendationTabs.selectedTabIndex)
    }
}
