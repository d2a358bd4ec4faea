/*
 * Wraps one record id so its detail can be fetched later through the activity's recovery-aware
 * loader.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisDetail

/** 加载指定记录的详情（带恢复逻辑）。 */
internal class DetailLoader(
    private val activity: ChatAnalysisDetailActivity,
    private val id: Long
) {
    suspend fun load(): ChatAnalysisDetail = activity.loadDetailWithRecovery(id)
}
