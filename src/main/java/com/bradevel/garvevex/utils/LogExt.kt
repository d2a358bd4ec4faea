/*
 * Extension helpers that write non-empty strings through XLogHelper, flushing after each write,
 * and time named spans via a shared map of start times.
 */
package com.bradevel.garvevex.utils

import com.allens.xlog.XLogHelper

private val timeLogMap = mutableMapOf<String, Long>()

fun javaLog(content: String) {
    content.log()
}

/**
 * Returns silently for null or empty text or diskLog false; sync is passed to flush.
 */
fun String?.log(tag: String = "sam.lee.log", diskLog: Boolean = true, sync: Boolean = false) {
    if (!diskLog || this == null || this.isEmpty()) {
        return
    }
    XLogHelper.i("$tag===>%s", this)
    XLogHelper.flush(sync)
}

fun String.startTimeLog() {
    timeLogMap[this] = System.currentTimeMillis()
}

fun String.endTimeLog() {
    // An end with no matching start logs nothing.
    timeLogMap.remove(this)?.let {
        "${this} time:${System.currentTimeMillis() - it}ms".log()
    }
}
