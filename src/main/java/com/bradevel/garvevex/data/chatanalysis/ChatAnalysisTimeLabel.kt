/*
 * Turns chat time labels into epoch milliseconds and formats milliseconds back into relative
 * labels in Chinese. parse tries a fixed list of patterns and returns the first that succeeds.
 * Both formatters measure the distance as whole calendar days in the default time zone and pick
 * today, yesterday, weekday or full date from it. formatRecordDate gives a date-only label, while
 * format always keeps the time.
 */
package com.bradevel.garvevex.data.chatanalysis

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal object ChatAnalysisTimeLabel {

    /**
     * Five minutes, or 300,000 ms.
     */
    const val GROUP_GAP_MS: Long = 5 * 60 * 1000L

    private const val DAY_MS: Long = 24 * 60 * 60 * 1000L

    /**
     * Order matters because DateFormat.parse(String) accepts a matching prefix. With the
     * minutes-only pattern first, a label with seconds would parse with the seconds dropped.
     */
    private val PATTERNS = listOf(
        "yyyy年M月d日 HH:mm",
        "yyyy年M月d日HH:mm",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd HH:mm",
        "yyyy/MM/dd HH:mm",
        "yyyy/M/d HH:mm",
        "yyyy.MM.dd HH:mm",
    )

    private val WEEKDAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun parse(label: String): Long? {
        val trimmed = label.trim()
        if (trimmed.isEmpty()) return null
        for (pattern in PATTERNS) {
            // A failed match throws ParseException, and runCatching turns it into null so the next
            // pattern is tried.
            val ms = runCatching {
                SimpleDateFormat(pattern, Locale.CHINA).parse(trimmed)?.time
            }.getOrNull()
            if (ms != null) return ms
        }
        return null
    }

    /**
     * 记录日期：今天=HH:mm，昨天=昨天，2~6天前=周X，更早=M月d日 / yyyy年M月d日
     */
    fun formatRecordDate(millis: Long, now: Long = System.currentTimeMillis()): String {
        val messageCal = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        // A future timestamp gives a negative diff and falls into the time-only branch.
        val diffDays = calendarDayDiff(messageCal, today)
        return when {
            diffDays < 1 -> SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(millis))
            diffDays == 1 -> "昨天"
            // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 gives index 0 for Sunday.
            diffDays in 2..6 -> WEEKDAYS_SHORT[(messageCal.get(Calendar.DAY_OF_WEEK) - 1).coerceIn(0, 6)]
            // Older than six days: the year is shown only when it differs from the current year.
            messageCal.get(Calendar.YEAR) == today.get(Calendar.YEAR) ->
                SimpleDateFormat("M月d日", Locale.CHINA).format(Date(millis))
            else -> SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(Date(millis))
        }
    }

    fun format(millis: Long, now: Long = System.currentTimeMillis()): String {
        val messageCal = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        val diffDays = calendarDayDiff(messageCal, today)
        val timePart = SimpleDateFormat("HH:mm", Locale.CHINA).format(Date(millis))
        return when {
            diffDays < 1 -> timePart
            diffDays == 1 -> "昨天 $timePart"
            // Unlike formatRecordDate, this uses the long weekday names and has no same-year
            // shortcut.
            diffDays in 2..6 -> "${weekdayOf(messageCal)} $timePart"
            else -> SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(Date(millis))
        }
    }

    /** 本地日历自然日差（0=同天，1=昨天） */
    private fun calendarDayDiff(target: Calendar, today: Calendar): Int {
        val a = startOfDay(target)
        val b = startOfDay(today)
        // Rounding absorbs daylight-saving days: a 23-hour gap gives 0.958, which rounds to 1.
        return ((b - a).toDouble() / DAY_MS).let { kotlin.math.round(it).toInt() }
    }

    private fun startOfDay(calendar: Calendar): Long {
        // Cloned so the caller's calendar keeps its time of day.
        val c = calendar.clone() as Calendar
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c.timeInMillis
    }

    private fun weekdayOf(calendar: Calendar): String {
        val index = (calendar.get(Calendar.DAY_OF_WEEK) - 1).coerceIn(0, WEEKDAYS.lastIndex)
        return WEEKDAYS[index]
    }

    private val WEEKDAYS_SHORT = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
}
