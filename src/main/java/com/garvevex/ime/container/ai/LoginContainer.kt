/*
 * Shows the keyboard's login panel: the login button starts a one-key login, the back button hides
 * the panel, and an optional delayed auto-click can trigger the login on its own. A single
 * main-thread handler holds that pending click, and every path that acts on or leaves the panel
 * clears it first so the delayed click cannot fire afterwards.
 */
package com.garvevex.ime.container.ai

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.container.OrientationCheck
import com.garvevex.ime.container.OrientationCheckImpl
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.sdk.OneKeyLoginHelper

class LoginContainer(context: Context) : RelativeLayout(context),BaseLkContainer, OrientationCheck by OrientationCheckImpl() {

    private var mKeyboardTypeTitle: TextView? = null
    private val mHandler by lazy { Handler(Looper.getMainLooper() ) }
    /**
     * initView calls updateTheme before inflating, when only the background can be set; this
     * second call colors the inflated children.
     */
    init {
        initView(context)
        updateTheme()
    }

    private fun initView(context: Context) {
        // 设置背景和文字颜色
        updateTheme()
        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.lk_container_login, this )
        // An empty listener makes the panel clickable, so taps on blank areas are consumed here
        // instead of reaching views behind it.
        setOnClickListener {  }
        val backBtn = findViewById<ImageView>(R.id.btn_back)
        findViewById<RTextView>(R.id.btn_login).clickDelay {
            mHandler.removeCallbacksAndMessages(null)
            OneKeyLoginHelper.tryLogin()
        }
        backBtn.setOnClickListener { mHandler.removeCallbacksAndMessages(null); ImeManager.hiddenLoginLayout() }
    }

    override fun updateTheme() {
        ThemeManager.activeTheme.loadBg(this)
        findViewById<TextView>(R.id.tv_title)?.setTextColor(ThemeManager.activeTheme.pageTitleColor)
        findViewById<TextView>(R.id.tv_tip)?.setTextColor(ThemeManager.activeTheme.pageTitleColor)
        findViewById<ImageView>(R.id.btn_back)?.apply {
            imageTintList = ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        }
        findViewById<ImageView>(R.id.btn_back)?.apply {
            backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.colorToStateList()
        }
    }

    fun startDelayAutoJump() {
        mHandler.postDelayed({
            // runCatching swallows any failure of the click, such as the button missing from the
            // layout.
            runCatching {
                findViewById<RTextView>(R.id.btn_login).performClick()
            }
        }, 500)
    }
    // 离开窗口时，按需显示 autoType 的截图引导
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
        // 仅在 autoType 仍附着于窗口时执行
        if (ImeManager.AIContainer.autoType.isAttachedToWindow) {
            // The guide is posted so it runs in a later message rather than during the detach.
            ImeManager.AIContainer.autoType.post {
                ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
            }
        }
    }
}
