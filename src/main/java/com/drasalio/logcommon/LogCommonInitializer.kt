/*
 * Configures the XLogHelper logger once during AndroidX App Startup: create() receives a Context
 * and hands it to initXLog, which builds and starts the logger.
 */
package com.drasalio.logcommon

import android.content.Context
import androidx.startup.Initializer
import com.allens.xlog.LogLevel
import com.allens.xlog.LogModel
import com.allens.xlog.XLogHelper

class LogCommonInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // 日志初始化
        initXLog(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun initXLog(context: Context) {
        // Every setter in this chain must come before init(), which ends it; logs are written
        // asynchronously at info level with console output off, into an xlog folder under the
        // external cache directory.
        XLogHelper.create(context)
            .setModel(LogModel.Async)
            .setTag("TAG")
            .setDebug(true)
            .setConsoleLogOpen(false)
            .setLogLevel(LogLevel.LEVEL_INFO)
            .setNamePreFix("xlog")
            .setPubKey("30026a36bd11f41e620e2254cdd3e340da5cb73554f5865ee140ddedab0dc0ccf8e088251330f6486ca4a463ee209066ef9b22795ab9373dfd3021eb234cc81b")
            .setMaxFileSize(1f)
            .setOneFileEveryday(true)
            .setCacheDays(0)
            .setLogPath(context.externalCacheDir?.absolutePath + "/xlog/")
            .setMaxAliveTime(2)
            .init()
    }
}
