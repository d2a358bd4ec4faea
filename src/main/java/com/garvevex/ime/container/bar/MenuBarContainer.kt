/*
 * Builds and drives the keyboard's top menu bar. Click handlers switch between the base keyboard,
 * AI mode and super-wording mode, or open the settings, intimacy, privacy, login and chat-analysis
 * screens, and each repaints the bar through refreshBg. refreshBg derives a mode index from
 * ImeManager state and swaps the logo and keyboard icons with short animations. It also rebuilds
 * button backgrounds, including glow drawables from createGlowBg, and calls applyAutoTypeExpand
 * when the mode or the analyze-guide collapse changes. applyAutoTypeExpand animates four AUTO
 * cells through AutoTypeCell objects that share cached AutoTypeGeom sizes. A one-shot switch-guide
 * popup and a deferred screenshot guide are coordinated through flags used by onWindowShow,
 * onAnalyzeContainerClosed and the dismiss path.
 */
package com.garvevex.ime.container.bar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.R
import com.garvevex.ime.container.BaseContainer
import com.garvevex.ime.databinding.ImeMenuBarBinding
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isAI
import com.garvevex.ime.def.isNumberOnly
import com.garvevex.ime.theme.ThemeManager
import com.garvevex.ime.utils.ChatAnalysisEntrySource
import com.garvevex.ime.utils.ChatAnalysisLaunchRequest
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.colorToStateList
import com.garvevex.ime.utils.dp
import com.garvevex.ime.utils.isFoldDevice
import com.garvevex.ime.utils.transAlpha
import com.garvevex.ime.utils.transAlphaOverlay
import com.garvevex.ime.utils.ImePrefs
import com.garvevex.ime.utils.VibrateHelper
import com.bradevel.garvevex.activity.IntimacyChangeActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.sdk.OneKeyLoginHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import kotlin.math.roundToInt

class MenuBarContainer(override val context: Context) : BaseContainer<ImeMenuBarBinding>() {

    /**
     * Together, GLOW_ALPHA, GLOW_MAX_EXPAND_DP and GLOW_STEPS define the glow: eight stroke rings
     * that spread out to 5dp and whose stacked alpha approximates the glow base alpha.
     */
    companion object {
        /** 默认震动强度 */
        private const val DEFAULT_VIBRATE_LEVEL = 3

        /** 测试开关：强制显示分析按钮引导 */
        private const val TEST_FORCE_ANALYZE_GUIDE = false

        /** 聊天分析入口位于 MainActivity 中的 tab 索引 */
        private const val CHAT_ANALYSIS_TAB_INDEX = 1

        /** 分析引导态对应的 MenuBar selectIndex */
        private const val ANALYZE_GUIDE_SELECT_INDEX = 3

        /** 自动输入展开/收起动画时长（ms） */
        private const val AUTO_TYPE_ANIM_DURATION = 400L
        /** 基础光晕透明度 0-1 */
        private const val GLOW_ALPHA = 0.02f
        /** 最外层圈扩展距离（dp） */
        private const val GLOW_MAX_EXPAND_DP = 5
        /** 光晕圈数 */
        private const val GLOW_STEPS = 8
    }

    /**
     * Only the animator held here may write the final state in its end listener. Clearing or
     * replacing the field before cancel() makes the cancelled animator's onAnimationEnd return
     * early.
     */
    private var autoTypeAnimator: ValueAnimator? = null
    /**
     * Sizes are captured from the layout the first time an expand runs and reused afterwards,
     * because by then the layoutParams hold animated widths instead of design widths.
     */
    private var autoTypeGeoms: List<AutoTypeGeom>? = null
    /**
     * -1 means no expand has been applied yet, so the next refreshBg writes the final AUTO layout
     * without animating.
     */
    private var lastAutoTypeSelectIndex = -1
    /**
     * Holds the last analyze-guide collapse flag that was applied; a change in this flag alone
     * also reruns applyAutoTypeExpand.
     */
    private var lastAnalyzeGuideCollapse = false

    /**
     * Holds the popup shown by showSwitchGuide; the timeout task, the global-layout listener and
     * the dismiss path set it back to null.
     */
    private var switchGuidePopupWindow: PopupWindow? = null

    /**
     * Holds the pending auto-dismiss task posted on logoIv, so that
     * dismissSwitchGuidePopupAndCancelTask can remove it.
     */
    private var switchGuideRunnable: Runnable? = null

    /**
     * Set when onWindowShow wanted the switch guide while the analyze container was open;
     * onAnalyzeContainerClosed consumes it.
     */
    private var needShowSwitchGuideOnAnalyzeClose = false

    /**
     * Holds a deferred request for the AI screenshot guide. It is set by every dismissal and by a
     * guide timeout that fires outside AI mode, and cleared by whichever path finally shows the
     * guide.
     */
    private var needShowScreenshotGuideOnResume = false

    /**
     * Priority order matters. The analyze guide overrides every input mode, and super wording is
     * checked before AI, so super wording active while curMode is AI yields 2, not 1.
     */
    private fun currentSelectIndex(): Int {
        return when {
            ImeManager.isAnalyzeGuideShowing -> ANALYZE_GUIDE_SELECT_INDEX
            ImeManager.superWording -> 2
            isAI(ImeModeSwitchHelper.curMode()) -> 1
            else -> 0
        }
    }

    /** 输入模式索引：0 基础键盘，1 AI，2 超级文言；不含分析引导态。 */
    private fun inputSelectIndex(): Int = when {
        ImeManager.superWording -> 2
        isAI(ImeModeSwitchHelper.curMode()) -> 1
        else -> 0
    }

    override val layoutId: Int
        get() = R.layout.ime_menu_bar

