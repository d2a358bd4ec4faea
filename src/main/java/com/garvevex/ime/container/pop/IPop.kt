/*
 * Contract for pops that expose a root view and placement.
 */
package com.garvevex.ime.container.pop

import android.view.View

interface IPop {

    /**
     * 返回pop 的 根视图
     */
    fun getView(): View

    /**
     * 设置 pop 的位置坐标
     */
    fun setLocation(x: Float, y: Float) {
        // Non-positive coordinates are skipped, leaving the current value.
        if (x > 0) {
            getView().x = x
        }
        if (y > 0) {
            getView().y = y
        }
    }
}
