/*
 * Decodes the index-0 upload image from app assets, closing the stream afterwards.
 */
package com.garvevex.ime.container.ai

import android.graphics.Bitmap
import android.graphics.BitmapFactory

fun AutoTypeContainer.loadFirstUploadBitmap(): Bitmap? {
    return context.assets.open("UploadImage/kb_upload_0.png").use { input ->
        BitmapFactory.decodeStream(input)
    }
}
