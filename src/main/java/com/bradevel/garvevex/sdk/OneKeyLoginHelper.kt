/*
 * Starts login by opening ImeHuaweiLoginDialogActivity from the application context.
 */
package com.bradevel.garvevex.sdk

import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.activity.ImeHuaweiLoginDialogActivity

object OneKeyLoginHelper {
    fun tryLogin() {
        ImeHuaweiLoginDialogActivity.launch(MyApplication.getApplication())
    }
}
