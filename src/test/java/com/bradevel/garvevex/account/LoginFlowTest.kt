/*
 * Covers the login ways on a fresh device: SMS from the splash screen, one-key through the gateway
 * auth dialog, and WeChat through the app's entry activity. Each test instance resets the session
 * and the local flags with freshDevice. A test reaches the login page from the launcher, acts, and
 * waits until UserManager reports a login. It then checks the account and which page comes next.
 * The SMS tests use both the page's local checks and the server's answer, and read codes from the
 * server's SMS records.
 */
package com.bradevel.garvevex.account

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.GuideActivity
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.PhoneNumberLoginActivity
import com.bradevel.garvevex.activity.WXPayEntryActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    companion object {
        /**
         * One server for the class; accounts created by one test remain there for later ones.
         */
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Runs for each test: no session, privacy not yet accepted, guide pending.
     */
    private val host = AppHost().also { it.freshDevice(server) }

    @Test
    fun smsLoginFromSplash() {
        MMKVUtil.setLastLoginType(-1)                             // no login yet on this device (the store outlives a test)
        // The guest id is read once the SMS page is open, when the guest session exists, so it can
        // be compared with the new account's id.
        val guestId = run { host.openSmsLogin(); UserManager.getCurrentUser()!!.userInfo!!.id }
        val code = host.requestSmsCode("13800138001")
        // the code was sent: the button waits out its 60 s count-down
        assertTrue(host.waitUntil { !host.view("btn_send_code").isEnabled })
        host.type("etCode", code)
        host.click("btn_bind")
        assertTrue(host.waitUntil { UserManager.isLogin() })
        val account = UserManager.getCurrentUser()!!.accountBean!!
        assertEquals("13800138001", account.phone)
        // Logging in replaces the guest with a different account.
        assertTrue(account.id != guestId)
        assertEquals("登录成功", latestToast())
        // the login page closes, and the splash screen goes on to the first-run guide
        assertTrue(host.waitUntil { host.current is GuideActivity })
        // the session gone, the login page marks the phone login as the last one
        host.freshDevice(server)
        host.openLoginPage()
        assertEquals(View.VISIBLE, host.view("iv_last_login_phone").visibility)
    }

    @Test
    fun smsLoginChecksPhoneAndCode() {
        host.openSmsLogin()
        // Both an empty number and a seven-digit number are rejected by the page.
        for (bad in listOf("", "1380013")) {
            host.type("et_phone", bad)
            host.click("btn_send_code")
            assertEquals("请输入正确的手机号码", latestToast())
        }
        // No SMS was recorded for the short number, so the check happens before any request.
        assertNull(BackendServer.lastSmsCode("1380013"))
        val code = host.requestSmsCode("13800138002")
        host.type("etCode", "12")
        host.click("btn_bind")
        assertEquals("请输入正确的验证码", latestToast())
        // Picks a six-digit code certain to differ: if the real code is 000000 it sends 111111,
        // otherwise 000000.
        host.type("etCode", if (code == "000000") "111111" else "000000")
        host.click("btn_bind")
        // Unlike the two-digit case, this rejection comes from the server, so it is waited for.
        assertTrue(host.waitUntil { latestToast() == "验证码错误" })
        assertFalse(UserManager.isLogin())
        assertTrue(host.current is PhoneNumberLoginActivity)
        // the right code still logs in afterwards
        host.type("etCode", code)
        host.click("btn_bind")
        assertTrue(host.waitUntil { UserManager.isLogin() })
    }

    @Test
    fun oneKeyLoginOnLoginPage() {
        host.openLoginPage()
        host.click("layout_login")
        val page = ShadowDialog.getLatestDialog()
        // the page shows the number and the button
        for (id in listOf(com.mobile.auth.gatewayauth.R.id.authsdk_number_view, com.mobile.auth.gatewayauth.R.id.authsdk_login_view)) {
            // Both views must be visible and laid out with a nonzero size, not merely present.
            assertTrue(page.findViewById<android.view.View>(id).run { isShown && width > 0 && height > 0 })
        }
        page.findViewById<android.view.View>(com.mobile.auth.gatewayauth.R.id.authsdk_login_view).performClick()
        assertTrue(host.waitUntil { UserManager.isLogin() })
        val phone = UserManager.getCurrentUser()!!.accountBean!!.phone!!
        assertTrue(phone.matches(Regex("1\\d{10}")))
        assertTrue(host.waitUntil { host.current !is LoginActivity })
    }

    @Test
    fun wechatLoginOnLoginPage() {
        host.openLoginPage()
        host.click("loginWith1")
        // no WeChat on the phone: the page says so, as the settings' WeChat bind does
        assertEquals("当前手机未检测到微信", latestToast())
        // Registers the WeChat package with the shadow package manager so the app's installed
        // check passes on the second click.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        host.click("loginWith1")
        // WeChat answers the SendAuth request through the app's entry activity
        val answer = Bundle().apply {
            putInt("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
            putString("_wxapi_sendauth_resp_token", "wx-code-42")
        }
        host.start(Intent(host.app, WXPayEntryActivity::class.java).putExtras(answer))
        assertTrue(host.waitUntil { UserManager.isLogin() })
        assertTrue(UserManager.getCurrentUser()!!.accountBean!!.wechatBound == true)
        // The login page and the entry activity both close after the login.
        assertTrue(host.waitUntil { host.current !is LoginActivity && host.current !is WXPayEntryActivity })
    }
}