    /**
     * Resets the animation caches first, so that the first refreshBg below applies the AUTO layout
     * without animating.
     */
    override fun init() {
        resetAutoTypeAnimState()
        // Clipping is turned off so the glow rings, which AutoTypeGlowDrawable draws outside each
        // button's bounds, stay visible.
        mBinding.autoTypeLayout.clipChildren = false
        mBinding.autoTypeLayout.clipToPadding = false
        mBinding.actionBarRoot.clipChildren = false
        // Dismisses the switch guide popup once the bar is no longer shown, so the popup does not
        // stay over a hidden bar.
        mBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            if (switchGuidePopupWindow?.isShowing == true && !mBinding.root.isShown) {
                dismissSwitchGuidePopupAndCancelTask()
            }
        }

        // logo 是输入模式切换键：
        //  - 基础键盘下点击 → 打开设置页
        //  - 其他模式下点击 → 回基础键盘
        mBinding.logoIv.clickDelay {
            if (inputSelectIndex() == 0) {
                // 输入模式下（logo 可点）→ 打开设置
                openSettingLayout()
            } else {
                // AUTO 中文/文言中点击 → 回基础键盘
                VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
                // Leaving AI or super wording cancels the switch guide and sets
                // needShowScreenshotGuideOnResume, which the check below may consume right away.
                dismissSwitchGuidePopupAndCancelTask()
                EventHelper.event("lk_keyboard_inputmethod")
                ImeManager.hideSuperWordingBar()
                // lastKeyMode supplies the mode to restore. The stored text-input mode is then
                // persisted as the local IME mode.
                ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
                ImePrefs.ImeMode.saveLocalImeMode(ImePrefs.ImeMode.getLocalImeModeTextInput())
                // refreshBg reads the new mode, so it must run after switch.
                refreshBg()

                // The screenshot guide appears only if the mode restored by lastKeyMode is AI and
                // ImeManager.isInApp is false.
                if (isAI(ImeModeSwitchHelper.curMode()) && needShowScreenshotGuideOnResume && !ImeManager.isInApp) {
                    needShowScreenshotGuideOnResume = false
                    ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
                }
            }
        }

        // 键盘图标：回基础键盘
        mBinding.keyboardIv?.let { iv ->
            iv.clickDelay {
                // Runs the same sequence as the logo's non-base branch, without the screenshot
                // guide hand-off.
                VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
                dismissSwitchGuidePopupAndCancelTask()
                EventHelper.event("lk_keyboard_inputmethod")
                ImeManager.hideSuperWordingBar()
                ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
                ImePrefs.ImeMode.saveLocalImeMode(ImePrefs.ImeMode.getLocalImeModeTextInput())
                refreshBg()
            }
        }

