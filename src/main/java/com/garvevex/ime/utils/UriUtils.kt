/*
 * Builds content URIs for files and downscaled JPEG copies of images. getFileUri looks the path up
 * in MediaStore on Android Q and later, or uses a plain file URI before that, and falls back to
 * the app's FileProvider only when the lookup finds no row. compressImage decodes an image URI,
 * resizes it so its longer side is 1000 pixels, and writes it at quality 85 to a cache file
 * exposed through the same FileProvider authority.
 */
package com.garvevex.ime.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object UriUtils {
    fun getFileUri(context: Context, filePath: String): Uri {
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) getFileUriForQ(context, filePath)
        else Uri.fromFile(File(filePath)))
            ?: FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(filePath))
    }

    @Throws(IOException::class)
    fun compressImage(context: Context, imageUri: Uri): Uri {
        val originalBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri)
        val scaledBitmap = scaleBitmap(originalBitmap, 1000)
        // The name is fixed, so each call overwrites the previous compressed image.
        val newFile = File(context.cacheDir, "compressed_image.jpg")

        FileOutputStream(newFile).use { out ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
        }

        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", newFile)
    }

    private fun scaleBitmap(bitmap: Bitmap, maxDimension: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val ratio = width.toFloat() / height.toFloat()

        val newWidth: Int
        val newHeight: Int

        // The longer side becomes maxDimension and the aspect ratio is kept: 4000x3000 gives ratio
        // 1.333 and 1000x750, 3000x4000 gives 750x1000. Square images take the else branch, and
        // smaller images are scaled up.
        if (width > height) {
            newWidth = maxDimension
            newHeight = (maxDimension / ratio).toInt()
        } else {
            newHeight = maxDimension
            newWidth = (maxDimension * ratio).toInt()
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    private fun getFileUriForQ(context: Context, filePath: String): Uri? {
        val contentResolver = context.contentResolver
        val collection = MediaStore.Files.getContentUri("external")
        // Matches the row whose DATA column equals the given path; only the first matching row is
        // used.
        val selection = "${MediaStore.Files.FileColumns.DATA} = ?"
        val selectionArgs = arrayOf(filePath)
        val cursor = contentResolver.query(collection, arrayOf(MediaStore.Files.FileColumns._ID), selection, selectionArgs, null)

        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                return Uri.withAppendedPath(collection, id.toString())
            }
        }
        cursor?.close()
        return null
    }
}
