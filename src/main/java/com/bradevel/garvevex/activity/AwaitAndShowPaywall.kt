/*
 * Joins a steps round, then shows the paywall dialog.
 */
package com.bradevel.garvevex.activity

import kotlinx.coroutines.Job

private suspend fun ChatAnalysisLoadingActivity.awaitAndShowPaywall(round: Job) {
    round.join()
    paywallShowPending = false
    // Skipped if stepsJob was replaced by a newer round.
    if (!isFinishing && !isDestroyed && !hasNavigated && stepsJob == round) showPaywallDialog()
}
