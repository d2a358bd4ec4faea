/*
 * Tracks background summary generation for chat analyses and exposes its state as per-id maps in
 * StateFlows. start launches one coroutine per analysis id and cancels any earlier run for that
 * id. Each run pushes partial summaries into live and, when it ends, bumps versions on success,
 * records a paywall event and hit count, or counts a failure. The jobs map, guarded by its own
 * lock, is shared by start, isRunning and each run's cleanup, which uses it to tell whether a
 * newer run has taken over.
 */
package com.bradevel.garvevex.data.chatanalysis

import android.content.Context
import com.bradevel.garvevex.utils.LogUtil
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

object ChatAnalysisSummaryStreamer {

    /**
     * SupervisorJob keeps one failed run from cancelling the others, and the IO dispatcher suits
     * the blocking read loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Entries stay after their job finishes; only start removes or replaces them.
     */
    private val jobs = mutableMapOf<Long, Job>()

    private val _versions = MutableStateFlow<Map<Long, Int>>(emptyMap())

    /** 每个分析 id 的摘要版本号 */
    val versions: StateFlow<Map<Long, Int>> = _versions.asStateFlow()

    private val _live = MutableStateFlow<Map<Long, ChatAnalysisSummary>>(emptyMap())

    /** 流式期间内存草稿 */
    val live: StateFlow<Map<Long, ChatAnalysisSummary>> = _live.asStateFlow()

    /**
     * Count per id of runs that ended with an error other than cancellation or a paywall.
     */
    private val _failures = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val failures: StateFlow<Map<Long, Int>> = _failures.asStateFlow()

    private val _paywall = MutableStateFlow<ChatAnalysisPaywall?>(null)
    val paywall: StateFlow<ChatAnalysisPaywall?> = _paywall.asStateFlow()

    /** 每个分析 id 的弹窗拦截次数 */
    private val _paywallHits = MutableStateFlow<Map<Long, Int>>(emptyMap())
    val paywallHits: StateFlow<Map<Long, Int>> = _paywallHits.asStateFlow()

    /**
     * Ids that never hit the paywall give 0.
     */
    fun paywallHitCount(chatAnalysisId: Long): Int = _paywallHits.value[chatAnalysisId] ?: 0

    /** 启动摘要生成；同一 id 已有任务时先取消旧任务 */
    fun start(
        context: Context,
        chatAnalysisId: Long,
        messages: String? = null,
        currentBackground: String? = null,
    ) {
        // Non-positive ids are ignored, so no job is started.
        if (chatAnalysisId <= 0L) return
        // The launched run outlives the caller, so only the application context is kept.
        val appContext = context.applicationContext
        synchronized(jobs) {
            jobs.remove(chatAnalysisId)?.cancel()
            jobs[chatAnalysisId] = scope.launch {
                streamSummary(appContext, chatAnalysisId, messages, currentBackground)
            }
        }
    }

    /**
     * A finished job can still sit in the map, so isActive is what separates running from done.
     */
    fun isRunning(chatAnalysisId: Long): Boolean {
        synchronized(jobs) {
            return jobs[chatAnalysisId]?.isActive == true
        }
    }

    /** 每次付费拦截的序号，使同一 id 的重复拦截也能再次发出 */
    private val paywallSeq = AtomicLong(0L)

    /**
     * 流式生成摘要：进度写入 live，完成后版本号加一，付费拦截写入 paywall 并计数，其余失败计入 failures。
     */
    private suspend fun streamSummary(
        context: Context,
        chatAnalysisId: Long,
        messages: String?,
        currentBackground: String?,
    ) {
        // Captured so the chunk callback can check cancellation and the finally block can compare
        // this run's job with the one stored in the map.
        val job = currentCoroutineContext()[Job]
        try {
            ChatAnalysisRepository(context).streamSummary(chatAnalysisId, messages, currentBackground) { summary ->
                // The read loop blocks, so a replaced or cancelled run stops at its next chunk here.
                job?.ensureActive()
                _live.update { it + (chatAnalysisId to summary) }
            }
            // Reached only when the stream returns normally; the first completion for an id takes
            // its version from 0 to 1.
            _versions.update { it + (chatAnalysisId to (it[chatAnalysisId] ?: 0) + 1) }
        } catch (error: CancellationException) {
            // Rethrown so a cancelled or replaced run is not counted by the Throwable branch
            // below.
            throw error
        } catch (error: ChatAnalysisPaywallException) {
            // The hit count goes up before the event, so a waiter that sees the event also sees
            // the count.
            _paywallHits.update { it + (chatAnalysisId to (it[chatAnalysisId] ?: 0) + 1) }
            _paywall.value = ChatAnalysisPaywall(
                chatAnalysisId,
                error.message.orEmpty(),
                paywallSeq.incrementAndGet(),
            )
        } catch (error: Throwable) {
            LogUtil.d("summary stream failed: id=$chatAnalysisId, ${error.message}")
            _failures.update { it + (chatAnalysisId to (it[chatAnalysisId] ?: 0) + 1) }
        } finally {
            // The draft is dropped unless a newer run for the same id has taken over.
            val replaced = synchronized(jobs) {
                // If start replaced this run, the map holds a different, still-active job, so
                // replaced is true and the newer run's draft survives.
                jobs[chatAnalysisId].let { it != null && it !== job && it.isActive }
            }
            if (!replaced) _live.update { it - chatAnalysisId }
        }
    }

    /** 清除弹窗；传入 id 时仅在弹窗属于该 id 时清除 */
    fun consumePaywall(chatAnalysisId: Long? = null) {
        // With no id the paywall is always cleared; with an id, a paywall for another analysis is
        // left in place.
        if (chatAnalysisId != null && _paywall.value?.chatAnalysisId != chatAnalysisId) return
        _paywall.value = null
    }
}
