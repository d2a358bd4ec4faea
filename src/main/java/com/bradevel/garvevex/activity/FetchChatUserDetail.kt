package com.bradevel.garvevex.activity

import com.bradevel.garvevex.model.entity.ChatUserDetail
import kotlin.coroutines.cancellation.CancellationException

/**
 * Callers get null instead of an exception, so the failure cause is lost.
 */
private suspend fun ChatAnalysisDetailActivity.fetchChatUserDetail(id: Long): ChatUserDetail? {
    // Any failure other than cancellation while loading the remote detail yields null.
    return runCatching {
        repository.chatUserDetail(id)
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
