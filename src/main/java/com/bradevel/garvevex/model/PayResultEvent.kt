package com.bradevel.garvevex.model

/**
 * 支付状态通知（结果）
 */
data class PayResultEvent(
    val result : Int,
    val source : Int
)
