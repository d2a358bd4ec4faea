/*
 * One-shot flag: request sets it, and the next consume returns true once and resets it.
 */
package com.garvevex.ime.utils

/**
 * 键盘侧请求打开聊天分析 App；消费后清除。
 */
object ChatAnalysisLaunchRequest {

    @Volatile
    private var pending = false

    fun request() {
        pending = true
    }

    fun consume(): Boolean {
        if (!pending) return false
        pending = false
        return true
    }
}
