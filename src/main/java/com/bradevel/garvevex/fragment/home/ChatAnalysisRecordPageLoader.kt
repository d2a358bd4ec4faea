/*
 * Loads one record page from the fragment's repository, always with the fixed arguments 1 and 10.
 */
package com.bradevel.garvevex.fragment.home

import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRecordPage

internal suspend fun ChatAnalysisFragment.loadRecordPage(): ChatAnalysisRecordPage =
    repository.remoteRecords(1, 10)
