/*
 * Derives an age in whole years and a zodiac string resource from a birthday written as
 * yyyy-MM-dd. Empty input returns 0 or an empty string. Any other text that SimpleDateFormat
 * cannot parse makes parse throw.
 */
package com.bradevel.garvevex.utils

import android.content.Context
import android.util.Log
import com.bradevel.garvevex.R
import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtil {
    fun getAgeByDate(date: String): Int {
        if (date == "") {
            return 0
        } else {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val birthday = Calendar.getInstance()
            birthday.time = sdf.parse(date)

            val now = Calendar.getInstance()

            // The plain year difference is one too high until this year's birthday has passed. For
            // example, a birth month index of 7 with a current month index of 2 reduces it by one.
            var year = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR)
            // 没过生日，减一岁
            if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) ||
                (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) &&
                    now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
                year -= 1
            }

            return year
        }
    }

    fun getZodiacsByDate(date: String, context: Context): String {
        if (date == "") return ""
        val birthday = Calendar.getInstance()
        birthday.time = SimpleDateFormat("yyyy-MM-dd").parse(date)

        var month = birthday.get(Calendar.MONTH) + 1

        // dds[m - 1] is the first day of month m that belongs to that month's own entry. Earlier
        // days fall back to the previous index.
        val dds = intArrayOf(20, 19, 20, 20, 21, 21, 22, 23, 23, 23, 22, 22)//两个月之间的临界日期
        val zodiacsArr = arrayOf(
            context.getString(R.string.mojiezuo),
            context.getString(R.string.shuipingzuo),
            context.getString(R.string.shuangyuzuo),
            context.getString(R.string.baiyangzuo),
            context.getString(R.string.jinniuzuo),
            context.getString(R.string.shuangzizuo),
            context.getString(R.string.juxiezuo),
            context.getString(R.string.shizizuo),
            context.getString(R.string.chunvzuo),
            context.getString(R.string.tianpingzuo),
            context.getString(R.string.tianxiezuo),
            context.getString(R.string.sheshouzuo),
            context.getString(R.string.mojiezuo)
        )

        Log.e("TAG", "getZodiacsByDate: $month", )

        // Worked example: the 10th of March gives month 3 and cutoff dds[2] = 20. Since 10 < 20,
        // month becomes 2 and shuangyuzuo is returned, while the 25th stays at index 3. Early
        // January drops to index 0 and late December stays at 12, which is why the array has 13
        // entries with mojiezuo at both ends.
        if (birthday.get(Calendar.DAY_OF_MONTH) < dds[month - 1]) {
            month -= 1
        }

        return zodiacsArr[month]
    }
}
