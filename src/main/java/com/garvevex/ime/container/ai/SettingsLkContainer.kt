/*
 * Shows the keyboard's "more" settings panel, which has two pages in one view. The main page holds
 * shortcuts that open app activities and log a click event. The input-mode page lets the user pick
 * T9, QWERTY or handwriting. Two flags, showingInputModePage and closeToKeyboardOnBack, record
 * which page is showing and how it was reached, and the back button reads them to decide whether
 * to return to the main page or hide the panel through ImeManager.hiddenSettingsLayout(). Theme
 * colours come from ThemeManager.activeTheme and the current mode from ImePrefs, and both are
 * reapplied whenever the selection or theme changes.
 */
package com.garvevex.ime.container.ai

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.garvevex.ime.ImeManager
import com.garvevex.ime.R
import com.garvevex.ime.container.IEnterAnim
import com.garvevex.ime.container.OrientationCheck
import com.garvevex.ime.container.OrientationCheckImpl
import com.garvevex.ime.def.ImeKeyDef
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.ShiftState
import com.garvevex.ime.def.isHandwrite
import com.garvevex.ime.def.isT26
import com.garvevex.ime.def.isT9
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.vibrate
import com.garvevex.ime.utils.ImePrefs
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RRelativeLayout
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.activity.CustomRoleHomeActivity
import com.bradevel.garvevex.activity.KeyboardThemeManagerActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil

