/*
 * Collects view, color, drawable and system-service extensions. @file:JvmName fixes the Java class
 * name to ExtKt, and the @JvmName copies expose the same helpers as plain static functions. The
 * click debounce and the throttle each keep one timestamp that all their callers share.
 */
@file:JvmName("ExtKt")

package com.garvevex.ime.utils

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioManager
import android.os.SystemClock
import android.os.Vibrator
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeSdkApplication
import com.garvevex.ime.theme.ThemeManager
import java.util.concurrent.atomic.AtomicLong

// 记录上一次点击时间
private var lastClickTime = 0L

/**
 * 将dp数值转换为像素值
 */
val Int.dp: Int
    get() = toFloat().dp

/**
 * Int.dp funnels into this getter, so every dp value follows AutoSize's scaling and the attached
 * IME context rather than raw display density.
 */
val Float.dp: Int
    get() = AutoSizeDelegate.dpToPx(this)

/**
 * Replaces the alpha outright, e.g. 0xFF112233.withAlpha(0x80) gives 0x80112233, the same result
 * as transAlpha(Int).
 */
fun Int.withAlpha(alpha: Int): Int =
    Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

/**
 * 防抖点击扩展函数
 */
fun <T : View> T.clickDelay(minInterval: Int = 500, action: T.() -> Unit) {
    setOnClickListener {
        // 获取当前时间并计算时间间隔
        val currentTime = SystemClock.elapsedRealtime()
        // lastClickTime is shared by every view and by both overloads, so a click within
        // minInterval ms of any accepted click anywhere is dropped. With the default of 500, a tap
        // exactly 500 ms later is still ignored.
        if (currentTime - lastClickTime > minInterval) {
            lastClickTime = currentTime
            action(this)
        }
    }
}

/**
 * 数据绑定类的防抖点击扩展函数
 */
fun <T : ViewDataBinding> T.clickDelay(minInterval: Int = 500, action: T.() -> Unit) {
    root.setOnClickListener {
        // 获取当前时间并计算时间间隔
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > minInterval) {
            lastClickTime = currentTime
            action(this)
        }
    }
}

/**
 * 清空容器后添加视图；操作栏容器会按横竖屏调整自身边距与高度
 */
fun ViewGroup.safeAddView(view: View, layoutParams: ViewGroup.LayoutParams? = null) {
    // If the view is already a child, nothing happens, including the layout changes below.
    // Otherwise the container keeps only this view. Detaching it from a former parent first avoids
    // the IllegalStateException that addView raises for a view that already has one.
    if (!children.contains(view)) {
        removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        if (layoutParams != null) {
            addView(view, layoutParams)
        } else {
            addView(view)
        }
        // Only for the action bar container: the candidate view's root gets 62dp with no vertical
        // margins, and any other view gets 40dp plus 11dp above and below, so both total 62dp.
        // Landscape adds 50dp side margins. The container's params must be MarginLayoutParams or
        // the cast throws.
        if (this == ImeManager.actionBarContainer) {
            if (view == ImeManager.BarContainer.candidate.rootView) {
                (this.layoutParams as ViewGroup.MarginLayoutParams).run {
                    val margin = if (ImeManager.isPortrait) 0 else 50.dp
                    setMargins(margin, 0, margin, 0)
                    height = 62.dp
                    setLayoutParams(this)
                }
            } else {
                (this.layoutParams as ViewGroup.MarginLayoutParams).run {
                    val margin = if (ImeManager.isPortrait) 0 else 50.dp
                    setMargins(margin, 11.dp, margin, 11.dp)
                    height = 40.dp
                    setLayoutParams(this)
                }
            }
        }
    }
}


/**
 * 扩展函数：设置颜色透明度
 * @param alpha 透明度（0-255）
 * @return 应用透明度后的颜色整数值
 */
fun Int.transAlpha(alpha: Int): Int = Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))

/**
 * 扩展函数：设置颜色透明度（浮点版本）
 */
fun Int.transAlpha(alpha: Float): Int {
    // Alpha is a 0..1 fraction of 255, truncated, so 0.5 gives 127.
    val alphaInt = (alpha * 255).toInt()
    return Color.argb(alphaInt, Color.red(this), Color.green(this), Color.blue(this))
}

/**
 * Distinct JVM names are required because this function and the extension would both compile to a
 * static transAlpha(int, float) in ExtKt.
 */
@JvmName("transAlphaOf")
fun transAlpha(color: Int, alpha: Float): Int = color.transAlpha(alpha)

@JvmName("transAlphaIntOf")
fun transAlpha(color: Int, alpha: Int): Int = color.transAlpha(alpha)

/**
 * 扩展函数：修改颜色透明度（浮点版本）
 * 以原始透明度为基准进行相对计算
 */
fun Int.transAlphaOverlay(alpha: Float): Int {
    // Scales the existing alpha instead of replacing it: an alpha of 0x80 (128) with 0.5 becomes
    // 64.
    val alphaInt = (alpha * Color.alpha(this)).toInt()
    return Color.argb(alphaInt, Color.red(this), Color.green(this), Color.blue(this))
}

