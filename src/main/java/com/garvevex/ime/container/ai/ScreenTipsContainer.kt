/*
 * Shows a panel over the keyboard that asks the user to accept a protocol before continuing to the
 * album layout. Before each inflation, the context's resources are forced to the current
 * orientation and night mode. When the panel is reattached after either of these changed, the
 * whole layout is rebuilt and all listeners are wired again, keeping the checkbox state.
 */
package com.garvevex.ime.container.ai

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.theme.ThemeManager
import com.ruffian.library.widget.RCheckBox
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil

/**
 * 截屏复制截图Tips容器
 */
class ScreenTipsContainer(private val context: Context) : RelativeLayout(context) {

    /**
     * Assigned in initView and reassigned on every rebuild in onConfigurationChanged, because
     * removeAllViews throws away the old view instances.
     */
    private lateinit var cbProtocol: RCheckBox
    private lateinit var btnContinue: RTextView
    
    // 监听配置变化时需要的状态
    private var lastIsLandscape = ImeManager.isLandscape()
    /**
     * Records the state used for the last inflation. onAttachedToWindow compares it with the
     * current values to choose between a full rebuild and a background recolor.
     */
    private var lastIsNight = ThemeManager.isDarkMode()

    /**
     * Resources are adjusted before initView inflates. Otherwise the first layout would resolve
     * against the context's previous orientation and night mode.
     */
    init {
        // 初始设置一次资源配置
        updateConfigurationResources(context, ImeManager.isLandscape())
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.lk_container_screen_tips, this)

        cbProtocol = findViewById(R.id.cb_protocol)
        btnContinue = findViewById(R.id.tv_go_album)

        // 记录展示事件
        EventHelper.event("lk_keyboard_ltfx_ystc")

        updateTheme()

        // 拦截点击事件，防止穿透
        findViewById<ConstraintLayout>(R.id.tips_root).setOnClickListener {
            // 空实现，消费点击
        }

        // 关闭按钮
        findViewById<View>(R.id.iv_close).setOnClickListener {
            // The close path sets the box back to checked, then removes the panel from whatever
            // parent holds it. A null parent makes the removal a no-op.
            cbProtocol.isChecked = true
            // 移除自身
            (parent as? ViewGroup)?.removeView(this)
            ImeManager.restoreKeyboardHeight()
        }

        // 继续使用按钮
        btnContinue.setOnClickListener {
            // The button stays enabled, so this check is the only gate. An unchecked tap shows a
            // toast and leaves the panel in place.
            if (cbProtocol.isChecked) {
                // 记录已同意协议
                MMKVUtil.saveNeedShowScreenShotTips()
                // 移除自身
                (parent as? ViewGroup)?.removeView(this)
                ImeManager.showAlbumLayout()
                EventHelper.event("lk_keyboard_ltfx_xzjt")
            } else {
                ToastUtil.show("请先勾选协议")
            }
        }

        // 默认勾选协议
        cbProtocol.isChecked = true
        btnContinue.helper.setBackgroundColorNormal(Color.parseColor("#5E75FA"))
        btnContinue.isEnabled = true

        // 协议勾选逻辑
        findViewById<LinearLayout>(R.id.ll_protocol).setOnClickListener {
            cbProtocol.isChecked = !cbProtocol.isChecked
        }
        cbProtocol.setOnCheckedChangeListener { _, _ ->
        }

        // 点击协议文字时切换勾选状态
        findViewById<TextView>(R.id.protocolTv).setOnClickListener {
            cbProtocol.isChecked = !cbProtocol.isChecked
        }
        
