/*
 * Asks the repository for a record's remote summary status, turning any thrown exception into null
 * instead of letting it propagate.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord

internal suspend fun ChatAnalysisFragment.remoteStatusOrNull(record: ChatAnalysisRecord): Int? {
    return runCatching {
        repository.remoteSummaryStatus(record.id)
    }.getOrNull()
}
