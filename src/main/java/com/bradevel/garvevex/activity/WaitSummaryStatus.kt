/*
 * Fetches the remote summary status, returning null when the call throws.
 */
package com.bradevel.garvevex.activity

internal suspend fun ChatAnalysisLoadingActivity.waitSummaryStatus(id: Long): Int? =
    runCatching { repository.remoteSummaryStatus(id) }.getOrNull()
