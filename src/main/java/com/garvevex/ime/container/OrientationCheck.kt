/*
 * Compares the live screen size with the size last stored in lastConfigSize to detect changes;
 * setupOrientation refreshes the stored size.
 */
package com.garvevex.ime.container

import com.garvevex.ime.ImeSdkApplication
import me.jessyan.autosize.utils.ScreenUtils

interface OrientationCheck {
    var lastConfigSize: Pair<Int, Int>

    //判断宽高是否变化
    fun hasChangeOrientation(): Boolean {
        return lastConfigSize != currentSize
    }

    //获取当前屏幕宽高
    val currentSize: Pair<Int, Int>
        get() {
            val sizeInfo = ScreenUtils.getScreenSize(ImeSdkApplication.context)
            return sizeInfo[0] to sizeInfo[1]
        }

    //获取当前横竖屏
    fun isPortrait(): Boolean {
        val sizeInfo = ScreenUtils.getScreenSize(ImeSdkApplication.context)
        // A ratio below 0.8 is portrait; for example, 1080/2400 = 0.45.
        return sizeInfo[0].toFloat() / sizeInfo[1] < 0.8
    }

    //设置缓存宽高为当前宽高
    fun setupOrientation() {
        lastConfigSize = currentSize
    }
}
