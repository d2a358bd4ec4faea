package com.garvevex.ime.jobs

import android.text.InputType
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.container.ContainerCacheHelper
import com.garvevex.ime.databinding.ImeRootLayoutBinding
import standin.backend.BackendServer

/**
 * The start of every keyboard job test: a new keyboard process, the backend stand-in as the app's
 * server, privacy accepted through the launcher, then the keyboard shown on a plain text field.
 */
object ImeJobHost {
    var server: BackendServer? = null

    fun start(inputType: Int = InputType.TYPE_CLASS_TEXT, imeOptions: Int = 0, before: () -> Unit = {}): ImeHost {
        ImeHost.freshProcess()
        // A new process has no panel cached or left open by an earlier keyboard.
        (ContainerCacheHelper::class.java.getDeclaredField("cacheMap").apply { isAccessible = true }
            .get(ContainerCacheHelper) as MutableMap<*, *>).clear()
        (ImeManager::class.java.getDeclaredField("_binding").apply { isAccessible = true }
            .get(null) as ImeRootLayoutBinding?)?.settingContainer?.removeAllViews()
        val host = AppHost()
        server = host.useBackend()
        // The launcher asks for privacy consent once; a statics-keeping JVM may have it already.
        if (host.launch() is com.bradevel.garvevex.activity.PrivacyAgreementActivity) host.click("btn_ok")
        host.settle(500)
        // Saved settings outlive a test in the keyboard's statics: start from the default 9-key layout.
        com.garvevex.ime.utils.ImePrefs.ImeMode.saveLocalImeMode(com.garvevex.ime.def.ImeModeDef.Cn.T9)
        before()
        return ImeHost.show(focusedField(inputType, imeOptions))
    }

    /**
     * A text field in an activity whose window has input focus, as the app a user types into: key
     * events the keyboard sends (delete, enter) reach only a focused window.
     */
    fun focusedField(inputType: Int = InputType.TYPE_CLASS_TEXT, imeOptions: Int = 0): android.widget.EditText =
        ImeHost.fieldActivity(inputType, imeOptions, focused = true)

    fun stop() {
        server?.stop()
        server = null
    }
}
