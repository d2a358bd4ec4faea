/*
 * Handles taps and long presses itself, using a movement tolerance of customSlopPx so that finger
 * jitter within it still counts as a click. On a press, it records the raw screen position and
 * schedules a long-press runnable on a main-looper handler. Moving beyond the tolerance cancels
 * that runnable, and an up or cancel event within the tolerance calls performClick. When the
 * custom mode is disabled, FrameLayout's default handling applies. Setting a touch or long-click
 * listener sets a flag that suppresses the click after a long press has fired.
 */
package com.garvevex.ime.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.garvevex.ime.utils.dp
import kotlin.math.abs

/**
 * CustomSlopFrameLayout 自定义滑动容错误差的FrameLayout
 *
 */
class CustomSlopFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  // 自定义 touchSlop：允许由手指抖动导致的最大位移（像素）。如果要禁用自定义容错误差，请调用 disableCustomSlop()
  var customSlopPx = 68.dp

  // 按下后多久认为是长按（毫秒）
  var longPressTimeout: Long = 400

  // 按下坐标
  private var downX = 0f
  /**
   * Raw screen coordinates are used, so the measured movement does not change if the view itself
   * shifts during the gesture.
   */
  private var downY = 0f

  // 长按执行标记
  private var longPressTriggered = false

  // 自定义的 Handler / Runnable
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Runs on the main looper after longPressTimeout unless a move, up or cancel event removes it
   * first.
   */
  private val longPressRunnable = Runnable {
    // 触发长按
    longPressTriggered = true
    performLongClick()
  }

  // 是否启用这种自定义触摸方式（可在外部动态切换）
  private var customSlop = true

  /**
   * Only the listener setters set this, and nothing resets it; while it is false, a click still
   * follows a fired long press if the finger stayed within tolerance.
   */
  private var customTouched = false

  // 初始化时将自己设为可点击
  init {
    // Keeps the view clickable for the default handling used when the custom mode is off.
    isClickable = true
  }

  // 对外 API：开关 custom slop
  fun disableCustomSlop() {
    customSlop = false
  }

  fun enableCustomSlop() {
    customSlop = true
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // 在不启用 customSlop 时行为与 FrameLayout 默认行为一致
    if (!customSlop) {
      return super.onTouchEvent(event)
    }

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        downX = event.rawX
        downY = event.rawY
        isPressed = true
        longPressTriggered = false
        // 延迟触发长按
        handler.postDelayed(longPressRunnable, longPressTimeout)
      }

      MotionEvent.ACTION_MOVE -> {
        val dx = abs(event.rawX - downX)
        val dy = abs(event.rawY - downY)
        // The x and y axes are checked separately, so the tolerance is a square: with 100 px, a
        // move of 80 px on both axes (about 113 px diagonally) still counts as a press.
        if (dx > customSlopPx || dy > customSlopPx) {
          // 超出容差，取消长按检测
          handler.removeCallbacks(longPressRunnable)
        }
      }

      MotionEvent.ACTION_UP -> {
        isPressed = false
        handler.removeCallbacks(longPressRunnable)
        // 设置过触摸/长按监听且已经触发长按时，不再触发点击
        if (customTouched && longPressTriggered) return true
        val dx = abs(event.rawX - downX)
        val dy = abs(event.rawY - downY)
        // 如果位移在容忍范围内，则视为一次点击
        if (dx <= customSlopPx && dy <= customSlopPx) {
          performClick()
        }
      }

      MotionEvent.ACTION_CANCEL -> {
        isPressed = false
        handler.removeCallbacks(longPressRunnable)
        // 当被系统取消时（如父控件拦截），也判断是否应该视为点击
        if (!longPressTriggered) {
          val dx = abs(event.rawX - downX)
          val dy = abs(event.rawY - downY)
          if (dx <= customSlopPx && dy <= customSlopPx) {
            performClick()
          }
        }
      }
    }

    // 始终消费事件
    return true
  }

  // 覆盖 performClick，始终返回 true
  override fun performClick(): Boolean {
    // 调用 super 会触发已注册的 OnClickListener 等
    super.performClick()
    // Returns true whether or not a click listener handled the click.
    return true
  }

  // 覆盖 performLongClick，始终返回 true
  override fun performLongClick(): Boolean {
    super.performLongClick()
    return true
  }

  override fun setOnTouchListener(l: View.OnTouchListener?) {
    super.setOnTouchListener(l)
    // Setting a click listener does not set this flag; only touch and long-click listeners do.
    customTouched = true
  }

  override fun setOnLongClickListener(l: View.OnLongClickListener?) {
    super.setOnLongClickListener(l)
    customTouched = true
  }
}
