package com.garvevex.ime.container.ai

import com.google.gson.annotations.SerializedName

/**
 * AI生成的策略回复数据
 */
data class StrategyReply(
    /** 策略展示名称 */
    @SerializedName("display_name")
    var displayName: String = "",
    /** 策略描述，简短说明此回复的特点 */
    @SerializedName("strategy_desc")
    var strategyDesc: String = "",
    /** 实际回复文本内容 */
    var reply: String = "",
    /** 是否为推荐的回复 */
    @SerializedName("is_recommended")
    var isRecommended: Boolean = false
)
