package com.bradevel.garvevex.event

/**
 * 登录成功
 */
class LoginSuccessEvent
