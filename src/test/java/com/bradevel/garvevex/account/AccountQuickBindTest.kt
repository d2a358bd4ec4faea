package com.bradevel.garvevex.account

import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.KeyboardEnableActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** Quick bind for paying members (a backend of its own: this device's one-key number is bound here). */
@RunWith(RobolectricTestRunner::class)
class AccountQuickBindTest {
    companion object {
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private val host = AppHost().also { it.useBackend(server) }

    @Test
    fun quickBindForPayingMember() {
        host.mineAsWechatUser("wx-code-1201")
        host.buyVipFromMine()
        assertTrue(UserManager.getCurrentUser()!!.accountBean!!.phone.isNullOrEmpty())
        // the next start of the app: the main screen offers the member a one-key bind of this device's number
        val restart = AppHost()
        restart.launch()
        assertTrue(restart.waitUntil { restart.current is MainActivity || restart.current is KeyboardEnableActivity })
        assertTrue(restart.waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(com.mobile.auth.gatewayauth.R.id.authsdk_login_view) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(com.mobile.auth.gatewayauth.R.id.authsdk_login_view).performClick()
        assertTrue(restart.waitUntil { !UserManager.getCurrentUser()!!.accountBean!!.phone.isNullOrEmpty() })
        assertTrue(UserManager.getCurrentUser()!!.accountBean!!.phone!!.matches(Regex("1\\d{10}")))
        assertTrue(UserManager.isVip())
    }
}
