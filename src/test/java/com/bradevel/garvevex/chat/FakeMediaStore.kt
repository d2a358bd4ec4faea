package com.bradevel.garvevex.chat

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The device's photo library for the chat-analysis tests: the images in [photos] (newest first), each in the
 * "Screenshots" album, readable through content://media/external/images/media/<n>.
 */
class FakeMediaStore : ContentProvider() {
    companion object {
        val photos = mutableListOf<File>()

        /** A phone screenshot of a chat: bubbles on the left (the other side) and on the right (me), white background. */
        fun chatScreenshot(dir: File, rows: List<Boolean>): File {
            val w = 360; val h = 640
            val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
            val g = img.createGraphics()
            g.color = Color.WHITE; g.fillRect(0, 0, w, h)
            rows.forEachIndexed { i, left ->
                val y = 90 + i * 70
                g.color = if (left) Color(200, 200, 200) else Color(120, 220, 120)
                if (left) g.fillRect(20, y, 180, 40) else g.fillRect(w - 200, y, 180, 40)
            }
            g.dispose()
            return File(dir, "Screenshot_${System.nanoTime()}.png").also { ImageIO.write(img, "png", it) }
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cols = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA)
        return MatrixCursor(cols).apply { photos.forEachIndexed { i, f -> addRow(arrayOf<Any>(i + 1L, "Screenshots", f.path)) } }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(photos[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/png"
    /** A picture saved to the album gets the next number; its bytes go where the test registered that uri's stream. */
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, (photos.size + 1).toString())
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
