/*
 * Reads the remaining-times count directly from the fragment's repository on every call.
 */
package com.bradevel.garvevex.fragment.home

internal suspend fun ChatAnalysisFragment.loadRemainTimes(): Int =
    repository.getChatAnalysisRemainTimes()
