/*
 * Marks the first skipped steps done unanimated, waits 400 ms, then plays the rest.
 */
package com.bradevel.garvevex.activity

import kotlinx.coroutines.delay

private suspend fun ChatAnalysisLoadingActivity.startSteps(skipped: Int) {
    repeat(skipped) { setCompleted(stepBindings[it], animateIcon = false) }
    delay(400)
    playSteps(from = skipped)
}
