/*
 * A chosen photo's Uri, paired with whether it counts as a screenshot.
 */
package com.bradevel.garvevex.adapter

import android.net.Uri

data class ChatAnalysisPhoto(
    val uri: Uri,
    val isScreenshot: Boolean
)
