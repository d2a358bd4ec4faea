package com.garvevex.ime.bean

/**
 * Plain value holder; equality compares id, success and message together.
 */
data class SuperWordingStreamMessage(val id: Int, val success: Boolean, val message: String)
