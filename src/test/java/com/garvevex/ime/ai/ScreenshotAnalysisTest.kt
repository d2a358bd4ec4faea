/*
 * Runs the screenshot path from start to finish. A test ContentProvider registered under the
 * "media" authority serves PNG files drawn with AWT, and the keyboard's album lists them. Picking
 * one and tapping the task button uploads it to the test backend. The analysis panel then shows
 * either streamed reply cards or the server's error text. Gallery keeps its files in a companion
 * list shared by every instance, so each test clears and refills that list before registering the
 * provider. The bubble test also resets the stored screenshot ids, so the picture counts as new.
 */
package com.garvevex.ime.ai

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.container.ai.AnalyzeContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Album pick -> upload -> analysis task -> streamed analysis with reply cards. */
@RunWith(RobolectricTestRunner::class)
class ScreenshotAnalysisTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /** The device's picture store: the files the test puts there, newest first. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // With no projection, each row has only _id.
            val cols = projection ?: arrayOf("_id")
            val c = MatrixCursor(cols)
            // Rows are emitted newest first with 1-based ids taken from list positions: with three
            // files, the rows come out as _id 3, 2, 1.
            files.withIndex().reversed().forEach { (i, f) ->
                c.addRow(cols.map { col ->
                    when (col) {
                        "_id" -> (i + 1).toLong()
                        "date_added" -> System.currentTimeMillis() / 1000
                        "_size" -> f.length()
                        else -> f.name
                    }
                }.toTypedArray())
            }
            // The cursor holds one row per file, or is empty when files is empty.
            return c
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri.lastPathSegment!!.toInt() - 1], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        // Writes are not supported: insert gives null, and delete and update report 0 rows.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric builds the provider from its class. This
             * list is the only way the test hands files to it, and it persists across tests in the
             * same JVM.
             */
            val files = mutableListOf<File>()
        }
    }

    /** A chat screenshot: bubbles on the left (the other side) and on the right (me). */
    private fun screenshot(dir: File, bubbles: Boolean): File {
        // A 300×600 RGB canvas, filled white below.
        val img = BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 300, 600)
        if (bubbles) {
            for (i in 0 until 4) {
                // Four 130×40 bubbles alternate sides: even i is grey at x 20 (left) and odd i is
                // green at x 150 (right), with tops at 80, 180, 280 and 380.
                g.color = if (i % 2 == 0) Color(200, 200, 200) else Color(120, 220, 120)
                val x = if (i % 2 == 0) 20 else 150
                g.fillRect(x, 80 + i * 100, 130, 40)
            }
        }
        g.dispose()
        // nanoTime in the name keeps files from separate calls from overwriting each other in the
        // cache directory.
        return File(dir, "Screenshot_${System.nanoTime()}.png").also { ImageIO.write(img, "png", it) }
    }

    private fun openAlbumWith(host: AppHost, bubbles: Boolean): com.garvevex.ime.ImeHost {
        val ime = AiFlow.keyboard(host, server)
        // Cleared first, since files is shared with earlier tests.
        Gallery.files.clear()
        Gallery.files += screenshot(host.app.cacheDir, bubbles)
        // Registered after the list is filled, so the first query already sees the picture.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        // Granted so the album lists images instead of its no-permission block.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        ime.tap("#btn_paste")
        // Waits for the first thumbnail, selects it, then starts the analysis task.
        assertTrue(ime.waitFor { ime.shown("img") != null })
        ime.tap("#img")
        ime.tap("#tv_create_task")
        return ime
    }

    @Test
    fun pickedScreenshotIsUploadedAndAnalysedIntoReplyCards() {
        val host = AppHost()
        val ime = openAlbumWith(host, bubbles = true)
        assertTrue(AiFlow.panel() is AnalyzeContainer)
        fun cards() = ime.root.let { r ->
            val id = r.resources.getIdentifier("tv_content", "id", r.context.packageName)
            val out = mutableListOf<TextView>()
            fun walk(v: android.view.View) {
                // Only shown, non-blank tv_content views count as cards, so empty placeholders are
                // skipped.
                if (v.id == id && v.isShown && v is TextView && v.text.isNotBlank()) out += v
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(r); out
        }
        // Waits up to 15 s, covering upload, task creation and the streamed analysis.
        val done = ime.waitFor(15000) { cards().isNotEmpty() && (AiFlow.panel() as AnalyzeContainer).isAnalysisComplete() }
        assertTrue("${cards().map { it.text }} ${ime.labels()} ${AiFlow.panel()}", done)
        // The cards hold the server's replies (the tap that inserts one is not covered here yet).
        assertTrue(cards()[0].text.length > 4)
    }

    /** A screenshot taken just now: the bubble over 粘贴 says what a tap on it does. */
    @Test
    fun newScreenshotBubbleHasItsWords() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) {
            Gallery.files.clear()
            Gallery.files += screenshot(host.app.cacheDir, bubbles = true)
            Robolectric.setupContentProvider(Gallery::class.java, "media")
            shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            MMKVUtil.saveLastShownScreenshotBubbleId(-1L)   // this JVM's earlier tests showed or analysed picture 1
            MMKVUtil.saveLastAnalyzedScreenshotId(-1L)
        }
        ime.settle(1000)
        // Searches every window, because the bubble is a popup outside the keyboard root; the
        // first shown tv_tip is taken.
        val tip = ime.windows().firstNotNullOf { it.findViewById<TextView>(com.garvevex.ime.R.id.tv_tip)?.takeIf { t -> t.isShown } }
        assertEquals("新截图，点我分析", tip.text.toString())
        // A nonzero size means the words are laid out and readable.
        assertTrue(tip.width > 0 && tip.height > 0)
    }

    @Test
    fun screenshotWithoutChatShowsTheServersReason() {
        val host = AppHost()
        val ime = openAlbumWith(host, bubbles = false)
        // The error text arrives only after upload and analysis, hence the long wait.
        assertTrue(ime.waitFor(15000) { (ime.shown("tv_error_msg") as? TextView)?.text?.isNotEmpty() == true })
        assertEquals("未检测到聊天内容，换一张~", (ime.shown("tv_error_msg") as TextView).text.toString())
    }
}
