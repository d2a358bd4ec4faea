/*
 * Uploads a five-byte file from the app's cache through AliyunUploadFile to the server that
 * AppHost.useBackend starts. It then downloads the URL the upload reports and checks that the same
 * bytes come back. The upload answers through a callback object, and a latch turns that callback
 * into a blocking wait.
 */
package com.garvevex.ime.ai

import android.net.Uri
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.utils.AliyunUploadFile
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenshotUploadTest {
    @Test
    /** A screenshot goes through the object-storage SDK to the saved server, path style (bucket/key). */
    fun uploadReachesTheSavedServer() {
        val host = AppHost()
        // useBackend returns the running server, which the finally block stops even when an
        // assertion fails.
        val server = host.useBackend()
        try {
            val f = File(host.app.cacheDir, "x.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
            var got: String? = null
            var err: String? = null
            // Whichever callback runs counts the latch down, so one result, success or failure,
            // ends the wait.
            val latch = CountDownLatch(1)
            AliyunUploadFile(object : AliyunUploadFile.AliyunUploadView {
                override fun UploadSuccess(url: String?) { got = url; latch.countDown() }
                override fun Uploaddefeated(error: String?) { err = error; latch.countDown() }
            }).UploadFileUri(host.app, "ak", "sk", "tok", "https://oss-cn-shanghai.aliyuncs.com", "bkt", "user/a/b.jpg", Uri.fromFile(f))
            // The await's result is ignored: after 20 s without a callback, got stays null and the
            // next assertion fails.
            latch.await(20, TimeUnit.SECONDS)
            // On failure the assertion message is the upload's error text, or empty when no
            // callback came.
            assertNotNull(err ?: "", got)
            // Reading the returned URL proves the bytes stored on the server match those written
            // at the file step.
            assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), URL(got).readBytes())
        } finally { server.stop() }
    }
}
