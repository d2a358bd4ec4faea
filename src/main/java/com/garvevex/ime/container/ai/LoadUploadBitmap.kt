/*
 * Decodes numbered upload images from app assets: the extension takes any index, while the class
 * always loads index 0.
 */
package com.garvevex.ime.container.ai

import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun AutoTypeContainer.loadUploadBitmap(index: Int): Bitmap? {
    // Index 3 opens UploadImage/kb_upload_3.png, and decodeStream returns null if the bytes cannot
    // be decoded.
    return context.assets.open("UploadImage/kb_upload_$index.png").use { input ->
        BitmapFactory.decodeStream(input)
    }
}

class LoadUploadBitmap(
    private val container: AutoTypeContainer
) {
    suspend fun invoke(): Bitmap? {
        return container.context.assets.open("UploadImage/kb_upload_0.png").use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    }
}
