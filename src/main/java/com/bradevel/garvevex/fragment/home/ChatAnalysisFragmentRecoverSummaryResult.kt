/*
 * Wraps the repository's recovery of a record's summary from its detail log, returning any thrown
 * error as a failed Result.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecord

internal suspend fun ChatAnalysisFragment.recoverSummaryResult(record: ChatAnalysisRecord): Result<Boolean> {
    return runCatching {
        repository.recoverSummaryFromDetailLog(record.id, true)
    }
}
