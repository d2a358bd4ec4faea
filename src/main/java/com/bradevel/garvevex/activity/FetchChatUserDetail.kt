package com.bradevel.garvevex.activity

import com.bradevel.garvevex.model.entity.ChatUserDetail

/**
 * Callers get null instead of an exception, so the failure cause is lost.
 */
private suspend fun ChatAnalysisDetailActivity.fetchChatUserDetail(id: Long): ChatUserDetail? {
    // Any failure while loading the remote detail yields null.
    return runCatching {
        repository.chatUserDetail(id)
    }.getOrNull()
}
