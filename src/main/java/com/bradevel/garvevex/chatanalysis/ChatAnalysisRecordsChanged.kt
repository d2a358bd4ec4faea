/*
 * Process-wide change signal: notifyChanged bumps version and calls each registered listener,
 * while positive ids are kept in an insertion-ordered set capped at 100.
 */
package com.bradevel.garvevex.chatanalysis

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 通知聊天分析记录已变化，并保留最近删除的记录 ID 供 isDeleted 校验。
 */
object ChatAnalysisRecordsChanged {
    @Volatile
    var version: Int = 0
        private set

    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    private const val MAX_TRACKED_IDS = 100
    private val deletedRecordIds = linkedSetOf<Long>()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    fun notifyChanged(recordId: Long = 0L) {
        if (recordId > 0L) {
            synchronized(deletedRecordIds) {
                deletedRecordIds.add(recordId)
                // Drops the oldest entries first; adding a 101st id removes the earliest one
                // added.
                while (deletedRecordIds.size > MAX_TRACKED_IDS) {
                    deletedRecordIds.iterator()
                        .apply {
                            next()
                            remove()
                        }
                }
            }
        }
        // Listeners run on the caller's thread over a snapshot, and an exception from one is
        // swallowed so the rest still run.
        version++
        listeners.toList().forEach { listener ->
            runCatching { listener() }
        }
    }

    fun isDeleted(recordId: Long): Boolean {
        if (recordId <= 0L) return false
        synchronized(deletedRecordIds) {
            return recordId in deletedRecordIds
        }
    }
}
