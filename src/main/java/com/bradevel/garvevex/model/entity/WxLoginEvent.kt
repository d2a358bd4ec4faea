package com.bradevel.garvevex.model.entity

/**
 * The authorization code of a WeChat sign-in (SendAuth), handed from the WeChat callback activity
 * to the screen that asked for it.
 */
data class WxLoginEvent(val code: String)
