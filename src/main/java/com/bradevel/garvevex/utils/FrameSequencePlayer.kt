/*
 * One HandlerThread per player decodes the frames. tick reposts itself on that thread while
 * playing, and deliver hands each bitmap to the main thread, where onFrame runs only if the player
 * is not yet released. playing and released are volatile because the caller's thread writes them
 * and the decode thread reads them. release should be the last call: it clears both queues and
 * quits the thread, and afterwards showFirstFrame and start return at once.
 */
package com.bradevel.garvevex.utils

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * 播放 assets 里的逐帧 PNG 序列：`dirName/dirName_001.png` 起，共 frameCount 帧，按 fps 循环播放。
 * 解码在后台线程进行，每帧在主线程交给 [onFrame]；缺失或解不出的帧跳过。
 */
class FrameSequencePlayer(
    private val assets: AssetManager,
    private val dirName: String,
    private val frameCount: Int,
    fps: Int,
    private val onFrame: (Bitmap?) -> Unit,
) {
    /**
     * At 24 fps this is 41 ms; an fps of 0 or below counts as 1, giving 1000 ms.
     */
    private val frameIntervalMs = 1000L / fps.coerceAtLeast(1)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var decodeThread: HandlerThread? = HandlerThread("frame-sequence-$dirName").also { it.start() }
    private val decodeHandler = decodeThread?.looper?.let { Handler(it) }

    @Volatile
    private var playing = false

    @Volatile
    private var released = false

    private var nextIndex = 0

    private val tick = object : Runnable {
        override fun run() {
            if (!playing || released) return
            val startedAt = System.currentTimeMillis()
            val bitmap = decode(nextIndex)
            // With 30 frames the index runs 0 to 29 and back to 0. The coerce keeps the modulo
            // from dividing by zero.
            nextIndex = (nextIndex + 1) % frameCount.coerceAtLeast(1)
            if (bitmap != null) deliver(bitmap)
            // Decoding time counts toward the interval, so the rate stays near fps.
            val spent = System.currentTimeMillis() - startedAt
            // For example, with a 41 ms interval and a 10 ms decode the next tick follows after 31
            // ms; a 50 ms decode posts it with no delay.
            decodeHandler?.postDelayed(this, (frameIntervalMs - spent).coerceAtLeast(0L))
        }
    }

    /** 只显示第一帧，不开始播放 */
    fun showFirstFrame() {
        if (released || frameCount <= 0) return
        decodeHandler?.post {
            if (released) return@post
            decode(0)?.let(::deliver)
        }
    }

    fun start() {
        if (released || playing || frameCount <= 0) return
        playing = true
        // Runs on the decode thread. Removing any queued tick first keeps a repeated start from
        // running two tick chains at once.
        decodeHandler?.post {
            decodeHandler?.removeCallbacks(tick)
            tick.run()
        }
    }

    /** 暂停在当前帧，再次 start 时接着播放 */
    fun stop() {
        playing = false
        decodeHandler?.removeCallbacks(tick)
    }

    fun release() {
        stop()
        released = true
        mainHandler.removeCallbacksAndMessages(null)
        decodeHandler?.removeCallbacksAndMessages(null)
        decodeThread?.quitSafely()
        decodeThread = null
    }

    private fun deliver(bitmap: Bitmap) {
        mainHandler.post {
            if (!released) onFrame(bitmap)
        }
    }

    private fun decode(index: Int): Bitmap? = runCatching {
        assets.open(framePath(index)).use { BitmapFactory.decodeStream(it) }
    }.getOrNull()

    /**
     * Index 0 maps to "dirName/dirName_001.png" and index 9 to "dirName/dirName_010.png".
     */
    private fun framePath(index: Int): String = "$dirName/${dirName}_${"%03d".format(index + 1)}.png"
}
