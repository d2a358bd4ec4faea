package com.garvevex.ime.container.ai

import android.widget.ImageView
import com.garvevex.ime.utils.MediaStoreHelper

/**
 * Uploads the newest screenshot and opens its analysis (see [ScreenshotAnalyzeTask]).
 */
suspend fun runScreenshotAnalyzeTask(latestImage: MediaStoreHelper.LatestImage, container: AutoTypeContainer) {
    ScreenshotAnalyzeTask(latestImage, container).execute()
}

/**
 * Plays the upload animation frames on the screen button (see [ShowWebpLoop]).
 */
suspend fun showWebpLoop(screenIv: ImageView, container: AutoTypeContainer) {
    ShowWebpLoop(screenIv, container).invoke()
}

/**
 * Shows the first upload frame, or the static icon (see [ShowWebpFallback]).
 */
suspend fun showWebpFallback(screenIv: ImageView, container: AutoTypeContainer) {
    ShowWebpFallback(screenIv, container).invoke()
}
