/*
 * EMPTY stands for no draft: blank text with a save time of 0.
 */
package com.bradevel.garvevex.data.chatanalysis

/** 「补充背景」草稿：文本与保存时间。 */
data class ChatBackgroundDraft(
    val text: String,
    val savedAt: Long,
) {
    companion object {
        val EMPTY = ChatBackgroundDraft(text = "", savedAt = 0L)
    }
}
