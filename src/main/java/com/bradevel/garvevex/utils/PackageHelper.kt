package com.bradevel.garvevex.utils

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.activity.KeyboardPickerActivity
import com.bradevel.garvevex.service.MyFloatWindowService

/**
 * Switching the input method from the app. The system picker is shown (directly when this app's
 * keyboard is the default one, else through KeyboardPickerActivity, which shows it once it has
 * the focus). When the app may draw over other apps, the floating switch button
 * (MyFloatWindowService) is started too, so the keyboard can be switched the same way later from
 * any app. May be called from any thread.
 */
object PackageHelper {

    fun changeKeyboard(activity: Activity) {
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            if (!MyApplication.keyboardFloatIsShow && Settings.canDrawOverlays(activity)) {
                runCatching {
                    activity.startService(Intent(activity, MyFloatWindowService::class.java))
                }
            }
            val defInput = Settings.Secure.getString(
                activity.contentResolver,
                Settings.Secure.DEFAULT_INPUT_METHOD
            )
            if (defInput?.startsWith(activity.packageName) == true) {
                MyApplication.application.showKeyboardPicker()
            } else {
                activity.startActivity(Intent(activity, KeyboardPickerActivity::class.java))
            }
        }
    }
}
