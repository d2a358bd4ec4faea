package com.bradevel.garvevex.model

/**
 * 绑定手机号后返回的信息
 */
data class PhoneBindBean(val phone: String)
