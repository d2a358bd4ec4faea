/*
 * Derives a display label from two attitude scores and a first-analysis flag parsed from JSON.
 * Only the value 1 marks a first analysis.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

/**
 * 近期得失分展示使用的数据
 */
data class RecentPointChange(
    @SerializedName("last_attitude_score")
    val lastAttitudeScore: Int = 0,
    @SerializedName("current_attitude_score")
    val currentAttitudeScore: Int = 0,
    @SerializedName("is_first_analysis")
    val isFirstAnalysis: Int = 0
) {
    /**
     * 是否为首次分析（标记为首次）
     */
    val isFirst: Boolean
        get() = isFirstAnalysis == 1

    /**
     * 计算差值
     */
    val diff: Int
        get() = currentAttitudeScore - lastAttitudeScore

    /**
     * 获取显示文本
     */
    val displayText: String
        get() = when {
            // The first-analysis label wins over any score change.
            isFirst -> "首次分析"
            diff > 0 -> "$diff"
            // With last 8 and current 3, diff is -5 and shows "5", the same text as a +5 gain.
            diff < 0 -> "${kotlin.math.abs(diff)}"
            else -> "持平"
        }
}
