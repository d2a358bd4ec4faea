/*
 * startDownload works out a file name from the URL and builds the request on the caller's thread,
 * so a malformed URL fails at once, before any network work. Otherwise the body is streamed to
 * disk on OkHttp's callback thread, and progress is reported only when the whole percent changes.
 * One lazily built client, with 30 s connect and 60 s read timeouts, serves every download.
 */
package com.bradevel.garvevex.sdk

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads the update APK into the app's cache (cacheDir/apk, shared through the FileProvider).
 * The listener is called on the download thread: progress in percent while the body arrives, then
 * success with the finished file, or failure. A partly written file is deleted on failure.
 */
object DownloadHelper {

    interface OnDownloadListener {
        fun onDownloadSuccess(file: File)
        fun onDownloading(progress: Int)
        fun onDownloadFailed(e: Exception)
    }

    /**
     * Built on the first download and reused for later ones.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    fun startDownload(context: Context, url: String, listener: OnDownloadListener) {
        val dir = File(context.cacheDir, "apk").apply { mkdirs() }
        // The last path segment without its query: "a/b/app?x=1" gives "app", which becomes
        // "app.apk". A URL ending in "/" gives a blank name and so "update.apk".
        val name = url.substringAfterLast('/').substringBefore('?').ifBlank { "update.apk" }
        val target = File(dir, if (name.endsWith(".apk")) name else "$name.apk")
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse; the
        // failure is reported synchronously and nothing is enqueued.
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(e)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        // A non-2xx status or a missing body goes to the catch below, which
                        // deletes target and reports the failure.
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                        val body = it.body ?: throw IOException("empty body")
                        // contentLength is -1 when the server sends no length; then no progress is
                        // reported, only success or failure.
                        val total = body.contentLength()
                        var done = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            target.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read == -1) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    if (total > 0) {
                                        // With total 2,000,000 and done 30,000 this gives 1.
                                        // Comparing against lastProgress sends each value from 0
                                        // to 100 at most once.
                                        val progress = (done * 100 / total).toInt()
                                        if (progress != lastProgress) {
                                            lastProgress = progress
                                            listener.onDownloading(progress)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete on disk.
                    listener.onDownloadSuccess(target)
                } catch (e: Exception) {
                    target.delete()
                    listener.onDownloadFailed(e)
                }
            }
        })
    }
}
