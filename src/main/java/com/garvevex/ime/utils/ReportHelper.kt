/*
 * Reports input-method usage to the backend, at most about once per day for each kind of report.
 * Each function reads a last-sent timestamp from MMKVUtil and compares its day of year with now
 * using Long.dayOfYear. Only then does it call RetrofitUtil.apiService, and it writes the
 * timestamp once the request is accepted. Reports for keyboard modes also use an in-memory lock
 * per type, and keyboard launches are counted per date and sent in batches. The non-suspend
 * reports run on GlobalScope with handlers that swallow errors, while errors from the two suspend
 * launch reports reach their caller.
 */
package com.garvevex.ime.utils

import android.os.Build
import com.arc.fast.core.getVersionName
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.def.ImeModeDef
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.utils.MMKVUtil
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object ReportHelper {

    /**
     * 键盘使用统计的上报每日一次
     */
    private val reportLocks = ConcurrentHashMap<String, Boolean>()

    fun report(reportType: ReportType? = null) {
        // An explicit type wins. Otherwise the current input mode picks it, and any mode not
        // matched below ends the call without reporting.
        val type = reportType ?: when (ImeModeSwitchHelper.curMode()) {
            is ImeModeDef.Cn.T26, ImeModeDef.Cn.Number.T26 -> ReportType.CN_KEY26
            ImeModeDef.Cn.T9, ImeModeDef.Cn.Number.T9,
            ImeModeDef.Cn.Symbol -> ReportType.CN_KEY9
            ImeModeDef.Cn.HandWrite -> ReportType.CN_HANDWRITE
            is ImeModeDef.En -> ReportType.EN
            else -> return
        }
        val androidId = if (Constants.ANDROID_ID.isBlank()) {
            "default_id"
        } else {
            Constants.ANDROID_ID
        }
        // Gives each device a fixed shift of 0 to just under 45 minutes. For example, with a
        // 30-minute offset a call at 00:20 is shifted back to 23:50 and counts as the previous
        // day, so this device's day boundary falls at 00:30.
        val offset = abs(androidId.hashCode()) % (45 * 60 * 1000)
        val key = type.toString()
        val lastReportTs = MMKVUtil.getEventLastTime(key)
        val nowReportTs = System.currentTimeMillis()
        val dayOfYearLast = (lastReportTs - offset).dayOfYear()
        val dayOfYearNow = (nowReportTs - offset).dayOfYear()
        if (dayOfYearLast != dayOfYearNow) {
            // Another coroutine is already sending this type, so this call does not start a second
            // request.
            if (reportLocks[key] == true) {
                return
            }
            reportLocks[key] = true
            // The lock is cleared both by the handler and by the finally block. Without that, a
            // failed request would block this type until the process restarts.
            GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
                reportLocks[key] = false
            }) {
                try {
                    val response = RetrofitUtil.apiService.reportKeyboard(type.type)
                    if (response.isSuccess()) {
                        // The timestamp is saved only when the request succeeds, so a failure is
                        // retried on the next call.
                        MMKVUtil.saveEventLastTime(key, System.currentTimeMillis())
                    }
                } finally {
                    reportLocks[key] = false
                }
            }
        }
    }

    fun reportSuperWordingPresetUse(presetId: Int) {
        GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
        }) {
            RetrofitUtil.apiService.reportSuperWordingPresetUse(presetId)
        }
    }

    // 活跃
    fun reportActive() {
        val last = MMKVUtil.getLastReportActive()
        if (last.dayOfYear() == System.currentTimeMillis().dayOfYear()) {
            return
        }
        // The day is marked as reported before the request is launched, whatever the request's
        // outcome.
        MMKVUtil.saveLastReportActive()
        GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
        }) {
            val map = mapOf(
                "productId" to 7,
                "platform" to 1,
                "deviceInfo" to mapOf(
                    "version" to "v${getVersionName(ImeSdkApplication.context)}",
                    "os" to "Android ${Build.VERSION.RELEASE}",
                    "model" to "${Build.BRAND} ${Build.MODEL}",
                    "oaid" to MMKVUtil.getOaid(),
                    "androidId" to Constants.ANDROID_ID
                ),
            )
            val json = Gson().toJson(map)
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
            RetrofitUtil.apiService.reportActive(
                requestBody
            )
        }
    }

    // 应用内启动
    suspend fun reportLaunchWithApp(flag: Int): BaseResponse<Any> {
        val last = MMKVUtil.getEventLastTime("reportLaunch")
        if (last.dayOfYear() == System.currentTimeMillis().dayOfYear()) {
            return BaseResponse<Any>()
        } else {
            // Writing today's timestamp first makes a second call during the request return the
            // empty response.
            MMKVUtil.saveEventLastTime("reportLaunch", System.currentTimeMillis())
            val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
            val timeList = mutableMapOf("time_list[${date}]" to 1)
            val response = try {
                RetrofitUtil.apiService.reportLaunchWithApp(flag = flag, data = timeList)
            } catch (e: Exception) {
                // Resetting the timestamp to 0 lets the next call send the report again.
                MMKVUtil.saveEventLastTime("reportLaunch", 0)
                throw e
            }
            if (!response.isSuccess()) {
                MMKVUtil.saveEventLastTime("reportLaunch", 0)
            }
            return response
        }
    }

    // 键盘内启动
    suspend fun reportLaunchWithKeyboard() {
        val last = MMKVUtil.getEventLastTime("reportLaunchWithKeyboard")
        val date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))
        val cacheMap = MMKVUtil.getKeyboardNumCache()
        // Each call adds one launch to today's entry in the per-date cache, even when nothing is
        // sent.
        cacheMap[date] = cacheMap.getOrDefault(date, 0) + 1
        // 每日前15分钟只累计不上报
        if (isFirst15MinutesOfDay(System.currentTimeMillis())) {
            MMKVUtil.saveKeyboardNumCache(cacheMap)
            return
        }
        // 每日上报  or 当日 5次 启动 之后必须上报
        if (last.dayOfYear() != System.currentTimeMillis().dayOfYear()
            || cacheMap.getOrDefault(date, 0) >= 5
        ) {
            // Sending happens when nothing was sent yet today or today's count has reached 5. All
            // cached dates go in one request, with keys renamed to time_list[<date>].
            val timeList = cacheMap.mapKeys { "time_list[${it.key}]" }
            MMKVUtil.saveKeyboardNumCache(cacheMap)
            val response = RetrofitUtil.apiService.reportLaunchWithKeyboard(data = timeList)
            if (response.isSuccess()) {
                // Clearing the cache after success restarts the counts, so repeated sends on one
                // day need five more launches.
                MMKVUtil.saveKeyboardNumCache(mapOf())
                MMKVUtil.saveEventLastTime("reportLaunchWithKeyboard", System.currentTimeMillis())
            } else {
                MMKVUtil.saveKeyboardNumCache(cacheMap)
            }
        } else {
            MMKVUtil.saveKeyboardNumCache(cacheMap)
        }
    }

}

fun isFirst15MinutesOfDay(timestampMs: Long): Boolean {
    val zoneId = ZoneId.systemDefault() // 获取系统默认时区
    val zonedDateTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(timestampMs), zoneId)
    // Returns true from 00:00 up to, but not including, 00:15 in the system default zone.
    return zonedDateTime.hour == 0 && zonedDateTime.minute < 15
}

/**
 * Gives a number from 1 to 366 in the default time zone, with no year. Callers treat two
 * timestamps as the same day when these numbers match.
 */
fun Long.dayOfYear(): Int {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar[Calendar.DAY_OF_YEAR]
}
