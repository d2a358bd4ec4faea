package com.bradevel.garvevex.activity

/**
 * force is fixed to true, so the 60-second retry throttle never skips this attempt.
 */
internal suspend fun ChatAnalysisLoadingActivity.recoverSummaryFromDetail(): Boolean =
    repository.recoverSummaryFromDetailLog(chatAnalysisId, force = true)
