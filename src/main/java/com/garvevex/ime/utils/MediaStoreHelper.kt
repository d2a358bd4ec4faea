/*
 * Finds the most recently added image whose MediaStore bucket name matches one of several
 * screenshot folder patterns. Both lookups run the same query, sorted by DATE_ADDED with the
 * newest first, and read only the first row. getLatestImage also returns the name and timestamp
 * and rejects empty files. Any exception during the query is printed and turned into null.
 */
package com.garvevex.ime.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/* ========= 通用截图 Uri 获取工具 ========= */
object MediaStoreHelper {
    // 最新截图记录（数据库 _id + Uri + 文件名 + 时间戳）
    data class LatestImage(val id: Long, val uri: Uri, val displayName: String, val dateAdded: Long)

    /**
     * Four LIKE clauses joined by OR. Each ? is bound in order to SCREENSHOTS_SELECTION_ARGS, so
     * both must keep the same count.
     */
    private val SCREENSHOTS_SELECTION =
        "bucket_display_name LIKE ? OR bucket_display_name LIKE ? OR bucket_display_name LIKE ? OR bucket_display_name LIKE ?"

    private val SCREENSHOTS_SELECTION_ARGS = arrayOf(
        "%Screenshot%",
        "%Screen_shot%",
        "%Screen shot%",
        "%截图%"
    )

    /** 返回最新一张“截图”的 content://… Uri；查不到返回 null */
    fun getLatestImageUri(context: Context): Uri? {
        // From Android Q on, the external volume is addressed through
        // getContentUri(VOLUME_EXTERNAL); older versions use the fixed external images Uri.
        val imagesUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            else
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )

        return try {
            context.contentResolver.query(
                imagesUri,
                projection, SCREENSHOTS_SELECTION, SCREENSHOTS_SELECTION_ARGS,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            ).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    // The returned Uri is EXTERNAL_CONTENT_URI with the row id appended, so id 42
                    // ends in /42.
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getLatestImage(context: Context): LatestImage? {
        val imagesUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            else
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
        )
        return try {
            // If query returns null, the block is skipped and the function returns null.
            context.contentResolver.query(
                imagesUri,
                projection, SCREENSHOTS_SELECTION, SCREENSHOTS_SELECTION_ARGS,
                "${MediaStore.Images.Media.DATE_ADDED} DESC"
            )?.use { c ->
                if (!c.moveToFirst()) return null
                val id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                // A missing display name becomes "unknown.jpg".
                val name = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)) ?: "unknown.jpg"
                val size = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))
                // DATE_ADDED is in seconds since the epoch.
                val date = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED))
                // A size of 0 or less returns null from the whole function once use has closed the
                // cursor; the next-newest screenshot is not tried.
                if (size <= 0) return null
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                LatestImage(id, uri, name, date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
           null
        }
    }

}
