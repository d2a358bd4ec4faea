/*
 * Shows a dismissible guide overlay that loops two frame animations: each PNG frame is loaded from
 * assets on the IO dispatcher, shown on the main thread, and held for 66 ms. play() starts a
 * single MainScope loop, and stop() cancels it, clears the frame and resets the step indicator.
 * Detaching from the window calls stop(). For each segment, setStep switches the dot alphas and
 * the title, taking their color from the active theme's key text color.
 */
package com.garvevex.ime.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvevex.ime.databinding.ImeAnalyzeGuideBinding
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.transAlpha
import com.bradevel.garvevex.event.EventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 「分析」新手引导帧动画。两段引导动画（取自 assets/analyze_guide）接在一起循环播放。
 *
 *  - segment 1 ([SEGMENT_FIRST]，45 帧)：步骤点 1 为当前项 (alpha 0.5)、点 2 为非当前项 (alpha 0.2)，标题
 *    为「1、微信多选复制聊天」
 *  - segment 2 ([SEGMENT_SECOND]，39 帧）：步骤点 1 为非当前项、点 2 为当前项，标题
 *    改为「2、点击分析按钮」
 *
 *  - 播放完第二段后，从第一段重新播放。
 */
class AnalyzeGuideView @JvmOverloads constructor(
    context: Context,
    private val onConfirm: () -> Unit = {},
    private val onDismiss: () -> Unit = {},
) : FrameLayout(context) {
  private val binding = ImeAnalyzeGuideBinding.inflate(LayoutInflater.from(context), this, true)
  // Null means nothing is playing; play() and stop() use this to keep at most one loop running.
  private var playScope: CoroutineScope? = null
  // Holds the color the dot backgrounds were last built with, so the drawables are recreated only
  // when the theme color differs.
  private var appliedDotColor = Int.MIN_VALUE

  init {
    // Shows the first step's dots and title even before play() is called.
    setStep(firstSegment = true)
    binding.guideConfirmTv.setOnClickListener {
      EventHelper.event("lk_keyboard_relation_fx")
      onConfirm()
    }
    // 点击根布局：停止播放并回调 onDismiss
    binding.root.setOnClickListener {
      stop()
      onDismiss()
    }
  }

  fun play() {
    // A repeated call while a loop is running does nothing and logs no second page event.
    if (playScope != null) return
    EventHelper.event("lk_keyboard_relation_page")
    playScope = MainScope().also { scope ->
      scope.launch {
        // These conditions are checked only between full cycles; playSegment checks attachment
        // before every frame and suspends at each frame, so cancellation ends playback within one
        // frame.
        while (isActive && isAttachedToWindow) {
          setStep(firstSegment = true)
          playSegment(SEGMENT_FIRST, SEGMENT_FIRST_FRAMES)
          setStep(firstSegment = false)
          playSegment(SEGMENT_SECOND, SEGMENT_SECOND_FRAMES)
        }
      }
    }
  }

  fun stop() {
    playScope?.cancel()
    // Clearing the scope lets a later play() start a fresh loop.
    playScope = null
    binding.guideFrameIv.setImageDrawable(null)
    setStep(firstSegment = true)
  }

  private fun setStep(firstSegment: Boolean) {
    applyStepColors()
    binding.guideDotFirst.alpha = if (firstSegment) ACTIVE_ALPHA else INACTIVE_ALPHA
    binding.guideDotSecond.alpha = if (firstSegment) INACTIVE_ALPHA else ACTIVE_ALPHA
    binding.tvGuideTitle.text = if (firstSegment) TITLE_FIRST_SEGMENT else TITLE_SECOND_SEGMENT
  }

  private fun applyStepColors() {
    // A fully transparent key color falls back to black, so the title and dots stay visible.
    val keyColor = ThemeManager.activeTheme.keyTextColor.let { if (Color.alpha(it) == 0) Color.BLACK else it }
    binding.tvGuideTitle.setTextColor(keyColor.transAlpha(TITLE_ALPHA))
    if (keyColor != appliedDotColor) {
      appliedDotColor = keyColor
      binding.guideDotFirst.background = createDotDrawable(keyColor)
      binding.guideDotSecond.background = createDotDrawable(keyColor)
    }
  }

  private fun createDotDrawable(color: Int): GradientDrawable =
      GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
      }

  // One cycle lasts about 45 × 66 ms plus 39 × 66 ms, roughly 5.5 s, plus decode time.
  private suspend fun playSegment(dir: String, count: Int) {
    for (index in 1..count) {
      if (!isAttachedToWindow) return
      val bitmap = withContext(Dispatchers.IO) {
        runCatching {
          // The index is zero-padded to two digits, so segment lk_fx_1 frame 3 opens
          // analyze_guide/lk_fx_1/lk_fx_1_03.png.
          context.assets.open("$ASSET_DIR/$dir/${dir}_${"%02d".format(index)}.png").use { input ->
            BitmapFactory.decodeStream(input)
          }
        }.getOrNull()
      }
      // A missing or undecodable frame decodes to null, which leaves the previous frame on screen
      // while the delay still runs, so timing is unchanged.
      bitmap?.let { binding.guideFrameIv.setImageBitmap(it) }
      delay(FRAME_INTERVAL_MS)
    }
  }

  override fun onDetachedFromWindow() {
    stop()
    super.onDetachedFromWindow()
  }

  @Suppress("MatchingDeclarationName")
  private companion object {
    const val ASSET_DIR = "analyze_guide"
    const val SEGMENT_FIRST = "lk_fx_1"
    const val SEGMENT_SECOND = "lk_fx_2"
    /**
     * These counts must match the number of frame files in each asset folder, because frames are
     * opened by index.
     */
    const val SEGMENT_FIRST_FRAMES = 45
    const val SEGMENT_SECOND_FRAMES = 39
    // 每帧间隔（毫秒）
    const val FRAME_INTERVAL_MS = 66L

    // 步骤圆点当前项 / 非当前项的透明度
    const val ACTIVE_ALPHA = 0.5f
    const val INACTIVE_ALPHA = 0.2f

    // 引导标题随键盘按键颜色变化的透明度
    const val TITLE_ALPHA = 0.5f

    // 标题
    const val TITLE_FIRST_SEGMENT = "1、微信多选复制聊天"
    const val TITLE_SECOND_SEGMENT = "2、点击分析按钮"
  }
}