@JvmName("transAlphaOverlayOf")
fun transAlphaOverlay(color: Int, alpha: Float): Int = color.transAlphaOverlay(alpha)

/**
 * 扩展函数：将颜色转换为ColorStateList
 */
fun Int.colorToStateList(): ColorStateList = ColorStateList.valueOf(this)

@JvmName("colorToStateListOf")
fun colorToStateList(color: Int): ColorStateList = color.colorToStateList()

/**
 * 扩展函数：以当前数值为圆角半径创建GradientDrawable
 * @param strokeWidth 描边宽度
 * @param strokeColor 描边颜色
 * @return 配置好的GradientDrawable
 */
fun Int.createRoundedDrawable(strokeWidth: Int = 0, strokeColor: Int = Color.TRANSPARENT): GradientDrawable =
    GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // The receiver is the corner radius in pixels. No fill color is set here, and a stroke is
        // added only for a positive width.
        cornerRadius = this@createRoundedDrawable.toFloat()
        if (strokeWidth > 0) {
            setStroke(strokeWidth, strokeColor)
        }
    }

@JvmName("createRoundedDrawableOf")
fun createRoundedDrawable(radius: Int, strokeWidth: Int = 0, strokeColor: Int = Color.TRANSPARENT): GradientDrawable =
    radius.createRoundedDrawable(strokeWidth, strokeColor)

/**
 * 扩展函数：为 Drawable 添加轻微阴影（正下方）
 * @param radius 圆角半径
 */
fun Drawable.addShadow(radius: Int): Drawable {
    if (ThemeManager.themeId != 0) return this// 自定义主题不添加阴影
    val shadow = radius.createRoundedDrawable().apply {
        // 半透明黑色阴影
        setColor(if (ThemeManager.isDarkMode) 0x80000000.toInt() else 0x4D000000.toInt())
    }
    // Layer 0 is the shadow and layer 1 the content. The content's 0.6dp bottom inset leaves that
    // strip of shadow uncovered, while the shadow's own insets are raw pixels.
    val ld = LayerDrawable(arrayOf(shadow, this)).apply {
        // 内容层：底部内缩，露出下方阴影
        setLayerInset(1, 0, 0, 0, 0.6f.dp)
        // 阴影层：左右内缩 1px，顶部下移 10px
        setLayerInset(0, 1, 10, 1, 0)
    }
    return ld
}

@JvmName("addShadowOf")
fun addShadow(drawable: Drawable, radius: Int): Drawable = drawable.addShadow(radius)

@PublishedApi
internal val throttleLastCall = AtomicLong(0L)

/**
 * Runs the lambda only if at least minIntervalMs of wall-clock time has passed since the last run
 * of any throttled lambda. For example, a run at 1000 blocks one at 1200, but one at 1300 runs.
 */
inline fun (() -> Unit).throttle(minIntervalMs: Long = 300) {
    val lastCall = throttleLastCall
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastCall.get() >= minIntervalMs) {
        lastCall.set(currentTime)
        this()
    }
}

/**
 * 以 # 开头的字符串解析为颜色值，否则返回 0
 */
fun String?.toColor(): Int = if (this?.startsWith("#") == true) Color.parseColor(this) else 0

/**
 * 使视图震动
 */
fun View.vibrate() = VibrateHelper.vibrate()

@JvmName("vibrateOf")
fun vibrate(view: View) = view.vibrate()

/**
 * The !! throws NullPointerException if the lookup returns null, and the getters below behave the
 * same way.
 */
val Context.audioManager: AudioManager
    get() = ContextCompat.getSystemService(this, AudioManager::class.java)!!

val Context.clipboardManager: ClipboardManager
    get() = ContextCompat.getSystemService(this, ClipboardManager::class.java)!!

val Context.inputMethodManager: InputMethodManager
    get() = ContextCompat.getSystemService(this, InputMethodManager::class.java)!!

val Context.notificationManager: NotificationManager
    get() = ContextCompat.getSystemService(this, NotificationManager::class.java)!!

val Context.vibrator: Vibrator
    get() = ContextCompat.getSystemService(this, Vibrator::class.java)!!

/**
 * 判断当前的编辑器是否是多行文本框
 * - 判断InputType是否包含TYPE_TEXT_FLAG_MULTI_LINE标志位
 * - 值0x20000为TYPE_TEXT_FLAG_MULTI_LINE的二进制掩码
 */
fun EditorInfo.isMultiLine(): Boolean {
    return (inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0
}

/**
 * 判断是否是折叠屏设备
 */
private val foldDevice by lazy {
    // Computed once from the application context on first use and cached for the rest of the
    // process.
    DevicesUtils.isFoldDevice(ImeSdkApplication.context)
}

/**
 * 是否是折叠屏设备
 */
fun isFoldDevice(): Boolean {
    return foldDevice
}
