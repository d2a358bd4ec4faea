/*
 * Plays a frame animation in screenIv by decoding numbered PNG assets on the IO dispatcher and
 * showing each one for 30 ms. It always ends on a final upload frame. A load failure stops the
 * loop early but still reaches that final frame, and if the final frame also fails to load, a
 * packaged drawable is shown instead.
 */
package com.garvevex.ime.container.ai

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.garvevex.ime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShowWebpLoop(
    private val screenIv: ImageView,
    private val container: AutoTypeContainer
) {
    suspend fun invoke() {
        // Maps a frame index to an asset path, so frameIndex 7 opens LoadImage/bar_7.png.
        val loadFrameBitmap = { frameIndex: Int ->
            container.context.assets.open("LoadImage/bar_$frameIndex.png").use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        }
        val loadLastFrameBitmap = {
            container.context.assets.open("UploadImage/kb_upload_11.png").use { inputStream ->
                BitmapFactory.decodeStream(inputStream)
            }
        }
        try {
            repeat(100) { frameIndex ->
                val frameBitmap = withContext(Dispatchers.IO) {
                    loadFrameBitmap(frameIndex)
                }
                screenIv.setImageBitmap(frameBitmap)
                // With 100 frames at 30 ms each, a full run takes at least 3 seconds.
                delay(30)
            }
        } catch (loopError: Exception) {
            loopError.printStackTrace()
        } finally {
            // Always end on the last frame, or the static drawable if it can't be loaded.
            try {
                val lastBitmap = withContext(Dispatchers.IO) {
                    loadLastFrameBitmap()
                }
                screenIv.setImageBitmap(lastBitmap)
            } catch (error: Exception) {
                screenIv.setImageResource(R.drawable.kb_upload_000)
            }
        }
    }
}
