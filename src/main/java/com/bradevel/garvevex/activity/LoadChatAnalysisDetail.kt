/*
 * Loads one chat analysis detail by id from the activity's repository, running the call on the
 * Default dispatcher.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatAnalysisDetailActivity.loadChatAnalysisDetail(
    id: Long,
): ChatAnalysisDetail? = withContext(Dispatchers.Default) {
    repository.detail(id)
}
