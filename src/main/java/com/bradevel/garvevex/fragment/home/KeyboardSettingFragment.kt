/*
 * Binds the keyboard vibration switch and the vibration-level seek bar to values stored through
 * MMKVUtil, giving a test vibration as the level changes. The seek bar setup runs in a post, and
 * its listener keeps lastLevel and switchOpen in the closure across callbacks. Moving the level
 * while vibration is off turns the switch on, and the switch in turn enables or disables the seek
 * bar and logs its new state.
 */
package com.bradevel.garvevex.fragment.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garvevex.ime.utils.VibrateHelper
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.FragmentKeyboardSettingBinding
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil

class KeyboardSettingFragment : BaseFragment<FragmentKeyboardSettingBinding>() {

    companion object {
        fun newInstance(): Fragment = KeyboardSettingFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // Assigned before the change listener is attached, so restoring the saved state logs
            // no event and writes nothing back.
            keyboardVibrateSwitch.isChecked = MMKVUtil.keyboardVibrate()
            snapSeekBar.post {
                var lastLevel = MMKVUtil.getKeyboardVibrateLevel()
                var switchOpen = false
                snapSeekBar.setValue(lastLevel)
                snapSeekBar.onValueChangeListener = setOnValueChangeListener@{ value, tracking, fromUser ->
                    val level = value.toInt()
                    // Callbacks during a user drag are skipped; the value is handled once a
                    // callback arrives that is not both tracking and from the user.
                    if (tracking && fromUser) return@setOnValueChangeListener
                    // A new level is stored once and previewed; an unchanged level is still
                    // previewed on a tracking callback.
                    if (lastLevel != level) {
                        lastLevel = level
                        MMKVUtil.setKeyboardVibrateLevel(level)
                        VibrateHelper.vibrate(20L, level, true)
                    } else if (tracking) {
                        VibrateHelper.vibrate(20L, level, true)
                    }
                    if (!keyboardVibrateSwitch.isChecked) {
                        if (fromUser) {
                            // switchOpen lets one user change turn the switch on only once, until
                            // a tracking callback not from the user resets it.
                            if (!switchOpen) {
                                switchOpen = true
                                keyboardVibrateSwitch.isChecked = true
                            }
                        } else if (tracking && level != 1) {
                            keyboardVibrateSwitch.isChecked = true
                        }
                    }
                    if (tracking && !fromUser) {
                        switchOpen = false
                    }
                }
            }
            keyboardVibrateSwitch.setOnCheckedChangeListener { _, isChecked ->
                MMKVUtil.setKeyboardVibrate(isChecked)
                snapSeekBar.setEnable(isChecked)
                val action = if (isChecked) "打开" else "关闭"
                EventHelper.event("lk_mykeyboard_zdkg", "onoffstate" to action)
            }
            // Syncs the seek bar with the restored switch state, since the listener above did not
            // fire for it.
            snapSeekBar.setEnable(keyboardVibrateSwitch.isChecked)
        }
    }
}
