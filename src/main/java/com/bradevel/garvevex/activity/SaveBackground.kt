/*
 * Saves the current background, wrapping any thrown exception in a failed Result.
 */
package com.bradevel.garvevex.activity

internal suspend fun ChatAnalysisLoadingActivity.saveBackground(id: Long, background: String): Result<Unit> =
    runCatching { repository.saveCurrentBackground(id, background) }
