/*
 * Only the first consume after a request returns true; later calls return false until request runs
 * again.
 */
package com.bradevel.garvevex.chatanalysis

/**
 * 一次性的重新导入请求标记，由 consume 取走并清除。
 */
object ChatAnalysisReimportRequest {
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
