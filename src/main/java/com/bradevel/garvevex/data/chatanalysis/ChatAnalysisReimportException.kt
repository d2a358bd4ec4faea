/*
 * Carries a user-facing message that falls back to the given default when the message is null or
 * blank; the companion holds the matching code.
 */
package com.bradevel.garvevex.data.chatanalysis

/**
 * 聊天分析任务需要用户重新导入聊天记录时抛出的领域异常。
 */
class ChatAnalysisReimportException(
    message: String?,
    fallback: String = DEFAULT_MESSAGE
) : Exception(message?.takeIf { it.isNotBlank() } ?: fallback) {

    companion object {
        const val CODE = 3004
        const val CREATE_FAILED_MESSAGE = "创建分析任务失败，请重新导入聊天"
        const val DEFAULT_MESSAGE = "这段记录只有你的消息，请导入包含对方发言的记录"

        /**
         * A null code never matches.
         */
        fun isReimportCode(code: Int?): Boolean = code == CODE
    }
}
