/*
 * Loads the upload bitmap on the IO dispatcher and shows it in screenIv, or shows a static
 * drawable if loading throws.
 */
package com.garvevex.ime.container.ai

import android.widget.ImageView
import com.garvevex.ime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowWebpFallback(
    private val screenIv: ImageView,
    private val container: AutoTypeContainer
) {
    suspend fun invoke() {
        try {
            val bitmap = withContext(Dispatchers.IO) {
                LoadUploadBitmap(container).invoke()
            }
            // The view is only touched after withContext has returned to the calling context.
            screenIv.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            screenIv.setImageResource(R.drawable.ic_screen_open)
        }
    }
}
