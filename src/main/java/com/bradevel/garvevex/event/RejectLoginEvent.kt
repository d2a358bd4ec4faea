package com.bradevel.garvevex.event

/**
 * 拒绝登录
 */
class RejectLoginEvent
