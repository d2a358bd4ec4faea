/*
 * Keeps the way and from of the latest analysis run in volatile fields that other threads can
 * read.
 */
package com.bradevel.garvevex.chatanalysis

import com.garvevex.ime.utils.ChatAnalysisEntrySource

/**
 * 一次分析运行的 way / from 快照。
 * way 区分截图/文本；from 在分析开始时写入。
 */
internal object ChatAnalysisRunTrace {
    const val WAY_IMAGE = "\u622a\u56FE" //截图
    const val WAY_TEXT = "\u6587\u672C" //文本

    @Volatile
    var way: String = WAY_TEXT
        private set

    @Volatile
    var from: String = "APP"
        private set

    /**
     * Overwrites both fields together; from defaults to ChatAnalysisEntrySource.peek(), evaluated
     * at each call.
     */
    fun begin(way: String, from: String = ChatAnalysisEntrySource.peek()) {
        this.way = way
        this.from = from
    }
}