        updateTheme()
    }

    private fun updateTheme() {

        findViewById<ConstraintLayout>(R.id.tips_root).setOnClickListener {
        }
        // 根据主题更新背景色
        if (ThemeManager.isDarkMode()) {
            findViewById<ConstraintLayout>(R.id.tips_root).setBackgroundColor(Color.parseColor("#FF323232"))
        } else {
            findViewById<ConstraintLayout>(R.id.tips_root).setBackgroundColor(Color.parseColor("#FFF1F3FE"))
        }
    }

    /**
     * Every attach resets the panel to checked and enabled, so an unchecked state never survives a
     * detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        cbProtocol.isChecked = true
        btnContinue.isEnabled = true
        btnContinue.helper.setBackgroundColorNormal(Color.parseColor("#5E75FA"))

        val currentIsLandscape = ImeManager.isLandscape()
        val currentIsDark = ThemeManager.isDarkMode()

        // Example: a panel built in portrait light mode and reattached in landscape compares false
        // with true. Both fields are updated and the layout is rebuilt. With no change, only the
        // background is refreshed.
        if (currentIsLandscape != lastIsLandscape || currentIsDark != lastIsNight) {
            lastIsLandscape = currentIsLandscape
            lastIsNight = currentIsDark

            // 配置变了，重新加载
            onConfigurationChanged(null)
        } else {
            updateTheme()
        }
    }

    /**
     * Rebuilds the panel from scratch: it refreshes resources, re-inflates, looks up the new views
     * and wires each listener again. The display event logged in initView is not logged again
     * here.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        lastIsLandscape = ImeManager.isLandscape()

        // 在 Inflate 之前，按当前方向刷新 Context 资源
        updateConfigurationResources(context, lastIsLandscape)

        // Read from the old checkbox before removeAllViews discards it, and written back to the
        // new one after its listeners are set.
        val wasChecked = cbProtocol.isChecked

        // 移除所有子View
        this.removeAllViews()

        // 重新加载 (这里会使用更新后的 context)
        LayoutInflater.from(context).inflate(R.layout.lk_container_screen_tips, this)

        cbProtocol = findViewById(R.id.cb_protocol)
        btnContinue = findViewById(R.id.tv_go_album)

        findViewById<ConstraintLayout>(R.id.tips_root).setOnClickListener {
        }

        findViewById<View>(R.id.iv_close).setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            ImeManager.restoreKeyboardHeight()
        }
        btnContinue.setOnClickListener {
            if (cbProtocol.isChecked) {
                MMKVUtil.saveNeedShowScreenShotTips()
                (parent as? ViewGroup)?.removeView(this)
                ImeManager.showAlbumLayout()
                EventHelper.event("lk_keyboard_ltfx_xzjt")
            } else {
                ToastUtil.show("请先勾选协议")
            }
        }

        cbProtocol.isChecked = wasChecked

        findViewById<LinearLayout>(R.id.ll_protocol).setOnClickListener {
            cbProtocol.isChecked = !cbProtocol.isChecked
        }
        cbProtocol.setOnCheckedChangeListener { _, _ -> }
        findViewById<TextView>(R.id.protocolTv).setOnClickListener {
            cbProtocol.isChecked = !cbProtocol.isChecked
        }

        updateTheme()
    }

    /**
     * 强制以横屏配置刷新传入 Context 的资源
     */
    private fun forceLoadLandscapeResources(context: Context) {
        updateConfigurationResources(context, true)
    }

    /**
     * 更新配置
     */
    private fun updateConfigurationResources(context: Context, isLandscape: Boolean) {
        // Copies the current configuration, sets its orientation and night bits, and writes it
        // back into the context's Resources, so every later lookup through those Resources sees
        // the change. Any exception is printed and swallowed, which leaves the previous
        // configuration in place.
        try {
            val resources = context.resources
            val config = android.content.res.Configuration(resources.configuration)

            config.orientation = if (isLandscape) {
                android.content.res.Configuration.ORIENTATION_LANDSCAPE
            } else {
                android.content.res.Configuration.ORIENTATION_PORTRAIT
            }

            // 同时也确保夜间/亮色模式匹配
            val isNight = ThemeManager.isDarkMode()
            // Only the night bits are replaced. With uiMode 0x11 (normal type, night no) and dark
            // mode on, (0x11 and 0x30.inv()) or 0x20 gives 0x21, so the type bits are kept.
            val uiMode = if (isNight) {
                android.content.res.Configuration.UI_MODE_NIGHT_YES
            } else {
                android.content.res.Configuration.UI_MODE_NIGHT_NO
            }
            // 保持其他位不变，只改夜间位
            config.uiMode = (config.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK.inv()) or uiMode

            resources.updateConfiguration(config, resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
