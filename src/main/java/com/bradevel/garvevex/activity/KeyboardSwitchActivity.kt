/*
 * Lets the user choose one of three keyboard layouts and saves the choice as the local input mode.
 * Tapping one of three cards sets currentType, and initState then redraws every card and the
 * confirm button from that value. Confirm maps currentType to an ImeModeDef.Cn mode, saves it,
 * opens the "/app/keyboard/try" route with the "from" extra passed on, finishes and logs an event.
 * Back navigation opens a purchasing route only when the activity was started with from == 1.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.Color
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.utils.ImePrefs
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityKeyboardSwitchBinding
import com.bradevel.garvevex.event.EventHelper

@Route(path = RoutePath.KeyboardSwitch)
class KeyboardSwitchActivity : BaseActivity<ActivityKeyboardSwitchBinding>() {
    /**
     * Selected card: 0 means nothing chosen yet, 1 is T9, 2 is T26 and 3 is HandWrite. It starts
     * at 0, so confirm starts disabled.
     */
    private var currentType = 0
    /**
     * Read from the launch intent, defaulting to 0. It is passed on to the next screen and checked
     * in onBackPressed.
     */
    private var from = 0
    override fun initView(savedInstanceState: Bundle?) {
        from = intent.getIntExtra("from", 0)
        binding.layoutT9.setOnClickListener {
            currentType = 1
            initState()
        }
        binding.layoutQwer.setOnClickListener {
            currentType = 2
            initState()
        }
        binding.layoutHandwrite.setOnClickListener {
            currentType = 3
            initState()
        }
        // Draws the starting state before any tap, with confirm disabled and no card highlighted.
        initState()
        binding.btnConfirm.setOnClickListener {
            ImePrefs.ImeMode.selectInputType()
            // Any value outside 1 to 3 falls back to T9. The button stays disabled at 0, so only 1
            // to 3 arrive here in practice.
            val mode: ImeModeDef.Cn = when (currentType) {
                1 -> ImeModeDef.Cn.T9
                2 -> ImeModeDef.Cn.T26()
                3 -> ImeModeDef.Cn.HandWrite
                else -> ImeModeDef.Cn.T9
            }
            ImePrefs.ImeMode.saveLocalImeMode(mode)
            // The new mode is saved before this navigation starts, and the "from" value goes with
            // it.
            ARouter.getInstance().build("/app/keyboard/try")
                .withInt("from", from)
                .navigation(this)

            // This activity is finished, so back from the next screen does not return to it.
            finish()

            // Only T9 and HandWrite have their own labels. Type 2 gets the else label.
            EventHelper.event(
                "lk_choosemode_ad_ksty",
                "mode" to when (currentType) {
                    1 -> "九宫格"
                    3 -> "手写"
                    else -> "全拼"
                }
            )
        }

        // Logged once per initView call, whether or not a choice is made.
        EventHelper.event("lk_choosemode_ad_page")
    }


    /**
     * Rebuilds every card from currentType alone, so one tap never needs to undo the previous
     * choice. For example, currentType 2 highlights the qwerty card and resets the other two to
     * their plain state.
     */
    private fun initState() {
        // Confirm is enabled only once a card has been chosen (1 to 3).
        binding.btnConfirm.isEnabled = currentType > 0
        binding.tvT9Title.setTextColor(if (currentType == 1) Color.parseColor("#FF4E66F2") else Color.parseColor("#FF222222"))
        binding.tvQwerTitle.setTextColor(if (currentType == 2) Color.parseColor("#FF4E66F2") else Color.parseColor("#FF222222"))
        binding.tvHandwriteTitle.setTextColor(if (currentType == 3) Color.parseColor("#FF4E66F2") else Color.parseColor("#FF222222"))
        binding.layoutT9.helper.setBorderWidthNormal(if (currentType == 1) DisplayUtil.dp2px(this, 2f) else DisplayUtil.dp2px(this, 0f))
        binding.layoutQwer.helper.setBorderWidthNormal(if (currentType == 2) DisplayUtil.dp2px(this, 2f) else DisplayUtil.dp2px(this, 0f))
        binding.layoutHandwrite.helper.setBorderWidthNormal(if (currentType == 3) DisplayUtil.dp2px(this, 2f) else DisplayUtil.dp2px(this, 0f))
        binding.layoutT9.helper.setBackgroundColorNormal(if (currentType == 1) Color.parseColor("#CCFFFFFF") else Color.parseColor("#FFFFFFFF"))
        binding.layoutQwer.helper.setBackgroundColorNormal(if (currentType == 2) Color.parseColor("#CCFFFFFF") else Color.parseColor("#FFFFFFFF"))
        binding.layoutHandwrite.helper.setBackgroundColorNormal(if (currentType == 3) Color.parseColor("#CCFFFFFF") else Color.parseColor("#FFFFFFFF"))
        binding.ivT9Check.setImageResource(
            if (currentType == 1) {
                R.drawable.ic_keyboard_switch_check
            } else {
                R.drawable.icon_unselected
            }
        )
        binding.ivQwerCheck.setImageResource(
            if (currentType == 2) {
                R.drawable.ic_keyboard_switch_check
            } else {
                R.drawable.icon_unselected
            }
        )
        binding.ivHandwriteCheck.setImageResource(
            if (currentType == 3) {
                R.drawable.ic_keyboard_switch_check
            } else {
                R.drawable.icon_unselected
            }
        )
        // The running pulse is cleared first so animations do not stack. If confirm is disabled,
        // it stays still.
        binding.btnConfirm.clearAnimation()
        if (binding.btnConfirm.isEnabled) {
            binding.btnConfirm.startAnimation(scaleAnimation)
        }
    }

    /**
     * Created on first use and reused for every later selection.
     */
    private val scaleAnimation by lazy {
        // Scales from 90% to full size around the view's centre. With REVERSE, INFINITE and 500
        // ms, one grow-and-shrink cycle takes 1 second and repeats until it is cleared.
        val animation = ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            duration = 500
        }
        animation
    }

    override fun onBackPressed() {
        // The default back handling runs first. The extra navigation below is added on top of it.
        super.onBackPressed()
        // Only a launch with from == 1 continues to the purchasing route, carrying from and a
        // lastpage label.
        if (from == 1) {
            ARouter.getInstance()
                .build("/app/home_purchasing")
                .withInt("from", from)
                .withString("lastpage", "启用引导")
                .navigation(this)
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

}
