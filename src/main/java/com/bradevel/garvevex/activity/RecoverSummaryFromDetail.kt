package com.bradevel.garvevex.activity

/**
 * preferLatest is fixed to true, so callers cannot request an older entry.
 */
private suspend fun ChatAnalysisLoadingActivity.recoverSummaryFromDetail(): Boolean =
    repository.recoverSummaryFromDetailLog(chatAnalysisId, preferLatest = true)
