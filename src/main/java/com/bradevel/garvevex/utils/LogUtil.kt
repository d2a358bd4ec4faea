/*
 * Level-named wrappers that all pass a numeric level from 0 to 5 to one private log function,
 * which maps the level to a Logcat call under a fixed tag. http also writes the message to disk
 * through the String.log extension.
 */
package com.bradevel.garvevex.utils

import android.util.Log

object LogUtil {

    fun http(msg : String){
        msg.log()
        log(5, msg)
    }

    fun v(msg: String) {
        log(0, msg)
    }

    fun d(msg: String) {
        log(1, msg)
    }

    fun i(msg: String) {
        log(2, msg)
    }

    fun w(msg: String) {
        log(3, msg)
    }

    fun e(msg: String) {
        log(4, msg)
    }

    private fun log(level: Int, msg: String) {
        // Every level below 5 returns here, so v, d, i, w and e print nothing to Logcat.
        if (level < 5) {
            return
        }
        val logFun: (String, String) -> Int = when (level) {
            0 -> {
                { tag, message ->
                    Log.v(tag, message)
                }
            }
            1 -> {
                { tag, message ->
                    Log.d(tag, message)
                }
            }
            2 -> {
                { tag, message ->
                    Log.i(tag, message)
                }
            }
            3 -> {
                { tag, message ->
                    Log.w(tag, message)
                }
            }
            else -> {
                { tag, message ->
                    Log.e(tag, message)
                }
            }
        }

        // Level 5 goes out whole in one call under its own tag, with no splitting.
        if (level == 5) {
            Log.e("LoveKnow-Http", msg)
            return
        }

        var logMsg: String = msg
        // Long messages are split into 3992-character pieces: 9000 characters become 3992, 3992
        // and 1016.
        val segmentSize = 3992
        while (logMsg.length > segmentSize) {
            val logContent = logMsg.substring(0, segmentSize)
            logFun.invoke("LoveKnow", logContent)
            logMsg = logMsg.substring(segmentSize)
        }
        logFun.invoke("LoveKnow", logMsg)
    }
}
