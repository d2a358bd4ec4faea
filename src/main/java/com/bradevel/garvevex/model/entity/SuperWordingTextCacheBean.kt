/*
 * Pairs a text with a Long time value so they can be cached together.
 */
package com.bradevel.garvevex.model.entity

data class SuperWordingTextCacheBean(val time: Long,
                                     val text: String
)
