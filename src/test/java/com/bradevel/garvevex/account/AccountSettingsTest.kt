/*
 * Checks the Mine page and the settings screens reached from it, all logged in by SMS through
 * MiscFlow against one class-wide BackendServer. Each test opens its own path from the launcher
 * with its own phone number. It checks the labels shown against the account UserManager holds.
 * Some tests then follow effects outside the page: the clipboard, the next intent started (read
 * through MiscFlow.nextStarted), and the notification flags stored by MMKVUtil. Server round trips
 * run on real threads, so the tests use waitUntil or settle with a delay before reading results.
 */
package com.bradevel.garvevex.account

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.AboutUsActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.NickNameEditActivity
import com.bradevel.garvevex.activity.SettingActivity
import com.bradevel.garvevex.misc.MiscFlow
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Mine page, nickname, sign out, member ID, about us: from the launcher, logged in by SMS. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    companion object {
        /**
         * Created on first use and shared by every test of the class; stopped once after the last
         * test.
         */
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * A new AppHost for each test instance, all using the shared server.
     */
    private val host = AppHost().also { it.useBackend(server) }

    private fun text(name: String) = (host.view(name) as TextView).text.toString()

    /**
     * Returns the Mine activity from toMineLoggedIn, though the tests here read views through the
     * host instead.
     */
    private fun mineLoggedIn(phone: String): MineActivity {
        MiscFlow.toMain(host)
        return MiscFlow.toMineLoggedIn(host, phone)
    }

    private fun openSettings(phone: String) {
        mineLoggedIn(phone)
        host.click("tv_name")
        // Waits rather than checking at once, as the settings page may come forward only after the
        // looper runs.
        check(host.waitUntil { host.current is SettingActivity })
    }

    @Test
    fun minePageShowsVipStatusAfterPurchase() {
        mineLoggedIn("13700001801")
        val nick = UserManager.getCurrentUser()!!.accountBean!!.nickname
        assertEquals("Hi，$nick", text("tv_name"))
        assertEquals("成为会员", text("tv_vip_title"))
        // Before the purchase the expiry line is hidden; isShown also accounts for hidden parents.
        assertFalse(host.view("tv_vip_time").isShown)
        host.buyVipFromMine()
        // back on Mine: the page asks for the user again and shows the membership
        assertTrue(host.waitUntil { host.current is MineActivity && host.view("tv_vip_time").isShown })
        // Keeps only the part before the first space, so an expiry value of the form "day time" is
        // shown as the day alone.
        val expiry = UserManager.getCurrentUser()!!.accountBean!!.vipExpiredAt!!.substringBefore(" ")
        assertEquals("会员到期时间：$expiry", text("tv_vip_time"))
        assertEquals("开通会员", text("tv_vip_title"))
    }

    @Test
    fun editNickname() {
        openSettings("13700001402")
        host.click("layout_nickname")
        assertTrue(host.current is NickNameEditActivity)
        // Only spaces count as empty, so the page trims before checking.
        host.type("et_nickname", "  ")
        host.click("btn_save")
        assertEquals("请输入昵称", latestToast())
        host.type("et_nickname", "小明")
        host.click("btn_save")
        assertTrue(host.waitUntil { host.current is SettingActivity })
        assertEquals("小明", text("tv_nickname"))
        // the server keeps it: Mine shows it after its own refresh
        host.current.finish()
        assertTrue(host.waitUntil { host.current is MineActivity })
        host.settle(500)
        assertEquals("Hi，小明", text("tv_name"))
    }

    @Test
    fun signOutBecomesGuest() {
        openSettings("13700001503")
        val formalId = UserManager.getCurrentUser()!!.accountBean!!.id
        host.click("btn_sign_out")
        // Mine, back on top, may first apply the account it asked for before the sign-out; its own new ask then
        // brings the guest's
        assertTrue(host.waitUntil { host.current !is SettingActivity && UserManager.getCurrentUser()?.accessToken != null && !UserManager.isLogin() })
        assertEquals(1, UserManager.getCurrentUser()!!.userInfo!!.guset)
        // The guest is a different account from the one that signed out.
        assertTrue(UserManager.getCurrentUser()!!.userInfo!!.id != formalId)
    }

    @Test
    fun copyMemberId() {
        openSettings("13700001704")
        val id = UserManager.getCurrentUser()!!.accountBean!!.memberId.toString()
        assertEquals(id, text("tv_member_id"))
        // The replace turns "138****1704" into "137****1704", the masked form of 13700001704:
        // digits 3 to 6 are hidden.
        assertEquals("138****1704".replaceRange(0, 3, "137"), text("tv_phone_number"))
        host.click("tv_member_id")
        val clip = host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The page copies the member id to the system clipboard as plain text in the clip's first
        // item.
        assertEquals(id, clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(host.app.getString(com.bradevel.garvevex.R.string.copy_to_clipboard), latestToast())
    }

    @Test
    fun aboutUs() {
        mineLoggedIn("13700006205")
        host.click("layout_about")
        assertTrue(host.current is AboutUsActivity)
        // The version label is read from the app, so it changes with the build the test runs
        // against.
        assertEquals("version 1.9.2", text("tv_version"))
        assertFalse(host.view("btn_clear_clipboard").isShown)
        host.view("tv_link").performClick()
        // The link is not followed inside the app; the test only reads the intent the click
        // started.
        val open = MiscFlow.nextStarted(host)!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://beian.miit.gov.cn/", open.dataString)
    }

    @Test
    fun notificationSettings() {
        mineLoggedIn("13700001906")
        host.click("layout_notify")
        assertTrue(host.current is com.bradevel.garvevex.activity.NotifySettingActivity)
        host.settle(600)
        // SwitchButton from the com.suke.widget library; its checked state is read straight from
        // each view.
        val total = host.view("switch_total") as com.suke.widget.SwitchButton
        val first = host.view("switch_first") as com.suke.widget.SwitchButton
        val second = host.view("switch_second") as com.suke.widget.SwitchButton
        // With notifications allowed by default, every switch starts on.
        assertTrue(total.isChecked && first.isChecked && second.isChecked)
        // a child switch is the user's own choice while the system allows notifications
        first.toggle(); host.settle(500)
        assertFalse(com.bradevel.garvevex.utils.MMKVUtil.notifyNewRoleOpen)
        assertTrue(MiscFlow.nextStarted(host) == null)
        // turning the master off asks first, then sends the user to the system page
        total.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // The left dialog button is the one that leads to the system's notification settings.
        dialog.findViewById<android.view.View>(host.app.resources.getIdentifier("btn_left", "id", host.app.packageName)).performClick()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", MiscFlow.nextStarted(host)!!.action)
        // the user turned notifications off there: back on the page, the children follow the system
        host.notifications(on = false)
        host.settle(600)
        // With the system off, every switch is off, and the children's stored flags follow.
        assertFalse(total.isChecked || first.isChecked || second.isChecked)
        assertFalse(com.bradevel.garvevex.utils.MMKVUtil.notifyActivityOpen)
    }
}
