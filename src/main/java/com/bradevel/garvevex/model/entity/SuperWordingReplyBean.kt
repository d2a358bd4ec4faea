/*
 * A mutable reply record whose content and label may be null and whose loading flag defaults to
 * false.
 */
package com.bradevel.garvevex.model.entity

data class SuperWordingReplyBean(
    var content: String?,
    var id: Int,
    var label: String?,
    var loading: Boolean = false, // 标记当前文本状态（2种状态），是否在加载中
)
