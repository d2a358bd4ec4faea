/*
 * Pairs a channel number with a VIP retention flag that defaults to true.
 */
package com.bradevel.garvevex.model.entity

data class CnStatus(
    val channel: Int,
    /**
     * 有vip挽留
     */
    val vipRetention: Boolean = true,
)
