/*
 * Starts the repository analysis for the given id and returns its result.
 */
package com.bradevel.garvevex.activity

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRunResult

internal suspend fun ChatAnalysisLoadingActivity.launchAnalysisRun(id: Long): ChatAnalysisRunResult =
    repository.startAnalysis(id)