        // AI 按钮：仅在分析引导展示时响应
        mBinding.llAutoType1.clickDelay {
            // Outside the analyze guide a tap on this cell is ignored. While the guide shows, a
            // tap switches to AI, persists AI and repaints.
            if (!ImeManager.isAnalyzeGuideShowing) return@clickDelay
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            ImeManager.switch(ImeModeDef.AI)
            ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.AI)
            refreshBg()
            EventHelper.event("lk_keyboard_bnh")
        }

        // 中文超级文言按钮
        mBinding.llAutoType2.clickDelay {
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            // Toggles super wording. Turning it off restores lastKeyMode. Turning it on first
            // records the mode to return to, then switches to the stored text-input mode.
            if (ImeManager.superWording) {
                ImeManager.hideSuperWordingBar()
                ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
            } else {
                ImeModeSwitchHelper.recordLastSuperWordingMode()
                ImeManager.showSuperWordingBar()
                ImeManager.switch(ImePrefs.ImeMode.getLocalImeModeTextInput())
            }
            refreshBg()
            EventHelper.event("lk_keyboard_chs")
        }

        mBinding.hiIv.clickDelay {
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            // The bar is hidden first, and the mode is switched back only if
            // ImeManager.superWording is still true afterwards.
            ImeManager.hideSuperWordingBar()
            if (ImeManager.superWording) {
                ImeManager.switch(ImeModeSwitchHelper.lastNotSuperWordingMode())
            }
            EventHelper.event("lk_keyboard_opening")
            ImeManager.showHiLayout()
            refreshBg()
        }
        
        mBinding.settingIv.clickDelay {
            openSettingLayout()
        }
        
        mBinding.changeKeyIv.clickDelay {
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            ImeManager.showInputModeLayout()
        }

        // AUTO 输入上下文「分析」按钮，聊天分析入口
        mBinding.llAutoAnalyze.clickDelay {
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            EventHelper.event("lk_keyboard_relation")
            // The event is logged before the landscape and clipboard branches, so every tap is
            // counted whatever the outcome.
            handleAutoAnalyzeClick()
        }

        // 亲密度入口：未同意隐私协议先进协议页，未登录先登录
        mBinding.intimacyTv.clickDelay {
            VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
            ImeManager.hideSuperWordingBar()
            EventHelper.event("lk_keyboard_intimacy")
            // Privacy consent is checked before login, and each gate returns early, so the
            // intimacy screen opens only when both checks pass.
            if (!MMKVUtil.privacyPolicyAgree()) {
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                // Activity. CLEAR_TOP removes activities above an existing instance in its task.
                val intent = Intent(this.context, PrivacyAgreementActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
                    putExtra("fromIme", true)
                    putExtra("isInApp", ImeManager.isInApp)
                }
                this.context.startActivity(intent)
                // refreshBg runs here because hideSuperWordingBar above may have changed the state
                // it reads.
                refreshBg()
                return@clickDelay
            }
            if (!UserManager.isLogin) {
                // A login is attempted, but this tap does not open the intimacy screen; the user
                // has to tap again after logging in.
                OneKeyLoginHelper.tryLogin()
                return@clickDelay
            }
            val intent = Intent(this.context, IntimacyChangeActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("REFRESH_AUTO_SIZE", ImeManager.isLandscape)
                putExtra("fromIme", true)
                putExtra("isInApp", ImeManager.isInApp)
            }
            this.context.startActivity(intent)
            refreshBg()
        }

        // 未激活态按钮：点击切换到对应输入模式
        mBinding.autoTypeUnable?.let { imageView ->
            imageView.clickDelay {
                // Inactive AI placeholder: switches to AI, persists it as the local mode and
                // repaints.
                VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
                ImeManager.switch(ImeModeDef.AI)
                ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.AI)
                refreshBg()
                EventHelper.event("lk_keyboard_bnh")

                // The screenshot guide waits 500 ms, which is longer than the 400 ms expand
                // animation. The flag is cleared only inside the delayed task.
                if (needShowScreenshotGuideOnResume && isAI(ImeModeSwitchHelper.curMode()) && !ImeManager.isInApp) {
                    mBinding.autoType1.postDelayed({
                        needShowScreenshotGuideOnResume = false
                        ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
                    }, 500L)
                }
            }
        }
        // Unlike llAutoType2, enabling super wording here also persists the text-input mode as the
        // local mode.
        mBinding.autoChsUnable?.let { imageView ->
            imageView.clickDelay {
                VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
                if (ImeManager.superWording) {
                    ImeManager.hideSuperWordingBar()
                    ImeManager.switch(ImeModeSwitchHelper.lastKeyMode())
                } else {
                    ImeModeSwitchHelper.recordLastSuperWordingMode()
                    ImeManager.showSuperWordingBar()
                    ImeManager.switch(ImePrefs.ImeMode.getLocalImeModeTextInput())
                    ImePrefs.ImeMode.saveLocalImeMode(ImePrefs.ImeMode.getLocalImeModeTextInput())
                }
                refreshBg()
                EventHelper.event("lk_keyboard_chs")
            }
        }
        // Initial paint. lastAutoTypeSelectIndex is -1 at this point, so the AUTO cells jump
        // straight to their final layout.
        refreshBg()

        // onThemeChange applies tints and calls refreshBg again. By then the mode is already
        // recorded, so no expand animation starts.
        onThemeChange()


        mBinding.closeIme?.let {
            // The close button shows only on fold devices in landscape, and that is checked only
            // here, during init.
            it.isVisible = isFoldDevice() && isLandscape()
        }
        
        mBinding.closeIme?.clickDelay {
            ImeManager.closeIme()
        }
        
        mBinding.ivHideKeyboard?.clickDelay {
            ImeManager.closeIme()
        }

    }

    /**
     * 刷新 logo/keyboard 切换、各按钮背景与着色、AUTO 输入展开状态及显隐。
     */
    fun refreshBg() {
        // The theme's return-key highlight colour serves as the accent for every highlighted item
        // below.
        val colorSelect = ThemeManager.activeTheme.returnBtnHlBgColor
        // selectIndex can be 3 (analyze guide), but mode below never is. selectIndex drives the
        // analyze button; mode drives the logo, the AI cell and the super-wording cell.
        val selectIndex = currentSelectIndex()

        //resId
        val keyboardImg = if (ThemeManager.isDarkMode) R.drawable.icon_keyboard_night else R.drawable.icon_keyboard_light
        val logoImg = if (ThemeManager.isDarkMode) R.drawable.icon_lvk_logo_night else R.drawable.icon_lvk_logo
        keyboardImg.let { mBinding.logoIv.setImageResource(logoImg) }
        keyboardImg.let { mBinding.keyboardIv?.setImageResource(it) }

        // 基础键盘下显示 logo，其他模式显示键盘图标
        val mode = inputSelectIndex()
        // showLogo and showKeyboard return early when the target icon is already fully opaque, so
        // repeated refreshes do not restart the swap.
        if (mode == 0) {
            showLogo(mBinding)
        } else {
            showKeyboard(mBinding)
        }

        // logo 仅在基础键盘下可点，键盘图标仅在其他模式下可点
        mBinding.logoIv.isClickable = (mode == 0)
        mBinding.keyboardIv?.isClickable = (mode != 0)

        // 选中项背景高亮
        val autoChsColor = if (mode == 1) transAlpha(colorSelect, 0.1f) else transAlpha(ThemeManager.activeTheme.autoTypeRootBg, 0.6f)
        // A selected cell gets the accent through transAlpha at 0.1; an unselected one gets the
        // root background through transAlpha at 0.6.
        val autoChsAccent = if (mode == 2) transAlpha(colorSelect, 0.1f) else transAlpha(ThemeManager.activeTheme.autoTypeRootBg, 0.6f)
        val textColor = if (mode == 1) transAlpha(colorSelect, 0.1f) else transAlpha(ThemeManager.activeTheme.autoTypeRootBg, 0.6f)
        // A stroke colour of 0 means no stroke in createAutoTypeBgDrawable. A selected cell's
        // stroke uses the accent at full alpha in dark mode and at half alpha in light mode.
        val chsStroke = if (mode == 1) transAlpha(colorSelect, if (ThemeManager.isDarkMode) 1f else 0.5f) else 0
        val accentStroke = if (mode == 2) transAlpha(colorSelect, if (ThemeManager.isDarkMode) 1f else 0.5f) else 0

        // In dark mode both cells use the plain root background, so selection shows only through
        // the stroke and the icon tint.
        val inputTextMode = if(ThemeManager.isDarkMode) ThemeManager.activeTheme.autoTypeRootBg else autoChsColor
        val inputChsMode = if(ThemeManager.isDarkMode) ThemeManager.activeTheme.autoTypeRootBg else autoChsAccent

        // The glow takes the key text colour, or black when that colour is fully transparent;
        // GLOW_ALPHA is then applied through transAlpha.
        val baseColor = if (Color.alpha(ThemeManager.activeTheme.keyTextColor) == 0) Color.BLACK else ThemeManager.activeTheme.keyTextColor
        val glowBase = transAlpha(baseColor, GLOW_ALPHA)
        // The analyze button is highlighted only in guide state, with the selected icon, a fill
        // and a stroke. Otherwise it gets the plain icon and a glow background.
        mBinding.llAutoAnalyze.background = if (selectIndex == ANALYZE_GUIDE_SELECT_INDEX) {
            // 分析引导激活：高亮底色 + 描边
            mBinding.autoAnalyze.setImageResource(R.drawable.ic_lk_menu_analyze_select)
            val bgColor = if (ThemeManager.isDarkMode) ThemeManager.activeTheme.autoTypeRootBg else transAlpha(colorSelect, 0.1f)
            createAutoTypeBgDrawable(bgColor, transAlpha(colorSelect, if (ThemeManager.isDarkMode) 1f else 0.5f), GradientDrawable.OVAL)
        } else {
            mBinding.autoAnalyze.setImageResource(R.drawable.ic_lk_menu_analyze)
            createGlowBg(transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f), 0, glowBase, GradientDrawable.OVAL)
        }
        // The AUTO cells use the default rectangle shape with 30dp corners; the analyze button and
        // the round buttons below are ovals.
        mBinding.llAutoType1.background = createAutoTypeBgDrawable(inputTextMode, chsStroke)
        mBinding.llAutoType2.background = createAutoTypeBgDrawable(inputChsMode, accentStroke)
        // 每个按钮各自创建光晕背景
        val unableBgColor = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f)
        // Each view gets its own glow drawable, because draw sets bounds on the rings and a shared
        // instance would mix up bounds between views.
        listOf(mBinding.autoTypeUnable, mBinding.autoChsUnable, mBinding.hiIv).forEach {
            it.background = createGlowBg(unableBgColor, 0, glowBase, GradientDrawable.OVAL)
        }

        // 输入模式或分析引导状态变化时驱动展开/收起（首次不做动画）
        val analyzeCollapse = selectIndex == ANALYZE_GUIDE_SELECT_INDEX
        // Only a change of input mode or of the collapse flag reruns the expand, and only the
        // first run after a reset skips animation. Example: base (0) to AI (1) expands the AI
        // cell; opening the analyze guide in AI mode collapses it again.
        val modeChanged = mode != lastAutoTypeSelectIndex
        val collapseChanged = analyzeCollapse != lastAnalyzeGuideCollapse
        if (modeChanged || collapseChanged) {
            applyAutoTypeExpand(mode, animate = lastAutoTypeSelectIndex != -1, collapseAutoType = analyzeCollapse)
            lastAutoTypeSelectIndex = mode
            lastAnalyzeGuideCollapse = analyzeCollapse
        }

        // 选中项图标着色
        mBinding.autoType1.imageTintList = if (mode == 1) colorSelect.colorToStateList() else ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        mBinding.ivMenuReplyEnable?.imageTintList = if (mode == 1) colorSelect.colorToStateList() else ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        mBinding.autoType2.imageTintList = if (mode == 2) colorSelect.colorToStateList() else ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        mBinding.ivMenuChsEnable?.imageTintList = if (mode == 2) colorSelect.colorToStateList() else ThemeManager.activeTheme.menuBtnImage.colorToStateList()
        mBinding.autoAnalyze.imageTintList = if (selectIndex == ANALYZE_GUIDE_SELECT_INDEX)  colorSelect.colorToStateList() else ThemeManager.activeTheme.menuBtnImage.colorToStateList()


        // Number-only modes hide the AUTO cells and the hi, change-key and intimacy buttons.
        // settingIv is always hidden here, so settings are reached through the logo.
        mBinding.autoTypeLayout.isVisible = !isNumberOnly(ImeModeSwitchHelper.curMode())
        mBinding.hiIv.isVisible = !isNumberOnly(ImeModeSwitchHelper.curMode())
        mBinding.settingIv.isVisible = false
        mBinding.changeKeyIv.isVisible = mode == 0 && !isNumberOnly(ImeModeSwitchHelper.curMode())
        mBinding.intimacyTv.isVisible = !isNumberOnly(ImeModeSwitchHelper.curMode())
    }

    /**
     * Applies the theme tints, then calls refreshBg, which rebuilds the mode-dependent backgrounds
     * and sets the autoAnalyze tint again by its own rule.
     */
    override fun onThemeChange() {
        mBinding.apply {
            // button color
            hiIv.setImageTintList(ThemeManager.activeTheme.menuBtnImage.colorToStateList())
            settingIv.setImageTintList(ThemeManager.activeTheme.menuBtnImage.colorToStateList())
            changeKeyIv.setImageTintList(ThemeManager.activeTheme.menuBtnImage.colorToStateList())

            autoChsUnable.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f).colorToStateList()
            autoChsUnable.setImageTintList(ThemeManager.activeTheme.menuBtnImage.colorToStateList())
            autoTypeUnable.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f).colorToStateList()
            autoTypeUnable.setImageTintList(ThemeManager.activeTheme.menuBtnImage.colorToStateList())

            // 分析按钮图标：引导激活时用高亮色，否则用半透明按钮色
            autoAnalyze.imageTintList = if (currentSelectIndex() == ANALYZE_GUIDE_SELECT_INDEX) {
                ThemeManager.activeTheme.returnBtnHlBgColor.colorToStateList()
            } else {
                transAlphaOverlay(ThemeManager.activeTheme.menuBtnImage, 0.6f).colorToStateList()
            }

            hiIv.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f).colorToStateList()
            logoBgView?.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.9f).colorToStateList()
            settingIv.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f).colorToStateList()
            changeKeyIv.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.6f).colorToStateList()

            // 隐藏键盘图标背景
            ivHideKeyboard.backgroundTintList = transAlphaOverlay(ThemeManager.activeTheme.autoTypeRootBg, 0.3f).colorToStateList()
            if (ThemeManager.isDarkMode){
                ivHideKeyboard.setImageTintList(transAlphaOverlay(ThemeManager.activeTheme.menuBtnImage, 0.3f).colorToStateList())
            }else{
                ivHideKeyboard.setImageTintList(transAlphaOverlay(ThemeManager.activeTheme.menuBtnImage, 0.3f).colorToStateList())
            }
            
        }

        refreshBg()
    }

    /**
     * Leaves super wording for the last non-super-wording mode before opening settings, then
     * repaints.
     */
    private fun openSettingLayout() {
        VibrateHelper.vibrate(0, DEFAULT_VIBRATE_LEVEL, true)
        ImeManager.hideSuperWordingBar()
        if (ImeManager.superWording) ImeManager.switch(ImeModeSwitchHelper.lastNotSuperWordingMode())
        ImeManager.showSettingLayout()
        refreshBg()
    }

    /**
     * 点击 AUTO 输入上下文的「分析」按钮：剪贴板有内容时直接打开聊天分析，
     * 否则展示分析引导，由引导回调再次校验剪贴板。
     */
    private fun handleAutoAnalyzeClick() {
        // 横屏不展示分析引导，直接打开聊天分析（不发起解析）
        if (isLandscape()) {
            openChatAnalysis(startParsing = false)
            return
        }
        // With clipboard text present, the guide is closed (it may still be showing from an
        // earlier tap) and parsing is requested at once.
        val clipboard = ImeManager.readClipboardText()
        if (clipboard.isNotEmpty()) {
            ImeManager.hideAnalyzeGuide()
            openChatAnalysis()
            return
        }

        // The callback reads the clipboard again each time ImeManager invokes it, so the user can
        // copy the chat while the guide stays up and then trigger it again.
        ImeManager.showAnalyzeGuide {
            // 剪贴板为空时提示并保持引导展示，不收起不跳转
            if (ImeManager.readClipboardText().isEmpty()) {
                ImeManager.showToast("请先多选，复制聊天")
                return@showAnalyzeGuide
            }
            // 有内容才关闭引导图 + 打开聊天分析
            ImeManager.hideAnalyzeGuide()
            openChatAnalysis()
        }
    }

    /**
     * 重新评估「分析」按钮高亮并刷新。
     */
    fun refreshAnalyzeGuideHighlight() {
        // The highlight is derived in refreshBg from ImeManager.isAnalyzeGuideShowing, so a
        // refresh is all that is needed after the guide state changes.
        refreshBg()
    }

    /**
     * 按需发起解析请求后打开 MainActivity 并跳到聊天分析页。
     * @param startParsing 是否发起剪贴板解析请求
     */
    private fun openChatAnalysis(startParsing: Boolean = true) {
        // The parse request and the entry-source mark are made before the activity starts;
        // targetPosition selects the chat analysis tab.
        if (startParsing) ChatAnalysisLaunchRequest.request()
        ChatAnalysisEntrySource.markKeyboardLaunch()
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("targetPosition", CHAT_ANALYSIS_TAB_INDEX)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        context.startActivity(intent)
        EventHelper.event("lk_keyboard_moreaction", "buttonname" to "聊天分析")
    }

    /**
     * After 800 ms, all conditions are checked again. The first AI-mode show outside the app
     * displays the switch guide, or defers it to onAnalyzeContainerClosed if the analyze container
     * is open. Otherwise a pending screenshot guide is shown when nothing blocks it.
     */
    fun onWindowShow() {
        mBinding.keyboardIv.postDelayed({
            if (!ImeManager.isInApp && !MMKVUtil.isGuideSwitchShown && isAI(ImeModeSwitchHelper.curMode())) {
                if (ImeManager.isAnalyzeContainerShowing) {
                    needShowSwitchGuideOnAnalyzeClose = true
                } else {
                    showSwitchGuide()
                }
            } else if (needShowScreenshotGuideOnResume && isAI(ImeModeSwitchHelper.curMode()) && !ImeManager.isInApp && !ImeManager.isAnalyzeContainerShowing) {
                needShowScreenshotGuideOnResume = false
                ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
            }
        }, 800)
    }

    private fun showSwitchGuide() {
        // If the guide was already shown, or the bar is detached, the screenshot guide is tried
        // directly instead of the popup.
        if (MMKVUtil.isGuideSwitchShown || mBinding.root.parent == null || !mBinding.logoIv.isAttachedToWindow) {
            ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
            return
        }
        // The guide is marked as shown before it is displayed, so a failed showAsDropDown is never
        // retried.
        MMKVUtil.isGuideSwitchShown = true

        val contentView = LayoutInflater.from(context).inflate(R.layout.switch_guide_tips, null)
        val popupWindow = PopupWindow(
            contentView,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            isTouchable = true
            // A non-focusable popup never takes focus from the keyboard window; the transparent
            // background and isOutsideTouchable let outside touches dismiss it.
            isFocusable = false
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        switchGuidePopupWindow = popupWindow

        try {
            // Anchored below logoIv, shifted 20dp left and 25dp up. A failure to show is only
            // printed, and the timeout below is still posted.
            popupWindow.showAsDropDown(mBinding.logoIv, -20.dp, -25.dp)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // After 1800 ms the popup closes. The screenshot guide then shows if the bar is still in
        // AI mode outside the app; otherwise the request is deferred through
        // needShowScreenshotGuideOnResume.
        val task = Runnable {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }
            switchGuidePopupWindow = null
            if (isAI(ImeModeSwitchHelper.curMode()) && !ImeManager.isInApp) {
                ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
            } else {
                needShowScreenshotGuideOnResume = true
            }
        }
        switchGuideRunnable = task
        mBinding.logoIv.postDelayed(task, 1800)
    }

    /**
     * Every dismissal, including detach, leaves needShowScreenshotGuideOnResume true, so the
     * screenshot guide is tried again at the next AI entry, window show or analyze close.
     */
    private fun dismissSwitchGuidePopupAndCancelTask() {
        switchGuidePopupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        switchGuidePopupWindow = null
        switchGuideRunnable?.let { mBinding.logoIv.removeCallbacks(it) }
        switchGuideRunnable = null
        needShowScreenshotGuideOnResume = true
    }

    fun dismissSwitchGuidePopup() {
        dismissSwitchGuidePopupAndCancelTask()
    }

    /**
     * A deferred switch guide takes priority over a pending screenshot guide. Both wait 300 ms and
     * check AI mode and the in-app state again before showing.
     */
    fun onAnalyzeContainerClosed() {
        if (needShowSwitchGuideOnAnalyzeClose) {
            needShowSwitchGuideOnAnalyzeClose = false
            mBinding.keyboardIv.postDelayed({
                if (isAI(ImeModeSwitchHelper.curMode()) && !ImeManager.isInApp) {
                    showSwitchGuide()
                }
            }, 300)
        } else if (needShowScreenshotGuideOnResume) {
            needShowScreenshotGuideOnResume = false
            mBinding.keyboardIv.postDelayed({
                if (isAI(ImeModeSwitchHelper.curMode()) && !ImeManager.isInApp) {
                    ImeManager.AIContainer.autoType.showScreenshotGuideIfNeeded()
                }
            }, 300)
        }
    }

    /**
     * Detaching cancels the popup and the pending timeout, so neither acts on a detached logoIv.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        dismissSwitchGuidePopupAndCancelTask()
    }

    /**
     * 重置 AUTO 输入展开动画状态：取消在途动画并清空缓存的几何与上次模式索引。
     */
    private fun resetAutoTypeAnimState() {
        // The field is cleared before cancel, so the end listener sees a different animator and
        // skips writing its final state.
        autoTypeAnimator?.let {
            autoTypeAnimator = null
            it.cancel()
        }
        lastAutoTypeSelectIndex = -1
        lastAnalyzeGuideCollapse = false
        autoTypeGeoms = null
    }

    /** 一次性缓存 AUTO 输入 4 个子项的目标几何与边距 */
    private fun captureAutoTypeGeoms(): List<AutoTypeGeom> {
        // Returns the cached list when present; only resetAutoTypeAnimState clears it.
        autoTypeGeoms?.let { return it }
        val geoms = listOf(
            mBinding.llAutoType1,
            mBinding.autoTypeUnable,
            mBinding.llAutoType2,
            mBinding.autoChsUnable
        ).map { view ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // A layout width of 0 or less (for example MATCH_PARENT or WRAP_CONTENT) falls back to
            // the measured width; a view captured before it is measured gets expandWidth 0.
            val width = if (lp.width <= 0) view.measuredWidth else lp.width
            AutoTypeGeom(width.coerceAtLeast(0), lp.marginStart, lp.marginEnd)
        }
        autoTypeGeoms = geoms
        return geoms
    }

    /**
     * 驱动 AUTO 输入 4 个子项的宽度+边距展开/收起，并同步淡入/淡出内容。
     *
     * 各子项按累计值取整分配宽度，避免取整误差累积；动画结束后写入最终状态，
     * 收起的子项设为 GONE。无需动画或无变化时直接写入最终状态。
     */
    private fun applyAutoTypeExpand(selectIndex: Int, animate: Boolean, collapseAutoType: Boolean = false) {
        val geoms = captureAutoTypeGeoms()
        // collapseAutoType hides both active cells and expands both placeholders. Example:
        // selectIndex 1 with collapse gives show1 false, so ll1 shrinks and autoTypeUnable
        // expands.
        val show1 = selectIndex == 1  && !collapseAutoType //AI
        val show2 = selectIndex == 2 && !collapseAutoType

        // 依序：ll1 / unable / ll2 / chsUnable
        val cells = listOf(
            AutoTypeCell(mBinding.llAutoType1, geoms[0], show1),
            AutoTypeCell(mBinding.autoTypeUnable, geoms[1], !show1),
            AutoTypeCell(mBinding.llAutoType2, geoms[2], show2),
            AutoTypeCell(mBinding.autoChsUnable, geoms[3], !show2)
        )

        // The cells read their start sizes before this cancel, so a new animation continues from
        // where the interrupted one stopped instead of jumping.
        autoTypeAnimator?.let {
            autoTypeAnimator = null
            it.cancel()
        }

        // When every cell already sits at its target size and alpha, the final state (including
        // GONE) is written directly without animating.
        val finished = cells.all { it.startOccupied == it.targetOccupied && it.startAlpha == it.targetAlpha }
        if (!animate || finished) {
                cells.forEach { it.applyFinalState() }
            return
        }

        // 动画期间所有子项先设为可见
        cells.forEach { it.view.visibility = View.VISIBLE }
        
        //展开动画
        val interpolator = PathInterpolator(0.2f, 0f, 0.2f, 1f)
        // The animator itself runs linearly. Widths follow the PathInterpolator curve, while alpha
        // uses the raw linear fraction.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = AUTO_TYPE_ANIM_DURATION
            this.interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                val rawFraction = anim.animatedFraction
                val widthFraction = interpolator.getInterpolation(rawFraction)
                //width
                var prevRounded = 0
                // Widths are rounded on the running total, not per cell, so the integer widths
                // always add up to the rounded exact total. Example: exact widths of 10.4 each
                // give totals 10, 21 and 31, so the cells get 10, 11 and 10 (31) instead of 30.
                var cumExact = 0f
                cells.forEach { cell ->
                    cumExact += cell.exactOccupied(widthFraction)
                    val rounded = cumExact.roundToInt()
                    cell.applyOccupied(rounded - prevRounded)
                    cell.applyAlpha(rawFraction)
                    prevRounded = rounded
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled or replaced animator returns here, so only the latest animation
                    // writes the final state and sets GONE.
                    if (autoTypeAnimator !== animation) return
                    autoTypeAnimator = null
                        cells.forEach { it.applyFinalState() }
                }
            })
        }
        autoTypeAnimator = animator
        animator.start()
    }

    /** AUTO 输入子项的目标几何 */
    private class AutoTypeGeom(
        val expandWidth: Int,
        val marginStart: Int,
        val marginEnd: Int
    )

    /**
     * AUTO 输入子项的展开状态：记录起止占位宽度与透明度，
     * 按进度写入宽度、按占比缩放的边距与内容透明度。
     */
    private class AutoTypeCell(
        val view: View,
        private val geom: AutoTypeGeom,
        expand: Boolean
    ) {
        /**
         * Start occupancy is width plus margins, clamped to 0..fullOccupied, and 0 for a GONE
         * view. Example: width 40 with 4 and 4 margins and fullOccupied 48 gives 48.
         */
        val startOccupied: Int
        val startAlpha: Float
        private val fullOccupied = geom.expandWidth + geom.marginStart + geom.marginEnd
        val targetOccupied = if (expand) fullOccupied else 0
        val targetAlpha = if (expand) 1f else 0f
        private val contentViews: List<View>

        init {
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            startOccupied = if (view.visibility == View.GONE) 0
                else (lp.width + lp.marginStart + lp.marginEnd).coerceIn(0, fullOccupied.coerceAtLeast(0))
            // For a ViewGroup the children are faded rather than the group, so the cell's
            // background keeps its alpha while the content fades.
            contentViews = if (view is ViewGroup) (0 until view.childCount).map { view.getChildAt(it) } else listOf(view)
            // Alpha is read from the first content view; a cell that starts collapsed is treated
            // as fully transparent.
            startAlpha = if (startOccupied == 0) 0f else contentViews.firstOrNull()?.alpha ?: 0f
        }

        /**
         * Linear interpolation of the occupied space; for example, fraction 0.5 from 0 to 48 gives
         * 24.
         */
        fun exactOccupied(widthFraction: Float): Float = startOccupied + (targetOccupied - startOccupied) * widthFraction

        fun applyAlpha(rawFraction: Float) {
            // Growing cells, and cells whose size does not change, fade in only after 35% of the
            // run; shrinking cells finish fading by 60%. Example: rawFraction 0.675 gives 0.5 when
            // growing, and 0.3 gives 0.5 when shrinking.
            val alphaFraction = if (targetOccupied >= startOccupied) {
                ((rawFraction - 0.35f) / 0.65f).coerceIn(0f, 1f)
            } else {
                (rawFraction / 0.6f).coerceIn(0f, 1f)
            }
            setContentAlpha(startAlpha + (targetAlpha - startAlpha) * alphaFraction)
        }

        fun applyOccupied(occupied: Int) {
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            // Margins scale with occupied/fullOccupied. If rounding makes them exceed occupied,
            // the start margin is kept and the end margin gets the rest. Example: fullOccupied 48
            // with 4 and 4 margins at occupied 24 gives margins of 2 and 2 and a width of 20.
            val (ms, me) = if (fullOccupied > 0 && occupied > 0) {
                val frac = occupied.toFloat() / fullOccupied
                val ms = (geom.marginStart * frac).roundToInt()
                var me = (geom.marginEnd * frac).roundToInt()
                if (ms + me > occupied) {
                    val ms2 = ms.coerceAtMost(occupied)
                    me = (occupied - ms2).coerceAtLeast(0)
                    ms2 to me
                } else ms to me
            } else 0 to 0
            val width = (occupied - ms - me).coerceAtLeast(0)
            // layoutParams is reassigned only when something changed, which avoids a layout
            // request on every frame that changes nothing.
            if (lp.width != width || lp.marginStart != ms || lp.marginEnd != me) {
                lp.width = width
                lp.marginStart = ms
                lp.marginEnd = me
                view.layoutParams = lp
            }
        }

        /**
         * A cell becomes GONE only when its target is 0, so collapsed cells free their space
         * completely.
         */
        fun applyFinalState() {
            applyOccupied(targetOccupied)
            setContentAlpha(targetAlpha)
            view.visibility = if (targetOccupied == 0) View.GONE else View.VISIBLE
        }

        private fun setContentAlpha(alpha: Float) {
            contentViews.forEach { if (it.alpha != alpha) it.alpha = alpha }
        }
    }

    /** 显示 logo：过渡动画 */
    private fun showLogo(binding: ImeMenuBarBinding) {
        // Returns early when the logo is already fully opaque; otherwise both icons swap through
        // alpha and scale over 150 ms.
        if (binding.logoIv.alpha == 1f) return

        val animators = listOf(
            ObjectAnimator.ofFloat(binding.logoIv, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.logoIv, "scaleX", 0f, 1f),
            ObjectAnimator.ofFloat(binding.logoIv, "scaleY", 0f, 1f),


            ObjectAnimator.ofFloat(binding.keyboardIv, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(binding.keyboardIv, "scaleX", 1f, 0f),
            ObjectAnimator.ofFloat(binding.keyboardIv, "scaleY", 1f, 0f),
        )

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.duration = 150
        animatorSet.start()
    }

    /** 显示键盘：过渡动画 */
    private fun showKeyboard(binding: ImeMenuBarBinding) {
        // A null keyboardIv counts as already visible, so no animation starts.
        if ((binding.keyboardIv?.alpha ?: 1f) == 1f) return

        // The keyboard icon also rotates in from -90 degrees; the reverse swap in showLogo has no
        // rotation.
        val animators = listOf(
            ObjectAnimator.ofFloat(binding.logoIv, "alpha", 1f, 0f),
            ObjectAnimator.ofFloat(binding.logoIv, "scaleX", 1f, 0f),
            ObjectAnimator.ofFloat(binding.logoIv, "scaleY", 1f, 0f),

            ObjectAnimator.ofFloat(binding.keyboardIv, "alpha", 0f, 1f),
            ObjectAnimator.ofFloat(binding.keyboardIv, "scaleX", 0f, 1f),
            ObjectAnimator.ofFloat(binding.keyboardIv, "scaleY", 0f, 1f),
            ObjectAnimator.ofFloat(binding.keyboardIv, "rotation", -90f, 0f),
        )

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animators)
        animatorSet.duration = 150
        animatorSet.start()
    }

    /** 创建自动输入项背景 Drawable：30dp 圆角底色，描边颜色非 0 时加 1dp 描边 */
    private fun createAutoTypeBgDrawable(solidColor: Int, strokeColor: Int, shape: Int = GradientDrawable.RECTANGLE): GradientDrawable {
        // The 30dp corner radius affects only rectangles; ovals ignore it. A stroke colour of 0
        // adds no stroke.
        return GradientDrawable().apply {
            this.shape = shape
            cornerRadius = 30.dp.toFloat()
            color = solidColor.colorToStateList()
            if (strokeColor != 0) {
                setStroke(1.dp, strokeColor)
            }
        }
    }

    /** 带光晕的背景 Drawable：多圈逐步外扩的描边环 + 底层背景 */
    private fun createGlowBg(solidColor: Int, strokeColor: Int, glowBase: Int, shape: Int = GradientDrawable.RECTANGLE): Drawable {
        val core = createAutoTypeBgDrawable(solidColor, strokeColor, shape)
        val innerAlpha = Color.alpha(glowBase)
        // A glow base with zero alpha returns the plain background without any rings.
        if (innerAlpha == 0) return core
        // 每圈 alpha 取 1-(1-a)^(1/N)，使 N 圈叠加后约等于 glowBase 的透明度
        val ringAlpha = (255f * (1f - Math.pow((1f - innerAlpha / 255f).toDouble(), 1.0 / GLOW_STEPS)).toFloat())
            .let { Math.ceil(it.toDouble()).toFloat() }
            .coerceIn(1f, 255f)
            .toInt()
        // Example: innerAlpha 51 (about 20%) gives 1-(0.8)^(1/8) ≈ 0.0275, times 255 ≈ 7.0,
        // rounded up to 8. Eight stacked rings at 8/255 come back to roughly 22%. Rounding up and
        // the lower clamp keep each ring at alpha 1 or more.
        val ringColor = transAlpha(glowBase, ringAlpha)
        val rings = ArrayList<GradientDrawable>(GLOW_STEPS)
        val ringExpands = ArrayList<Int>(GLOW_STEPS)
        for (step in 1..GLOW_STEPS) {
            // Uses integer division. With 5dp at 15 px and 8 steps, the expansions are 1, 3, 5, 7,
            // 9, 11, 13 and 15 px.
            val expand = GLOW_MAX_EXPAND_DP.dp * step / GLOW_STEPS
            rings.add(GradientDrawable().apply {
                this.shape = shape
                // 圆角矩形的外扩圈圆角随外扩距离增大
                if (shape == GradientDrawable.RECTANGLE) cornerRadius = (30.dp + expand).toFloat()
                setColor(Color.TRANSPARENT)
                // A GradientDrawable stroke lies inside its bounds, so each ring runs from its
                // outer edge back to the button edge. All rings overlap near the button and only
                // the outermost reaches 5dp, which makes the glow fade outwards.
                setStroke(expand.coerceAtLeast(1), ringColor)
            })
            ringExpands.add(expand)
        }
        return AutoTypeGlowDrawable(rings, ringExpands, core)
    }

    /** 先绘制外扩光晕圈，再绘制底层背景的 Drawable */
    private class AutoTypeGlowDrawable(
        private val ringDrawables: List<GradientDrawable>,
        private val ringInsets: List<Int>,
        private val content: GradientDrawable
    ) : Drawable() {
        // 窄于此宽度时不绘制光晕圈
        private val minWidthForGlow = GLOW_MAX_EXPAND_DP.dp * 2

        override fun draw(canvas: Canvas) {
            val b = bounds
            // Rings are drawn only when the view is at least twice the maximum expansion wide, so
            // a narrow or collapsing cell shows no glow. The rings extend past the bounds, which
            // is why init turns clipping off.
            if (b.width() >= minWidthForGlow) {
                ringDrawables.forEachIndexed { i, ring ->
                    val e = ringInsets[i]
                    ring.setBounds(b.left - e, b.top - e, b.right + e, b.bottom + e)
                    ring.draw(canvas)
                }
            }
            // 最后绘制底层背景
            content.bounds = b
            content.draw(canvas)
        }

        /**
         * Padding and outline come from the core only, so the rings never change padding or the
         * outline used for shadows and clipping.
         */
        override fun getPadding(padding: Rect): Boolean = content.getPadding(padding)
        override fun getOutline(outline: Outline) = content.getOutline(outline)

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT
        /**
         * Alpha and the colour filter are passed on to the core and to every ring, so the glow
         * fades and tints together with the background.
         */
        override fun setAlpha(alpha: Int) {
            content.alpha = alpha
            ringDrawables.forEach { it.alpha = alpha }
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            content.colorFilter = colorFilter
            ringDrawables.forEach { it.colorFilter = colorFilter }
        }
    }

}
