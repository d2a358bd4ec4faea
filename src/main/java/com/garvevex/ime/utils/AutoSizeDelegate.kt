/*
 * Supplies screen metrics and dp-to-pixel conversion through the AutoSize library. Width and
 * height come from AutoSizeConfig and screen sizes from ScreenUtils. dpToPx scales with the
 * context last passed to attachImeContext and falls back to the application context.
 */
package com.garvevex.ime.utils

import android.content.Context
import com.garvevex.ime.ImeSdkApplication
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.AutoSizeUtils
import me.jessyan.autosize.utils.ScreenUtils
import java.lang.ref.WeakReference

/**
 * AutoSize 代理类
 *
 * 作用：根据设备和系统信息，提供基础屏幕参数。
 */
object AutoSizeDelegate {

    @Volatile
    private var imeContext: WeakReference<Context>? = null

    /** 获取屏幕宽度 */
    val screenWidth: Int
        get() = AutoSizeConfig.getInstance().screenWidth

    /** 获取屏幕高度 */
    val screenHeight: Int
        get() = AutoSizeConfig.getInstance().screenHeight

    /** 获取状态栏高度 */
    val statusBarHeight: Int
        get() = ScreenUtils.getStatusBarHeight()

    fun attachImeContext(context: Context) {
        imeContext = WeakReference(context)
    }

    /**
     * 获取物理屏幕信息（不含顶部底部虚拟按键区域）
     */
    fun getOriginalSize(context: Context?): IntArray {
        // A null context yields [0, 0] rather than throwing.
        return if (context == null) intArrayOf(0, 0) else ScreenUtils.getScreenSize(context)
    }

    /**
     * 获取原始屏幕信息，当有虚拟按键的时候，高度是包含虚拟按键的
     */
    fun getRawSize(context: Context?): IntArray {
        return if (context == null) intArrayOf(0, 0) else ScreenUtils.getRawScreenSize(context)
    }

    /**
     * dp 转 px，优先使用输入法上下文，否则使用应用上下文
     */
    fun dpToPx(dp: Float): Int {
        val ctx = imeContext?.get() ?: ImeSdkApplication.context
        return AutoSizeUtils.dp2px(ctx, dp)
    }
}
