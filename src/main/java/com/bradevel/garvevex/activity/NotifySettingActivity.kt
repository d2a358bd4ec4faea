/*
 * Notification settings screen. A master switch mirrors whether the system lets this app post
 * notifications, and two sub-switches are stored through MMKVUtil. Touching the master switch
 * opens the system's app notification page, with a confirmation dialog first when turning it off.
 * onResume re-reads the system state and, 500 ms later, forces both sub-switches and their stored
 * flags to match it. otherIsFromUser separates those programmatic changes from touches, so the
 * change listeners open system settings only for user actions.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.app.NotificationManagerCompat
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityNotifySettingBinding
import com.bradevel.garvevex.dialog.SimpleTipDialog
import com.bradevel.garvevex.utils.MMKVUtil

@Route(path = RoutePath.NotifySetting)
class NotifySettingActivity : BaseActivity<ActivityNotifySettingBinding>() {

    /**
     * Set to true by onResume before its programmatic updates, and set back to false by any touch
     * on a sub-switch.
     */
    private var otherIsFromUser: Boolean = false
    override fun initView(savedInstanceState: Bundle?) {
        binding.switchTotal.isChecked = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.switchFirst.isChecked = MMKVUtil.notifyNewRoleOpen
        binding.switchSecond.isChecked = MMKVUtil.notifyActivityOpen
        setListener()
    }

    private fun setListener() {
        this.let {
            // Acts on ACTION_UP and returns false, so the switch still toggles itself visually.
            // The real state comes back from the system in onResume.
            binding.switchTotal.setOnTouchListener { v, event ->
                if(event.action == MotionEvent.ACTION_UP) {
                    if (binding.switchTotal.isChecked) {
                        SimpleTipDialog(it, false)
                            .setMsg("关闭后，您将无法再接收到新人设、优惠活动提醒，确认关闭？")
                            .setLeftBtnText("确认关闭")
                            .setLeftBtnClickListener {
                                toSettingActivity()
                            }
                            .setRightBtnText("点错了")
                            .setRightBtnClickListener {
                                // The switch's own handling has already turned it off, so this
                                // button turns it back on.
                                binding.switchTotal.isChecked = true
                            }
                            .show()
                    } else {
                        toSettingActivity()
                    }
                }
                false
            }
        }

        binding.switchFirst.setOnTouchListener { view, motionEvent ->
            otherIsFromUser = false
            // Hands the event to the activity's onTouchEvent and returns its result to decide
            // whether the touch was consumed.
            onTouchEvent(motionEvent)
        }

        binding.switchSecond.setOnTouchListener { view, motionEvent ->
            otherIsFromUser = false
            onTouchEvent(motionEvent)
        }

        binding.switchFirst.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!otherIsFromUser && isChecked && !binding.switchTotal.isChecked) {
                // Turning a sub-switch on while system notifications are off sends the user to
                // system settings. The stored flag below is written in every case.
                toSettingActivity()
            }
            MMKVUtil.notifyNewRoleOpen = isChecked
        }

        binding.switchSecond.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!otherIsFromUser && isChecked && !binding.switchTotal.isChecked) {
                toSettingActivity()
            }
            MMKVUtil.notifyActivityOpen = isChecked
        }
    }

    override fun onResume() {
        super.onResume()
        // Reflects any change the user made in system settings before returning here.
        binding.switchTotal.isChecked = NotificationManagerCompat.from(this).areNotificationsEnabled()
        otherIsFromUser = true
        // For example, with permission off, both sub-switches and both stored flags become false;
        // with it on, all become true, overriding earlier individual choices. Because
        // otherIsFromUser is true, the change listeners only save and do not reopen settings.
        binding.switchTotal.postDelayed({
            if (!binding.switchTotal.isChecked) {
                binding.switchFirst.isChecked = false
                binding.switchSecond.isChecked = false
                MMKVUtil.notifyNewRoleOpen = false
                MMKVUtil.notifyActivityOpen = false
            } else {
                binding.switchFirst.isChecked = true
                binding.switchSecond.isChecked = true
                MMKVUtil.notifyNewRoleOpen = true
                MMKVUtil.notifyActivityOpen = true
            }
        },500)
    }

    private fun toSettingActivity() {
        val intent = Intent()
        // These literals are the platform's values for Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // and Settings.EXTRA_APP_PACKAGE.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        startActivity(intent)
    }
}
