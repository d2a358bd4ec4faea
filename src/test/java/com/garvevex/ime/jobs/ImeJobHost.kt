package com.garvevex.ime.jobs

import android.text.InputType
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeHost
import standin.backend.BackendServer

/**
 * The start of every keyboard job test: a new keyboard process, the backend stand-in as the app's
 * server, privacy accepted through the launcher, then the keyboard shown on a plain text field.
 */
object ImeJobHost {
    var server: BackendServer? = null

    fun start(inputType: Int = InputType.TYPE_CLASS_TEXT, imeOptions: Int = 0, before: () -> Unit = {}): ImeHost {
        ImeHost.freshProcess()
        val host = AppHost()
        server = host.useBackend()
        // The launcher asks for privacy consent once; a statics-keeping JVM may have it already.
        if (host.launch() is com.bradevel.garvevex.activity.PrivacyAgreementActivity) host.click("btn_ok")
        host.settle(500)
        // Saved settings outlive a test in the keyboard's statics: start from the default 9-key layout.
        com.garvevex.ime.utils.ImePrefs.ImeMode.saveLocalImeMode(com.garvevex.ime.def.ImeModeDef.Cn.T9)
        before()
        return ImeHost.show(ImeHost.fieldActivity(inputType, imeOptions))
    }

    fun stop() {
        server?.stop()
        server = null
    }
}
