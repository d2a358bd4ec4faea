/*
 * Signals a paywall error: a null or blank message becomes DEFAULT_MESSAGE, and code defaults to
 * CODE.
 */
package com.bradevel.garvevex.data.chatanalysis

/** 付费墙异常；CODE 与 CODE2 均视为付费墙错误码 */
class ChatAnalysisPaywallException(
    message: String?,
    val code: Int = CODE
) : Exception(message?.takeIf { it.isNotBlank() } ?: DEFAULT_MESSAGE) {

    companion object {
        const val CODE = 10001
        const val CODE2 = 10002
        const val DEFAULT_MESSAGE = "生成完整总结需要开通会员"

        /**
         * Null or any code other than CODE and CODE2 returns false.
         */
        fun isPaywallCode(code: Int?): Boolean = code == CODE || code == CODE2
    }
}