class SettingsLkContainer(context: Context) : RelativeLayout(context),
    BaseLkContainer, OrientationCheck by OrientationCheckImpl(),
    IEnterAnim {

    /**
     * This init block runs before the two Boolean initializers below, so those initializers reset
     * both flags to false after initView returns; a flag set inside initView would be overwritten.
     */
    init {
        initView(context)
    }

    private lateinit var mMainLayout: LinearLayout
    private lateinit var mTitle: TextView
    private lateinit var mSelectLayout: LinearLayout
    private lateinit var mT9Layout: RLinearLayout
    private lateinit var mQwerLayout: RLinearLayout
    private lateinit var mHandwriteLayout: RLinearLayout
    private lateinit var mT9Title: RTextView
    private lateinit var mQwerTitle: RTextView
    private lateinit var mHandwriteTitle: RTextView
    private lateinit var mT9LogoIv: ImageView
    private lateinit var mT26LogoIv: ImageView
    private lateinit var mHandwriteLogoIv: ImageView
    private lateinit var inputModeTv: TextView
    /**
     * True from showInputModePage until resetToMainPage; the fade-in end callback checks it before
     * hiding the main page.
     */
    private var showingInputModePage = false
    /**
     * True only when the input-mode page was opened through openInputModeDirectly, so that back
     * hides the whole panel instead of returning to the main page.
     */
    private var closeToKeyboardOnBack = false


    private fun initView(context: Context) {
        val mContext = this.context
        val systemService = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val inflater = systemService as LayoutInflater
        inflater.inflate(R.layout.lk_container_settings, this)
        // An empty click listener makes this container consume taps that miss its children, so
        // they do not fall through to views behind the panel.
        this.setOnClickListener {

        }
        val mRootLayout = findViewById<RelativeLayout>(R.id.root)
        mTitle = findViewById(R.id.tv_title)
        mMainLayout = findViewById(R.id.layout_main)
        mSelectLayout = findViewById(R.id.layout_select)
        mT9Layout = findViewById(R.id.layout_t9)
        mQwerLayout = findViewById(R.id.layout_qwer)
        mHandwriteLayout = findViewById(R.id.layout_handwrite)
        mT9Title = findViewById(R.id.tv_t9_title)
        mQwerTitle = findViewById(R.id.tv_qwer_title)
        mHandwriteTitle = findViewById(R.id.tv_handwrite_title)
        mT9LogoIv = findViewById(R.id.t9_logo_iv)
        mT26LogoIv = findViewById(R.id.t26_logo_iv)
        mHandwriteLogoIv = findViewById(R.id.handwrite_logo_iv)
        inputModeTv = findViewById(R.id.inputModeTv)
        // updateTheme calls updateSelect, which reads every lateinit view above, so this call must
        // stay after all the findViewById assignments or it throws
        // UninitializedPropertyAccessException.
        updateTheme()
        val btn_back = findViewById<ImageView>(R.id.btn_back)
        btn_back.imageTintList = ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        btn_back.backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.colorToStateList()
        findViewById<RRelativeLayout>(R.id.layout_store).apply {
            setOnClickListener {
                this@SettingsLkContainer.vibrate()
                val intent = Intent(
                    context, MainActivity::class.java
                ).apply {
                    putExtra("targetPosition", MainActivity.TAB_ROLE)
                    putExtra("helperRole", true)
                    // With SINGLE_TOP and CLEAR_TOP, an existing MainActivity is reused and the
                    // activities above it are cleared, rather than a new copy being stacked.
                    // NEW_TASK: the keyboard's context is a service, not an activity.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                // 发送事件
                EventHelper.event("lk_keyboard_moreaction", "buttonname" to "人设市场")
            }
        }
        findViewById<RRelativeLayout>(R.id.layout_my_role).apply {
            setOnClickListener {
                this@SettingsLkContainer.vibrate()
                val intent = Intent(context, MainActivity::class.java).apply {
                    putExtra("targetPosition", MainActivity.TAB_KEYBOARD)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                // 发送事件
                EventHelper.event("lk_keyboard_moreaction", "buttonname" to "我的人设")
            }
        }
        findViewById<RRelativeLayout>(R.id.layout_theme).apply {
            setOnClickListener {
                this@SettingsLkContainer.vibrate()
                val intent: Intent
                // The theme, custom-role and VIP buttons all open the privacy agreement screen
                // instead of their target until the user has agreed; only this theme button also
                // hides the settings panel after launching.
                if (MMKVUtil.privacyPolicyAgree()) {
                    intent = Intent(
                        context,
                        KeyboardThemeManagerActivity::class.java
                    )
                } else {
                    intent = Intent(
                        context,
                        PrivacyAgreementActivity::class.java
                    )
                }
                // The extra carries whether the keyboard is in landscape, read from ImeManager at
                // click time.
                intent.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape())
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                ImeManager.hiddenSettingsLayout()
                // 发送事件
                EventHelper.event("lk_keyboard_moreaction", "buttonname" to "键盘皮肤")
            }
        }
        findViewById<RRelativeLayout>(R.id.layout_role).apply {
            setOnClickListener {
                this@SettingsLkContainer.vibrate()
                val intent: Intent
                if (MMKVUtil.privacyPolicyAgree()) {
                    intent = Intent(
                        context,
                        CustomRoleHomeActivity::class.java
                    )
                } else {
                    intent = Intent(
                        context,
                        PrivacyAgreementActivity::class.java
                    )
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape())
                context.startActivity(intent)
                EventHelper.event("lk_keyboard_moreaction", "buttonname" to "定制人设")
            }
        }
        findViewById<RRelativeLayout>(R.id.layout_vip).apply {
            setOnClickListener {
                this@SettingsLkContainer.vibrate()
                val intent: Intent
                if (MMKVUtil.privacyPolicyAgree()) {
                    intent = Intent(
                        context,
                        PurchasingActivity::class.java
                    )
                    // This purchase event is logged only on the agreed path; the generic button
                    // event below is logged in both cases.
                    EventHelper.event("lk_enablevip_gb", "lastpage" to "键盘")
                } else {
                    intent = Intent(
                        context,
                        PrivacyAgreementActivity::class.java
                    )
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape())
                context.startActivity(intent)
                EventHelper.event("lk_keyboard_moreaction", "buttonname" to "会员")
            }
        }
        // Each mode option saves and switches the mode, then simulates back. From the main entry
        // with the fade finished, the first click resets to the main page (main becomes VISIBLE),
        // so the second click hides the panel. On direct entry the first click already hides the
        // panel, and the second runs only if the main page is still VISIBLE, such as when the fade
        // has not yet ended. Each simulated click also vibrates.
        mT9Layout.setOnClickListener {
            onKeyboardMenuClick(ImeModeDef.Cn.T9)
            updateSelect()
            btn_back.performClick()
            if (mMainLayout.visibility == VISIBLE) {
                btn_back.performClick()
            }
        }
        mQwerLayout.setOnClickListener {
            onKeyboardMenuClick(ImeModeDef.Cn.T26())
            updateSelect()
            btn_back.performClick()
            if (mMainLayout.visibility == VISIBLE) {
                btn_back.performClick()
            }
        }
        mHandwriteLayout.setOnClickListener {
            onKeyboardMenuClick(ImeModeDef.Cn.HandWrite)
            updateSelect()
            btn_back.performClick()
            if (mMainLayout.visibility == VISIBLE) {
                btn_back.performClick()
            }
        }
        findViewById<RRelativeLayout>(R.id.layout_keyboard).setOnClickListener {
            performInputModeClick()
        }
        // Back has three outcomes, checked in this order: direct entry hides the panel; main page
        // visible hides the panel; otherwise the input-mode page is left for the main page.
        btn_back.setOnClickListener {
            vibrate()
            if (closeToKeyboardOnBack) {
                ImeManager.hiddenSettingsLayout()
                return@setOnClickListener
            }
            if (mMainLayout.visibility == VISIBLE) {
                ImeManager.hiddenSettingsLayout()
            } else {
                resetToMainPage()
            }
        }
        // updateSelect already called updateSwitchIcon through updateTheme; these calls repeat
        // that work with the same saved mode.
        updateSwitchIcon()
        updateSelect()
    }

    /**
     * Opening from the main page keeps closeToKeyboardOnBack false, so back returns to the main
     * page.
     */
    fun performInputModeClick() {
        showInputModePage(false)
    }

    /**
     * Opens the input-mode page with closeToKeyboardOnBack set, so the first back press closes the
     * panel rather than showing the main page.
     */
    fun openInputModeDirectly() {
        showInputModePage(true)
    }

    /**
     * Clears both flags and shows the main page at once, with no animation, and removes the select
     * page from layout with GONE.
     */
    fun resetToMainPage() {
        closeToKeyboardOnBack = false
        showingInputModePage = false
        mTitle.text = "更多"
        mMainLayout.visibility = VISIBLE
        mSelectLayout.visibility = GONE
    }

    /**
     * The select page is shown first and faded in over the still-visible main page, and the main
     * page is hidden only when the fade ends.
     */
    private fun showInputModePage(directEntry: Boolean) {
        closeToKeyboardOnBack = directEntry
        showingInputModePage = true
        vibrate()
        updateSelect()
        mTitle.text = "切换键盘"
        mSelectLayout.visibility = VISIBLE
        ObjectAnimator.ofFloat(mSelectLayout, "alpha", 0f, 1f).apply {
            duration = 100
            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // If resetToMainPage ran during the 100 ms fade, the flag is already false and
                    // the main page stays visible instead of being hidden under the reset state.
                    if (showingInputModePage) {
                        mMainLayout.visibility = INVISIBLE
                    }
                }
                override fun onAnimationCancel(animation: android.animation.Animator) {}
                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })
            start()
        }
        EventHelper.event("lk_keyboard_moreaction", "buttonname" to "切换输入法")
    }
    /**
     * Highlights the option matching the saved text-input mode. The selected row gets
     * keyBackgroundColor with a mainBtnColor title and logo, while the others get a transparent
     * background, a title in keyTextColor at 0.8 alpha and a logo in full keyTextColor. It then
     * recolours every main-page button from the active theme.
     */
    private fun updateSelect() {
        val selectBtnColor = ThemeManager.activeTheme.mainBtnColor
        val unSelectTextColor = ThemeManager.activeTheme.keyTextColor.transAlpha(0.8f)
        val textColor = ThemeManager.activeTheme.keyTextColor
        val bgColor = ThemeManager.activeTheme.keyBackgroundColor
        val mode = ImePrefs.ImeMode.getLocalImeModeTextInput()
        // Each isT9, isT26 and isHandwrite test is made on the same mode value, so a mode that
        // matches none of them leaves all three rows unhighlighted.
        mT9Layout.helper.backgroundColorNormal = if (mode.isT9()) bgColor else Color.TRANSPARENT
        mQwerLayout.helper.backgroundColorNormal = if (mode.isT26()) bgColor else Color.TRANSPARENT
        mHandwriteLayout.helper.backgroundColorNormal =
            if (mode.isHandwrite()) bgColor else Color.TRANSPARENT
        mT9Title.setTextColor(if (mode.isT9()) selectBtnColor else unSelectTextColor)
        mQwerTitle.setTextColor(if (mode.isT26()) selectBtnColor else unSelectTextColor)
        mHandwriteTitle.setTextColor(if (mode.isHandwrite()) selectBtnColor else unSelectTextColor)
        mT9LogoIv.imageTintList =
            ColorStateList.valueOf(if (mode.isT9()) selectBtnColor else textColor)
        mT26LogoIv.imageTintList =
            ColorStateList.valueOf(if (mode.isT26()) selectBtnColor else textColor)
        mHandwriteLogoIv.imageTintList =
            ColorStateList.valueOf(if (mode.isHandwrite()) selectBtnColor else textColor)
        updateSwitchIcon()
        updateColor(findViewById(R.id.inputModeTv))
        updateColor(findViewById(R.id.btn2Layout))
        updateColor(findViewById(R.id.btn3Layout))
        updateColor(findViewById(R.id.btn4Layout))
        updateColor(findViewById(R.id.btn5Layout))
        updateColor(findViewById(R.id.btn6Layout))
        updateBgColor(findViewById(R.id.layout_keyboard))
        updateBgColor(findViewById(R.id.layout_store))
        updateBgColor(findViewById(R.id.layout_my_role))
        updateBgColor(findViewById(R.id.layout_theme))
        updateBgColor(findViewById(R.id.layout_role))
        updateBgColor(findViewById(R.id.layout_vip))
        findViewById<View>(R.id.layout_select).backgroundTintList =
            ThemeManager.activeTheme.keyBackgroundColor.colorToStateList()
    }

    /**
     * Sets the label to keyTextColor at 0.8 alpha but tints its compound drawables with the full
     * colour.
     */
    private fun updateColor(textView: TextView) {
        textView.setTextColor(ThemeManager.activeTheme.keyTextColor.transAlpha(0.8f))
        textView.setCompoundDrawableTintList(ThemeManager.activeTheme.keyTextColor.colorToStateList())
    }

    private fun updateBgColor(view: RRelativeLayout) {
        view.helper.backgroundColorNormal = ThemeManager.activeTheme.keyBackgroundColor
    }

    /**
     * HandWrite and T9 are matched by equality, while T26 is matched with a type check because it
     * is built as T26() with a constructor call, as in the QWERTY listener. An unmatched mode
     * yields resource id 0, which clears the drawable.
     */
    private fun updateSwitchIcon() {
        val mode = ImePrefs.ImeMode.getLocalImeModeTextInput()
        val icon = when {
            mode == ImeModeDef.Cn.HandWrite -> R.drawable.ic_lk_keyboard_handwrite
            mode is ImeModeDef.Cn.T26 -> R.drawable.ic_lk_keyboard_switch
            mode == ImeModeDef.Cn.T9 -> R.drawable.icon_t9
            else -> 0
        }
        // In either layout direction the icon is set as the top drawable, above the label text.
        if (inputModeTv.layoutDirection == LAYOUT_DIRECTION_LTR) {
            inputModeTv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        } else {
            inputModeTv.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Forces shift to lower case and saves the new mode before ImeManager.switch() is called, and
     * in that order.
     */
    private fun onKeyboardMenuClick(mode: ImeModeDef) {
        ImeKeyDef.PresetDef.KEY_SHIFT.changeState(ShiftState.Lower.state)
        ImePrefs.ImeMode.saveLocalImeMode(mode)
        ImeManager.switch()
    }

    /**
     * Reapplies the active theme to the background, title and back button, then refreshes the mode
     * icon and all button colours through updateSelect. Call it after the theme changes.
     */
    override fun updateTheme() {
        ThemeManager.activeTheme.loadBg(this)
        mTitle.setTextColor(ThemeManager.activeTheme.pageTitleColor)
        val btn_back = findViewById<ImageView>(R.id.btn_back)
        btn_back.imageTintList = ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        btn_back.backgroundTintList = ThemeManager.activeTheme.autoTypeRootBg.colorToStateList()
        updateSwitchIcon()
        updateSelect()
    }

    /**
     * Fades the whole container in from fully transparent to opaque over 100 ms; it does not touch
     * which page is showing.
     */
    override fun startAnim() {
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
            duration = 100
            start()
        }
    }
}
