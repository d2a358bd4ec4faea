package com.bradevel.garvevex.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * File helpers for picked images.
 */
object FileUtils {

    /**
     * The absolute path of the file behind [uri]: the path itself for a file URI, the media
     * store's file path for a content URI when it has one, else a copy of the content in the
     * app's cache (cacheDir/uploads). Null when the content cannot be read.
     */
    fun getFileAbsolutePath(context: Context, uri: Uri?): String? {
        uri ?: return null
        when (uri.scheme) {
            null, ContentResolver.SCHEME_FILE -> return uri.path
            ContentResolver.SCHEME_CONTENT -> {
                queryDataColumn(context, uri)?.takeIf { File(it).canRead() }?.let { return it }
                return copyToCache(context, uri)
            }
        }
        return null
    }

    @Suppress("DEPRECATION")
    private fun queryDataColumn(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (index >= 0) cursor.getString(index) else null
                } else null
            }
    }.getOrNull()

    private fun displayName(context: Context, uri: Uri): String? = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) cursor.getString(index) else null
                } else null
            }
    }.getOrNull()

    private fun copyToCache(context: Context, uri: Uri): String? = runCatching {
        val dir = File(context.cacheDir, "uploads").apply { mkdirs() }
        val name = displayName(context, uri)?.replace('/', '_')
            ?: "upload_${System.currentTimeMillis()}"
        val target = File(dir, name)
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        target.absolutePath
    }.getOrNull()
}
