/*
 * Presents a year/month/day picker built from three WheelViews and keeps the month and day wheels
 * consistent with the chosen year and the allowed range from startYear/startMonth/startDay to
 * endYear/endMonth/endDay. setSolar is the central step: it rebuilds every adapter for a given
 * date and installs the selection listeners, which later rebuild the month and day wheels through
 * setReDay as the user scrolls. The listeners share the captured year_num, so the month wheel
 * recomputes days for the year last picked. Callers feed dates in through setDate or setDateString
 * and read them back as "yyyy-MM-dd" through getDateString or getDate.
 */
package com.bradevel.garvevex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.bigkoo.pickerview.listener.ISelectTimeCallback
import com.contrarywind.view.WheelView
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MyBirthdayWheelView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private lateinit var wv_year: WheelView
    private lateinit var wv_month: WheelView
    private lateinit var wv_day: WheelView
    private lateinit var dayTipTv: TextView
    constructor(context: Context) :this(context,null)

    /**
     * Notified after any year, month or day selection, once the wheels have been adjusted; null
     * means no notification.
     */
    var mSelectChangeCallback: ISelectTimeCallback? = null

    /**
     * Bounds of the selectable range, with months and days one-based; they are read when setSolar
     * runs, so changing them only takes effect on the next setSolar, setDate or showToday call.
     */
    var startYear = 1960
    var endYear = 2022
    var startMonth = 1
    var endMonth = 12
    var startDay = 1
    var endDay = 31

    init {
        LayoutInflater.from(context).inflate(R.layout.pickerview_custom_options, this)
        wv_year = findViewById(R.id.year)
        wv_month = findViewById(R.id.month)
        wv_day = findViewById(R.id.day)
        dayTipTv = findViewById(R.id.dayTip)
        changeWheelView(wv_year)
        changeWheelView(wv_month)
        changeWheelView(wv_day)
        wv_day.setLabel(context.getString(R.string.day))
        wv_month.setLabel(context.getString(R.string.month))
        wv_year.setLabel(context.getString(R.string.year))
        // The last selectable year is 16 years before the current year, and the wheel opens on the
        // current month and day 20 years back, which lies inside that range; Calendar.MONTH is
        // zero-based, matching what setSolar expects.
        endYear = Calendar.getInstance().get(Calendar.YEAR) - 16// 最大最小年限
        endMonth = 12
        endDay = 31
        setSolar(Calendar.getInstance().get(Calendar.YEAR) - 20,  Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
    }

    /**
     * Splits the date into Calendar fields, with the month zero-based, and rebuilds all three
     * wheels around it; the year has to lie between startYear and endYear for its index to fall
     * inside the year adapter.
     */
    fun setDate(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date
        setSolar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH))
    }

    @SuppressLint("CheckResult")
    fun showToday(){
        // Widening endYear to the current year lets today be selected; the year wheel is then
        // moved to its last item, which is that current year.
        endYear = Calendar.getInstance().get(Calendar.YEAR)// 最大最小年限
        setSolar(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
        wv_year.setCurrentItem(wv_year.itemsCount - 1)
    }

    /**
     * Hides or shows the day wheel and its tip text together; getDateString still reads the day
     * wheel while it is hidden.
     */
    fun showDay(isShowDay: Boolean) {
        wv_day.visibility = if (isShowDay) View.VISIBLE else View.GONE
        dayTipTv.visibility = if (isShowDay) View.VISIBLE else View.GONE
    }

    @SuppressLint("CheckResult")
    private fun setSolar(year: Int, month: Int, day: Int) {
        // Months with 31 and with 30 days, held as strings and matched against
        // month_num.toString(); a month in neither list is February.
        val months_big = arrayOf("1", "3", "5", "7", "8", "10", "12")
        val months_little = arrayOf("4", "6", "9", "11")
        val list_big = months_big.toList()
        val list_little = months_little.toList()
        // Mutable because the year listener overwrites it and the month listener reads it, so
        // after scrolling it holds the year last picked on the wheel.
        var year_num = year
        val month_num = month + 1
        wv_year.adapter = NumericWheelAdapter(startYear, endYear)
        wv_year.currentItem = year - startYear
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (startYear == endYear) { //开始年等于终止年
            wv_month.adapter = NumericWheelAdapter(startMonth, endMonth)
            wv_month.currentItem = month_num - startMonth
        } else if (year == startYear) {
            //起始日期的月份控制
            wv_month.adapter = NumericWheelAdapter(startMonth, 12)
            wv_month.currentItem = month_num - startMonth
        } else if (year == endYear) {
            //终止日期的月份控制
            wv_month.adapter = NumericWheelAdapter(1, endMonth)
            // For an adapter starting at 1, the zero-based month is already the item index.
            wv_month.currentItem = month
        } else {
            wv_month.adapter = NumericWheelAdapter(1, 12)
            wv_month.currentItem = month
        }
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is a leap
        // year and 1900 is not.
        val leapYear = (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0)
        // When the range is a single month, days run from startDay to endDay, and endDay is
        // clamped to the month's length and written back to the field, so the clamp persists for
        // later calls.
        if (startYear == endYear && startMonth == endMonth) { //开始日期等于终止日期
            if (list_big
                    .contains(month_num.toString())) {
                endDay = if (endDay > 31) 31 else endDay
                wv_day.adapter = NumericWheelAdapter(startDay, endDay)
            } else if (list_little
                    .contains(month_num.toString())) {
                endDay = if (endDay > 30) 30 else endDay
                wv_day.adapter = NumericWheelAdapter(startDay, endDay)
            } else {
                if (leapYear) {
                    endDay = if (endDay > 29) 29 else endDay
                    wv_day.adapter = NumericWheelAdapter(startDay, endDay)
                } else {
                    endDay = if (endDay > 28) 28 else endDay
                    wv_day.adapter = NumericWheelAdapter(startDay, endDay)
                }
            }
            wv_day.currentItem = day - startDay
        } else if (year == startYear && month_num == startMonth) {
            //起始日期的月份控制
            if (list_big
                    .contains(month_num.toString())) {
                wv_day.adapter = NumericWheelAdapter(startDay, 31)
            } else if (list_little
                    .contains(month_num.toString())) {
                wv_day.adapter = NumericWheelAdapter(startDay, 30)
            } else {
                if (leapYear) {
                    wv_day.adapter = NumericWheelAdapter(startDay, 29)
                } else {
                    wv_day.adapter = NumericWheelAdapter(startDay, 28)
                }
            }
            wv_day.currentItem = day - startDay
        } else if (year == endYear && month_num == endMonth) {
            //终止日期的月份控制
            if (list_big
                    .contains(month_num.toString())) {
                // In the last month of the range the upper day bound is endDay clamped to the
                // month length; for example endDay 31 in April becomes 30 and is stored back into
                // endDay.
                endDay = if (endDay > 31) 31 else endDay
                wv_day.adapter = NumericWheelAdapter(1, endDay)
            } else if (list_little
                    .contains(month_num.toString())) {
                endDay = if (endDay > 30) 30 else endDay
                wv_day.adapter = NumericWheelAdapter(1, endDay)
            } else {
                if (leapYear) {
                    endDay = if (endDay > 29) 29 else endDay
                    wv_day.adapter = NumericWheelAdapter(1, endDay)
                } else {
                    endDay = if (endDay > 28) 28 else endDay
                    wv_day.adapter = NumericWheelAdapter(1, endDay)
                }
            }
            wv_day.currentItem = day - 1
        } else { //中间时段
            if (list_big
                    .contains(month_num.toString())) {
                wv_day.adapter = NumericWheelAdapter(1, 31)
            } else if (list_little
                    .contains(month_num.toString())) {
                wv_day.adapter = NumericWheelAdapter(1, 30)
            } else {
                if (leapYear) {
                    wv_day.adapter = NumericWheelAdapter(1, 29)
                } else {
                    wv_day.adapter = NumericWheelAdapter(1, 28)
                }
            }
            wv_day.currentItem = day - 1
        }
        // The index is a position in NumericWheelAdapter(startYear, endYear), so adding startYear
        // recovers the year; the month adapter is rebuilt for that year, the month index is
        // clamped if the new adapter is shorter, and the days are recomputed through setReDay.
        wv_year.setOnItemSelectedListener { index ->
            val yearValue = index + startYear
            year_num = yearValue
            // Holds the month wheel's item index, not a month number, until an offset such as
            // startMonth or 1 is added.
            var month_num = wv_month.currentItem
            if (startYear == endYear) {
                wv_month.adapter = NumericWheelAdapter(startMonth, endMonth)
                    //重新设置月份
                    if (month_num > wv_month.adapter.itemsCount - 1) {
                        month_num = wv_month.adapter.itemsCount - 1
                        wv_month.currentItem = month_num
                    }
                    // Turns the index back into a month number by adding the adapter's first
                    // value, startMonth.
                    val startM = month_num + startMonth
                    if (startMonth == endMonth) {
                        //重新设置日
                        setReDay(yearValue, startM, startDay, endDay, list_big, list_little)
                    } else if (startM == startMonth) {
                        //重新设置日
                        setReDay(yearValue, startM, startDay, 31, list_big, list_little)
                    } else if (startM == endMonth) {
                        setReDay(yearValue, startM, 1, endDay, list_big, list_little)
                    } else {
                        setReDay(yearValue, startM, 1, 31, list_big, list_little)
                    }
            } else if (yearValue == startYear) {
                //重新设置月份
                wv_month.adapter = NumericWheelAdapter(startMonth, 12)
                    if (month_num > wv_month.adapter.itemsCount - 1) {
                        month_num = wv_month.adapter.itemsCount - 1
                        wv_month.currentItem = month_num
                    }
                    if (month_num + startMonth == startMonth) {
                        //重新设置日
                        setReDay(yearValue, month_num + startMonth, startDay, 31, list_big, list_little)
                    } else {
                        //重新设置日
                        setReDay(yearValue, month_num + startMonth, 1, 31, list_big, list_little)
                    }
            } else if (yearValue == endYear) {
                wv_month.adapter = NumericWheelAdapter(1, endMonth)
                    //重新设置月份
                    if (month_num > wv_month.adapter.itemsCount - 1) {
                        month_num = wv_month.adapter.itemsCount - 1
                        wv_month.currentItem = month_num
                    }
                    // In the end year months start at 1, so index + 1 is the month, and only
                    // endMonth is capped at endDay.
                    if (month_num + 1 == endMonth) {
                        //重新设置日
                        setReDay(yearValue, month_num + 1, 1, endDay, list_big, list_little)
                    } else {
                        setReDay(yearValue, month_num + 1, 1, 31, list_big, list_little)
                    }
            } else {
                wv_month.adapter = NumericWheelAdapter(1, 12)
                setReDay(yearValue, wv_month.currentItem + 1, 1, 31, list_big, list_little)
            }

            // Fires only after the wheels have been rebuilt, so a callback reading getDateString
            // sees the adjusted values.
            if (mSelectChangeCallback != null) {
                mSelectChangeCallback!!.onTimeSelectChanged()
            }
        }
        // Day changes need no rebuilding, only the notification.
        wv_day.setOnItemSelectedListener { index ->
            if (mSelectChangeCallback != null) {
                mSelectChangeCallback!!.onTimeSelectChanged()
            }
        }
        // monthNum assumes an adapter starting at 1; branches whose adapter starts at startMonth
        // shift it by startMonth - 1 to get the real month.
        wv_month.setOnItemSelectedListener { index ->
            val monthNum = index + 1
            if (startYear == endYear) {
                //重新设置日
                val month_num = monthNum + startMonth - 1
                if (startMonth == endMonth) {
                    setReDay(year_num, month_num, startDay, endDay, list_big, list_little)
                } else if (startMonth == month_num) {
                    setReDay(year_num, month_num, startDay, 31, list_big, list_little)
                } else if (endMonth == month_num) {
                    setReDay(year_num, month_num, 1, endDay, list_big, list_little)
                } else {
                    setReDay(year_num, month_num, 1, 31, list_big, list_little)
                }
            } else if (year_num == startYear) {
                //重新设置日
                val month_num = monthNum + startMonth - 1
                if (month_num == startMonth) {
                    setReDay(year_num, month_num, startDay, 31, list_big, list_little)
                } else {
                    setReDay(year_num, month_num, 1, 31, list_big, list_little)
                }
            } else if (year_num == endYear) {
                if (monthNum == endMonth) {
                    setReDay(year_num, wv_month.currentItem + 1, 1, endDay, list_big, list_little)
                } else {
                    setReDay(year_num, wv_month.currentItem + 1, 1, 31, list_big, list_little)
                }
            } else {
                setReDay(year_num, monthNum, 1, 31, list_big, list_little)
            }

            if (mSelectChangeCallback != null) {
                mSelectChangeCallback!!.onTimeSelectChanged()
            }
        }
    }



    /**
     * Reads the displayed values from each adapter rather than the indexes and formats them with
     * zero-padded month and day, so 2004, 2, 10 gives "2004-02-10".
     */
    @SuppressLint("CheckResult")
    fun getDateString(): String {
        val year = wv_year.adapter.getItem(wv_year.currentItem) as Int
        val month = wv_month.adapter.getItem(wv_month.currentItem) as Int
        val day = wv_day.adapter.getItem(wv_day.currentItem) as Int
        return StringBuilder().apply {
            append(year).append("-")
            append(String.format("%02d", month)).append("-")
            append(String.format("%02d", day))
        }.toString()
    }

    /**
     * An empty string leaves the wheels unchanged; other text has to match yyyy-MM-dd, otherwise
     * SimpleDateFormat.parse throws ParseException.
     */
    fun setDateString(dateStr:String) {
        if(dateStr.isEmpty()) {
            return
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = sdf.parse(dateStr)
        if (date != null) {
            return setDate(date)
        }
    }

    /**
     * Parses the getDateString output with the same pattern, giving the start of the selected day
     * in the default time zone.
     */
    @Throws(ParseException::class)
    fun getDate(): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.parse(getDateString())
    }

    /**
     * Rebuilds the day adapter for a one-based month from startD to endD clamped to the month's
     * length, keeping the current day index when it still fits. Example: index 30 (the 31st)
     * moving to February 2023 with startD 1 gives days 1..28, so the index is clamped to 27 and
     * the wheel shows the 28th.
     */
    private fun setReDay(year_num: Int, monthNum: Int, startD: Int, endD: Int, list_big: List<String>, list_little: List<String>) {
        val indexDay = wv_day.currentItem
        // Starts at 31, but every branch below overwrites it.
        var dayStr = 31
        if (list_big
                .contains(monthNum.toString())) {
            dayStr = if (endD > 31) 31 else endD
            wv_day.adapter = NumericWheelAdapter(startD, dayStr)
        } else if (list_little
                .contains(monthNum.toString())) {
            dayStr = if (endD > 30) 30 else endD
            wv_day.adapter = NumericWheelAdapter(startD, dayStr)
        } else {
            // 闰年
            if (year_num % 4 == 0 && year_num % 100 != 0 || year_num % 400 == 0) {
                dayStr = if (endD > 29) 29 else endD
                wv_day.adapter = NumericWheelAdapter(startD, dayStr)
            } else {
                dayStr = if (endD > 28) 28 else endD
                wv_day.adapter = NumericWheelAdapter(startD, dayStr)
            }
        }
        if (indexDay > wv_day.adapter.itemsCount - 1) {
            wv_day.currentItem = wv_day.adapter.itemsCount - 1
        } else {
            wv_day.currentItem = indexDay
        }

    }

    /**
     * Applies the shared look to a wheel: transparent divider, grey outer and dark centre text,
     * bold face and alpha fading toward the edges; fold devices show three visible items with a
     * smaller line spacing instead of five.
     */
    private fun changeWheelView(wheelView: WheelView) {
        wheelView.setDividerColor(Color.TRANSPARENT)
        wheelView.setTextColorOut(Color.parseColor("#FF9E9FA3"))
        wheelView.setTextColorCenter(Color.parseColor("#FF222222"))
        if(isFoldDevice()) {
            wheelView.setItemsVisibleCount(3)
            wheelView.setLineSpacingMultiplier(3f)
            wheelView.setTextSize(14f)
        } else {
            wheelView.setItemsVisibleCount(5)
            wheelView.setLineSpacingMultiplier(5f)
        }
        wheelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        wheelView.setTextXOffset(1)
        wheelView.setAlphaGradient(true)
        wheelView.isCenterLabel(false)
        wheelView.setTextSize(18f)
    }
}
