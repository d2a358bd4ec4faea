package com.bradevel.garvevex.misc

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * The device's photo library for the feedback test (after chat/FakeMediaStore): the files in [photos] as
 * content://media/external/images/media/<n> (n from 1, oldest first), each row answering its own id with its file path (_data),
 * name, type, size and date (the columns asked for), readable through the uri; the start command's `album` adds to it.
 */
class PhotoLibrary : ContentProvider() {
    companion object {
        val photos = mutableListOf<File>()

        fun uri(n: Int): Uri = Uri.parse("content://media/external/images/media/$n")

        /** The media store of [app] holds [files] (and only them), each readable through its uri. */
        fun fill(app: android.content.Context, files: List<File>) {
            photos.clear()
            add(app, files)
        }

        /** New pictures [files] in the media store of [app], after those it holds: each gets a new id, as the media store gives. */
        fun add(app: android.content.Context, files: List<File>) {
            photos += files
            org.robolectric.Robolectric.setupContentProvider(PhotoLibrary::class.java, "media")
            photos.forEachIndexed { i, f -> org.robolectric.Shadows.shadowOf(app.contentResolver).registerInputStreamSupplier(uri(i + 1)) { f.inputStream() } }
        }

        /** A phone photo of [w]x[h] with noise (so a compressor has work to do), as JPEG. */
        fun photo(dir: File, w: Int, h: Int, seed: Long): File {
            val img = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
            val rnd = java.util.Random(seed)
            for (y in 0 until h) for (x in 0 until w) img.setRGB(x, y, rnd.nextInt(0x1000000))
            return File(dir, "IMG_$seed.jpg").also { javax.imageio.ImageIO.write(img, "jpg", it) }
        }
    }

    private fun file(uri: Uri): File? = uri.lastPathSegment?.toIntOrNull()?.let { photos.getOrNull(it - 1) }

    override fun onCreate() = true

    /** Rows in the order asked: "... DESC" (by date added, the keyboard's and the dialog's) gives the newest first; a thumbnail's
     *  "image_id = ?" (Glide's, for the picker's cells) gets that image's row. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        query(if (selection?.endsWith("image_id = ?") == true) PhotoLibrary.uri(args!![0].toInt()) else uri, projection, null as String?, sort?.endsWith(" DESC") == true)

    /** A page as MediaStore answers one: android:query-arg-sql-limit "<limit> offset <offset>" (the picker's pages). */
    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor =
        query(uri, projection, queryArgs?.getString("android:query-arg-sql-limit"))

    private fun query(uri: Uri, projection: Array<out String>?, limit: String?, newestFirst: Boolean = false): Cursor {
        val cols = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val page = limit?.split(" offset ")?.map { it.trim().toInt() }
        val rows = (file(uri)?.let { listOf(photos.indexOf(it) to it) } ?: photos.mapIndexed { i, f -> i to f }.let { if (newestFirst) it.reversed() else it })
            .drop(page?.getOrNull(1) ?: 0).take(page?.get(0) ?: Int.MAX_VALUE)
        return MatrixCursor(cols).apply { rows.forEach { (i, f) -> addRow(cols.map { c -> when (c) {
            MediaStore.Images.Media._ID -> i + 1L; MediaStore.Images.Media.DATA -> f.path; MediaStore.Images.Media.DISPLAY_NAME -> f.name
            MediaStore.Images.Media.MIME_TYPE -> if (f.name.endsWith(".png")) "image/png" else "image/jpeg"
            MediaStore.Images.Media.SIZE -> f.length(); MediaStore.Images.Media.DATE_ADDED -> f.lastModified() / 1000
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"; else -> null } }.toTypedArray()) } }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri) ?: throw java.io.FileNotFoundException(uri.toString()), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
