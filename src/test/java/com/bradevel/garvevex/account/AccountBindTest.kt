/*
 * Drives the account-binding screens end to end under Robolectric: each test starts at the
 * launcher through AppHost, and every test in the class uses one BackendServer. Tests reach the
 * settings page in one of two ways: as a WeChat-only user through mineAsWechatUser, or as a phone
 * user through MiscFlow. They act by view id names and dialog buttons. They then check both the
 * on-screen labels and the account that UserManager holds. Each test uses its own phone number or
 * WeChat code, so tests never share an account on the common server.
 */
package com.bradevel.garvevex.account

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.BindPhoneActivity
import com.bradevel.garvevex.activity.LogOutActivity
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.NewBindPhoneActivity
import com.bradevel.garvevex.activity.SettingActivity
import com.bradevel.garvevex.misc.MiscFlow
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** WeChat bind/unbind, bind phone by SMS, bind phone by one-key, cancel account: from the launcher. */
@RunWith(RobolectricTestRunner::class)
class AccountBindTest {
    companion object {
        /**
         * Started lazily by the first test that touches it, then reused by every test in the class
         * until stop() runs after the last one.
         */
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * JUnit builds a new instance for each test, so every test gets its own AppHost, all pointed
     * at the same server.
     */
    private val host = AppHost().also { it.useBackend(server) }

    /** Pages of earlier tests are never destroyed and stay subscribed: each test starts with a new event bus. */
    @Before fun freshEventBus() {
        // Clearing the static singleton makes the next EventBus.getDefault() build a new bus.
        // Without this, pages of earlier tests would also receive this test's events.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Looks the view up by id name in the front activity; the cast fails if the name belongs to a
     * view that is not a TextView.
     */
    private fun text(name: String) = (host.view(name) as TextView).text.toString()

    /** Launcher -> main -> mine icon -> login page, logged in with WeChat only (no phone) -> Mine -> settings. */
    private fun settingsAsWechatUser(code: String) {
        host.mineAsWechatUser(code)
        host.click("tv_name")
        // check() throws at once rather than waiting, so the settings page must already be in
        // front after the click settles.
        check(host.current is SettingActivity)
    }

    private fun settingsAsPhoneUser(phone: String) {
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, phone)
        host.click("tv_name")
        check(host.current is SettingActivity)
    }

    private fun dialogButton(name: String) {
        // Resolves the id name at runtime from the app's resources, the same way the host's own
        // lookups by name do.
        val id = host.app.resources.getIdentifier(name, "id", host.app.packageName)
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        // Settling runs the work the click posted, such as the dialog's dismissal and any request
        // it starts.
        host.settle()
    }

    @Test
    fun bindAndUnbindWechat() {
        settingsAsPhoneUser("13700001301")
        assertEquals("未绑定", text("tv_wechat"))
        host.click("layout_wechat")
        // Without the WeChat package installed, the click only shows a toast and no auth request
        // is made.
        assertEquals("当前手机未检测到微信", latestToast())
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        host.click("layout_wechat")
        // Feeds the auth code back as WeChat would, through the app's entry activity; the binding
        // request happens on a real thread, hence the wait that follows.
        host.wechatAnswersAuth("wx-code-1301")
        assertTrue(host.waitUntil { host.current is SettingActivity && text("tv_wechat") == "已绑定" })
        // the server holds the binding: the next refresh still shows it
        host.returnToFront()
        // The label still reads bound after the page refreshes from the server, so the server
        // holds the binding, not just the local page state.
        assertEquals("已绑定", text("tv_wechat"))
        host.click("layout_wechat")
        // Unbinding asks first; the right-hand dialog button confirms it.
        dialogButton("btn_right")
        assertTrue(host.waitUntil { text("tv_wechat") == "未绑定" })
        // Checks the locally stored account as well as the label, so both the page and UserManager
        // dropped the binding.
        assertEquals(false, UserManager.getCurrentUser()!!.accountBean!!.wechatBound)
    }

    @Test
    fun bindPhoneByOneKey() {
        settingsAsWechatUser("wx-code-1001")
        assertEquals("未绑定", text("tv_phone_number"))
        host.click("layout_phone")
        assertTrue(host.current is BindPhoneActivity)
        // The one-key page is a dialog from the gateway auth SDK, so its login button is found by
        // that SDK's own R id.
        ShadowDialog.getLatestDialog().findViewById<View>(com.mobile.auth.gatewayauth.R.id.authsdk_login_view).performClick()
        assertTrue(host.waitUntil { host.current is SettingActivity })
        val phone = UserManager.getCurrentUser()!!.accountBean!!.phone!!
        // The pattern is 11 digits starting with 1; the number comes from the one-key flow, not
        // from the test.
        assertTrue(phone.matches(Regex("1\\d{10}")))
        // The label hides digits 3 to 6: for a number 13700001101 it reads 137****1101.
        assertEquals(phone.replaceRange(3, 7, "****"), text("tv_phone_number"))
    }

    @Test
    fun bindPhoneBySms() {
        settingsAsWechatUser("wx-code-1101")
        host.click("layout_phone")
        // on the one-key page the user switches to another number
        ShadowDialog.getLatestDialog().findViewById<View>(com.mobile.auth.gatewayauth.R.id.authsdk_switch_view).performClick()
        assertTrue(host.waitUntil { host.current is NewBindPhoneActivity })
        // Seven digits are rejected on the page itself, before any request.
        host.type("et_phone", "1370000")
        host.click("btn_send_code")
        assertEquals("请输入正确的手机号码", latestToast())
        host.type("et_phone", "13700001101")
        host.click("btn_send_code")
        assertTrue(host.waitUntil { latestToast() == "验证码发送成功" })
        // A two-digit code is rejected locally without reaching the server.
        host.type("etCode", "12")
        host.click("btn_bind")
        assertEquals("请输入正确的验证码", latestToast())
        // Reads the code the server's SMS gateway recorded for this number, as the user would read
        // it from the message.
        host.type("etCode", BackendServer.lastSmsCode("13700001101")!!)
        host.click("btn_bind")
        assertTrue(host.waitUntil { host.current is SettingActivity })
        assertEquals("绑定成功", latestToast())
        assertEquals("13700001101", UserManager.getCurrentUser()!!.accountBean!!.phone)
        assertEquals("137****1101", text("tv_phone_number"))
    }

    @Test
    fun bindPhoneOfAnotherAccountAfterConfirm() {
        // the number belongs to an account of its own, which signs out
        settingsAsPhoneUser("13700001121")
        host.click("btn_sign_out")
        // A guest session is the state where a token exists but isLogin() is false; waiting on
        // both avoids passing in the moment before the guest token arrives.
        assertTrue(host.waitUntil { !UserManager.isLogin() && UserManager.getCurrentUser()?.accessToken != null && host.current !is SettingActivity })
        // another user logs in with WeChat and binds that number by SMS
        // back to the main screen; its mine icon sends the guest to the login page
        assertTrue(host.waitUntil { host.current is MineActivity })
        // onBackPressed is deprecated but still the plain way to leave Mine here; the settle runs
        // the resulting transition.
        @Suppress("DEPRECATION") host.current.onBackPressed(); host.settle()
        assertTrue(host.waitUntil { host.current is MainActivity })
        host.click("mineIv")
        assertTrue(host.waitUntil { host.current is LoginActivity })
        host.click("layout_privacy")
        host.click("loginWith1")
        host.wechatAnswersAuth("wx-code-1121")
        // The first argument is the failure message, so a failure names the activity that was in
        // front instead.
        assertTrue(host.current.javaClass.simpleName, host.waitUntil { UserManager.isLogin() && host.current is MineActivity })
        // Kept to show afterwards that the number moved onto this WeChat account rather than the
        // session switching to the number's own account.
        val wechatId = UserManager.getCurrentUser()!!.accountBean!!.id
        host.click("tv_name")
        host.click("layout_phone")
        ShadowDialog.getLatestDialog().findViewById<View>(com.mobile.auth.gatewayauth.R.id.authsdk_switch_view).performClick()
        assertTrue(host.waitUntil { host.current is NewBindPhoneActivity })
        host.type("et_phone", "13700001121")
        host.click("btn_send_code")
        assertTrue(host.waitUntil { latestToast() == "验证码发送成功" })
        host.type("etCode", BackendServer.lastSmsCode("13700001121")!!)
        host.click("btn_bind")
        // the page asks before it moves the number here
        val title = host.app.resources.getIdentifier("tv_title", "id", host.app.packageName)
        // The conflict dialog appears only after the server answers the bind, so its title is
        // polled rather than read once.
        assertTrue(host.waitUntil { (ShadowDialog.getLatestDialog()?.findViewById<View>(title) as? TextView)?.text == "当前手机号已被占用" })
        assertTrue(host.current is NewBindPhoneActivity)
        // Confirming in the conflict dialog is what moves the number; the page stays on
        // NewBindPhoneActivity until then.
        dialogButton("btn_right")
        assertTrue(host.waitUntil { host.current is SettingActivity })
        assertEquals(wechatId, UserManager.getCurrentUser()!!.accountBean!!.id)
        assertEquals("13700001121", UserManager.getCurrentUser()!!.accountBean!!.phone)
    }

    @Test
    fun cancelAccount() {
        // Kept to compare by identity later: the same instance must come back, not a new main
        // screen.
        val oldMain = MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13700001601")
        host.click("tv_name")
        val oldId = UserManager.getCurrentUser()!!.accountBean!!.id
        host.click("layout_log_out")
        assertTrue(host.current is LogOutActivity)
        host.click("btn_confirm")
        // The first confirm with the agreement unticked only toasts.
        assertEquals(host.app.getString(R.string.read_the_cancellation_agreement), latestToast())
        (host.view("checkbox") as android.widget.CheckBox).isChecked = true
        host.click("btn_confirm")
        assertTrue(host.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        dialogButton("btn_right")
        // the running main screen (singleTask, started with CLEAR_TOP) comes forward for the guest, the screens above it closed
        assertTrue(host.waitUntil { host.current === oldMain })
        assertFalse(UserManager.isLogin())
        // guset is 1 for a guest account; together with the new id below it shows the cancelled
        // account was replaced by a new guest.
        assertEquals(1, UserManager.getCurrentUser()!!.userInfo!!.guset)
        assertNotEquals(oldId, UserManager.getCurrentUser()!!.userInfo!!.id)
    }

}
