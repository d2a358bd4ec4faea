package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object ChatAnalysisSummaryStreamer {

    /**
     * SupervisorJob keeps one failing summary job from cancelling the scope and every other id's
     * job.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = mutableMapOf<Long, Job>()

    private val _versions = MutableStateFlow<Map<Long, Int>>(emptyMap())

    /** 每个分析 id 的摘要版本号 */
    val versions: StateFlow<Map<Long, Int>> = _versions.asStateFlow()

    private val _live = MutableStateFlow<Map<Long, ChatAnalysisSummary>>(emptyMap())

    /** 流式期间内存草稿 */
    val live: StateFlow<Map<Long, ChatAnalysisSummary>> = _live.asStateFlow()

    private val _failures = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val failures: StateFlow<Map<Long, Int>> = _failures.asStateFlow()

    private val _paywall = MutableStateFlow<ChatAnalysisPaywall?>(null)
    val paywall: StateFlow<ChatAnalysisPaywall?> = _paywall.asStateFlow()

    /** 每个分析 id 的弹窗拦截次数 */
    private val _paywallHits = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val paywallHits: StateFlow<Map<Long, Int>> = _paywallHits.asStateFlow()

    fun paywallHitCount(chatAnalysisId: Long): Int = _paywallHits.value[chatAnalysisId] ?: 0

    /** 启动摘要生成；同一 id 已有任务时先取消旧任务 */
    fun start(
        context: Context,
        chatAnalysisId: Long,
        messages: String? = null,
        currentBackground: String? = null,
    ) {
        // Non-positive ids never start a job.
        if (chatAnalysisId <= 0L) return
        // The job outlives the caller, so only the application context is held.
        val appContext = context.applicationContext
        // Remove, cancel and put happen under one lock, so concurrent starts for one id always
        // cancel the job they replace.
        synchronized(jobs) {
            jobs.remove(chatAnalysisId)?.cancel()
            jobs[chatAnalysisId] = scope.launch {
                streamSummary(appContext, chatAnalysisId, messages, currentBackground)
            }
        }
    }

    fun isRunning(chatAnalysisId: Long): Boolean {
        synchronized(jobs) {
            // Finished jobs stay in the map; isActive reports them, and unknown ids, as false.
            return jobs[chatAnalysisId]?.isActive == true
        }
    }

    /** 清除弹窗；传入 id 时仅在弹窗属于该 id 时清除 */
    fun consumePaywall(chatAnalysisId: Long? = null) {
        // A paywall belonging to another analysis stays shown.
        if (chatAnalysisId != null && _paywall.value?.chatAnalysisId != chatAnalysisId) return
        _paywall.value = null
    }
}
