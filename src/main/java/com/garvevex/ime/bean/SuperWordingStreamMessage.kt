package com.garvevex.ime.bean

/**
 * Plain value holder; equality compares num, result and content together.
 */
data class SuperWordingStreamMessage(val num: Int, val result: Boolean, val content: String)
