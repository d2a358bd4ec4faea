/*
 * Walks the user through enabling the app's input method service and then making it the default
 * keyboard, and hands off to the next route once both are done. The companion reads two things:
 * whether ImeService is in InputMethodManager's enabled list, and the DEFAULT_INPUT_METHOD secure
 * setting. Each time the activity resumes it reads the same state again. If the keyboard is
 * already default it routes to the try or switch page and finishes; otherwise it shows step 1 or
 * step 2, pulses that step's button and loops a matching guide video.
 */
package com.bradevel.garvevex.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garvevex.ime.ImeService
import com.garvevex.ime.utils.ImePrefs.ImeMode
import com.garvevex.ime.utils.InputMethodUtil
import com.garvevex.ime.utils.ReportHelper
import com.garvevex.ime.utils.ReportType
import com.garvevex.ime.utils.getDp
import com.garvevex.ime.utils.isFoldDevice
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityKeyboardEnableBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.viewmodel.CustomChatRoleViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/app/keyboard/enable")
class KeyboardEnableActivity : BaseActivity<ActivityKeyboardEnableBinding>() {

    companion object {

        /**
         * Returns true when it starts a route and false when nothing is needed. If the service is
         * enabled and default with no input type selected, it opens the switch page; if enabled,
         * default and selected, it returns false. Any other case opens this page, including
         * enabled but not default.
         */
        fun toThis(context: Context): Boolean {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.enabledInputMethodList.any { it.serviceName == ImeService::class.java.name }) {
                val id: String = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.DEFAULT_INPUT_METHOD)
                // The check is a prefix match on the package name, so any default input method
                // from this package counts as ours.
                if (id.startsWith(context.packageName)) {
                    if (!ImeMode.inputTypeSelected()) {
                        ARouter.getInstance().build("/app/keyboard/switch")
                            .navigation(context)
                        return true
                    } else {
                        return false
                    }
                }
            }
            ARouter.getInstance().build("/app/keyboard/enable")
                .navigation(context)
            return true
        }

        /**
         * True when the service is not enabled or another keyboard is default. Unlike toThis it
         * ignores the input type selection and navigates nowhere.
         */
        fun needToShow(context: Context): Boolean {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val needToShow = if (imm.enabledInputMethodList.any { it.serviceName == ImeService::class.java.name }) {
                val id: String = Settings.Secure.getString(context.contentResolver,
                    Settings.Secure.DEFAULT_INPUT_METHOD)
                !id.startsWith(context.packageName)
            }else true
            return needToShow
        }
    }

    /**
     * Taken from the "from" extra and forwarded to the next pages. The value 1 makes a back press
     * open the purchasing page.
     */
    private var from: Int = 0
    private val customChatRoleViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))
            .get(CustomChatRoleViewModel::class.java)
    }
    /**
     * One instance is shared by both buttons. Calling clearAnimation on the other button before
     * starting it keeps only the current step pulsing, scaling between 95% and 100% around the
     * centre for 500 ms each way.
     */
    private val scaleAnimation by lazy {
        ScaleAnimation(
            0.95f, 1f, 0.95f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatMode = ScaleAnimation.REVERSE
            repeatCount = ScaleAnimation.INFINITE
            duration = 500
            // 无限往复的缩放动画
        }
    }

    /**
     * Set by the step 2 listener. That listener also runs when onResume clicks the button
     * automatically, so this flag is not limited to user taps.
     */
    private var clickChangeBtn = false
    /**
     * 1 while the service is not enabled, 2 once it is enabled but not default.
     */
    private var currentStep = 1

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        from = intent.getIntExtra("from", 0)
        val selectedRoleInfo = intent.getParcelableExtra<CustomRoleBean>("role")
        // On fold devices the root is lifted 20dp, but only when its parent uses FrameLayout
        // params.
        if (isFoldDevice()) {
            val layoutParams = binding.rlRoot.layoutParams
            if (layoutParams is FrameLayout.LayoutParams) {
                layoutParams.topMargin = getDp(-20)
                binding.rlRoot.layoutParams = layoutParams
            }
        }
        binding.btnStep1.setOnClickListener {
            try {
                // Tries to open the virtual keyboard settings subpage directly. If launching it
                // throws, the catch falls back to the general input method settings screen.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.component = ComponentName("com.android.settings", "com.android.settings.SubSettings")
                intent.putExtra(":settings:show_fragment", "com.android.settings.inputmethod.AvailableVirtualKeyboardFragment")
                intent.putExtra(":settings:show_fragment_as_subsetting", true)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
            }

            EventHelper.event("lk_enablekeyboard_ad_qy")
        }
        binding.btnStep2.setOnClickListener {
            EventHelper.event("lk_changekeyboard_ad_page")
            // The picker result does not come back here; onResume and onWindowFocusChanged detect
            // the new default.
            InputMethodUtil.showPicker()
            clickChangeBtn = true
        }

        EventHelper.event("lk_enablekeyboard_ad_page")
    }

    override fun onBackPressed() {
        // When opened with from 1, the purchasing page is opened before this activity closes.
        if (from == 1){
            ARouter.getInstance().build("/app/home_purchasing")
                .withInt("from", from)
                .withString("lastpage", "启用引导")
                .navigation(this)
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The default check runs first. When it passes, the method returns right after finish, so
        // the step UI and video are not set up for a finishing activity.
        if (imm.enabledInputMethodList.any { it.serviceName == ImeService::class.java.name }) {
            val id: String = Settings.Secure.getString(contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD)
            if (id.startsWith(packageName)) {
                // Reported only when step 2 was clicked and an input type is already selected.
                if (clickChangeBtn && ImeMode.inputTypeSelected()) {
                    EventHelper.event("lk_changekeyboard_ad_qh")
                }
                ARouter.getInstance()
                    .build(if (ImeMode.inputTypeSelected()) "/app/keyboard/try" else "/app/keyboard/switch")
                    .withInt("from", from)
                    .navigation(this)
                finish()
                return
            }
        }

        // Huawei devices or the Huawei channel get the key_enable_hw video. In step 2 the choice
        // is replaced by key_switch.
        var uri = Uri.parse(
            "android.resource://$packageName/raw/" + if (Build.MANUFACTURER.lowercase(Locale.getDefault())
                .contains("huawei") || ChannelHelper.isHuawei()
            ) "key_enable_hw" else "key_enable"
        )
        // Enabled but not default means step 2. The 500 ms delayed performClick opens the picker
        // without a tap, and this repeats on every resume in this state.
        if (imm.enabledInputMethodList.any { it.serviceName == ImeService::class.java.name }) {
            ReportHelper.report(ReportType.OPEN_KEYBOARD)
            currentStep = 2
            binding.btnStep1.isEnabled = false
            binding.btnStep2.isEnabled = true
            binding.tvStepTip.text = "第2步：切换到Lovekey键盘"
            uri = Uri.parse("android.resource://${packageName}/raw/key_switch")
            binding.btnStep2.postDelayed({ binding.btnStep2.performClick() }, 500)
            binding.btnStep1.clearAnimation()

            binding.btnStep2.startAnimation(scaleAnimation)
        } else {
            currentStep = 1
            binding.btnStep1.isEnabled = true
            binding.btnStep2.isEnabled = false
            binding.tvStepTip.text = getString(R.string.open_keyboard_step_tip_1)
            binding.btnStep2.clearAnimation()
            binding.btnStep1.startAnimation(scaleAnimation)

        }
        binding.vvGuide.setVideoURI(uri)
        // On completion it waits 500 ms on IO, then restarts playback on Main, so the guide loops
        // with a short gap. Both coroutines belong to lifecycleScope.
        binding.vvGuide.setOnCompletionListener {
            lifecycleScope.launch(Dispatchers.IO) {
                kotlinx.coroutines.delay(500)
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.vvGuide.start()
                }
            }
        }
        binding.vvGuide.start()
    }

    /**
     * Repeats the default check when focus returns, catching a change made while the activity was
     * not resumed again, for example through the picker. It uses navigation() without a context.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {

            val id: String = Settings.Secure.getString(contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD)
            if (id.startsWith(packageName)) {
                ARouter.getInstance()
                    .build(if (ImeMode.inputTypeSelected()) "/app/keyboard/try" else "/app/keyboard/switch")
                    .withInt("from", from)
                    .navigation()
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here is enough, because onResume sets the URI again and restarts playback.
        binding.vvGuide.pause()
    }
}
