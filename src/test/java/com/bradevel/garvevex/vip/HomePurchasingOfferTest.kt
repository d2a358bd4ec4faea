package com.bradevel.garvevex.vip

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.HomePurchasingActivity
import com.bradevel.garvevex.activity.HomePurchasingDetainmentActivity
import com.bradevel.garvevex.activity.WebViewActivity
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import java.time.Duration

/** The onboarding VIP offer on start, and its one-hour last-chance offer after Back. */
@RunWith(RobolectricTestRunner::class)
class HomePurchasingOfferTest {

    /** Start with the keyboard set up and its guide done (the app's own flag): the offer opens over the main screen. */
    private fun AppHost.openOffer(): HomePurchasingActivity {
        MMKVUtil.resetDetainmentEndTime(0)
        com.bradevel.garvevex.setup.SetupFlow.imeState(app, enabled = true, isDefault = true)   // no keyboard-enable page under the offer
        com.garvevex.ime.utils.ImePrefs.ImeMode.selectInputType()
        toMainAsGuest(keyboardGuideDone = true)
        check(waitUntil { current is HomePurchasingActivity && pageText("confirmTv") != "继续" }) { "on ${current.javaClass.simpleName}" }
        return current as HomePurchasingActivity
    }

    /** The offer, then back: whether the last-chance page opened with its plan within [timeoutMs]. */
    private fun AppHost.openLastChance(timeoutMs: Long): Boolean {
        openOffer()
        @Suppress("DEPRECATION") current.onBackPressed()
        return waitUntil(timeoutMs) { current is HomePurchasingDetainmentActivity && pageText("goodName").isNotEmpty() }
    }

    @Test
    fun onboardingOffer_loginThenUnpaid_thenMarkedPaid() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openOffer()
            assertEquals("立即开通 ¥98", host.pageText("confirmTv"))    // the main activity plan's button text
            // each agreement link reads as the agreement it opens
            for ((link, words, page) in listOf(Triple("tv_vip_agreement", "《会员服务协议》", "member.html"), Triple("tv_privacy", "《隐私政策》", "privacy.html"))) {
                assertEquals(words, host.pageText(link))
                assertEquals("touched", host.tap(host.pageView(link)))
                assertTrue(host.waitUntil { (host.current as? WebViewActivity)?.intent?.getStringExtra("url")?.endsWith(page) == true })
                host.current.finish()
                assertTrue(host.waitUntil { host.current is HomePurchasingActivity })
            }
            host.click("layout_paytype")                               // WeChat
            host.click("btn_pay")                                      // a guest logs in, then the purchase goes on
            host.loginBySms()
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != null && latestToast() == "当前手机未安装微信App" })
            assertTrue(host.current is HomePurchasingActivity)
            assertFalse(UserManager.isVip())

            assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
            host.wechatAnswersPay(0)
            assertTrue(host.waitUntil { ShadowDialog.getLatestDialog() is VipSuccessDialog })
            assertTrue(UserManager.isVip())
        } finally { server.stop() }
    }

    /**
     * A configuration change (a dark-mode switch, say) makes the offer page anew: its purchase still reaches the
     * server. Closed, the page stops its plan's countdown.
     */
    @Test
    fun offerRecreated_buysStill_closedStopsCountdown() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openOffer().recreate()
            assertTrue(host.waitUntil { host.current is HomePurchasingActivity && host.pageText("confirmTv") != "继续" })
            host.click("layout_paytype")                               // WeChat
            host.click("btn_pay")
            host.loginBySms()
            assertTrue(host.waitUntil { latestToast() == "当前手机未安装微信App" })   // the order was made
            val countdown = host.view("timerTv") as android.widget.TextView
            assertTrue(countdown.isShown)
            host.current.finish()
            host.settle()
            val shown = countdown.text.toString()
            host.looper.idleFor(Duration.ofSeconds(3))
            assertEquals(shown, countdown.text.toString())
        } finally { server.stop() }
    }

    @Test
    fun backOpensLastChanceOffer_oneHourWindowThenCloses() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            assertTrue(host.openLastChance(30000))
            assertEquals("挽留特惠月卡", host.pageText("goodName"))
            assertEquals("￥29.9", host.pageText("originPriceTv"))
            val end = MMKVUtil.detainmentEndTime()
            assertTrue(end - System.currentTimeMillis() in 3_590_000L..3_600_000L)   // a one-hour window
            assertTrue(host.pageText("timeTv").matches(Regex("(59|60):\\d\\d")))

            val page = host.current
            assertTrue(page is HomePurchasingDetainmentActivity)
            host.looper.idleFor(Duration.ofMinutes(61))               // the window runs out: the page closes
            host.settle()
            assertTrue(page.isFinishing)
        } finally { server.stop() }
    }

    /**
     * The last-chance timer: while its window runs, home shows the offer's float with the time left; the float opens
     * the page again, and where the device's stored end and the server's differ by more than 10 s the server's wins.
     */
    @Test
    fun lastChanceTimer_homeFloatCountsDown_serverEndWins() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            assertTrue(host.openLastChance(60000))
            assertEquals("优惠后 ￥15.9/月", host.pageText("priceTv"))       // a month card: its price per month
            assertEquals(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG, (host.view("originPriceTv") as android.widget.TextView).paintFlags)
            val end = MMKVUtil.detainmentEndTime()
            @Suppress("DEPRECATION") host.current.onBackPressed()
            val minutesLeft = Regex("(59|60):\\d\\d")
            assertTrue(host.waitUntil(60000) {
                host.current is com.bradevel.garvevex.activity.MainActivity && host.view("detainmentFloat").isShown &&
                    (host.view("timerTv") as android.widget.TextView).text.matches(minutesLeft)
            })

            MMKVUtil.resetDetainmentEndTime(System.currentTimeMillis() + 30 * 60_000L)   // the device's store says 30 min
            host.click("detainmentFloat")
            assertTrue(host.waitUntil(60000) { host.current is HomePurchasingDetainmentActivity && Math.abs(MMKVUtil.detainmentEndTime() - end) < 10_000 })
            assertTrue(host.pageText("timeTv"), host.pageText("timeTv").matches(minutesLeft))
        } finally { server.stop() }
    }

    @Test
    fun lastChanceOffer_guestLogsInToBuy_unpaidThenPaidOrderMakesVip() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            assertTrue(host.openLastChance(60000))
            val page = host.current
            host.click("confirmBtn")                                   // a guest logs in first; the purchase then goes on
            host.loginBySms()
            // The window is the device's: the guest's window holds for the account it logged in to. The server's pay
            // policy is Alipay, whose client is missing: the payment is cancelled and the order stays unpaid.
            assertTrue(host.waitUntil(60000) { BackendServer.lastOrderNo() != null && latestToast() == "用户中途取消" })
            val order = BackendServer.order(BackendServer.lastOrderNo()!!)!!
            assertEquals(19, order["payfor"])
            assertEquals(202, order["package_id"])
            assertEquals(1, order["status"])
            assertTrue(host.current === page && !page.isFinishing)
            assertFalse(UserManager.isVip())

            assertTrue(BackendServer.markOrderPaid(order["order_sn"] as String))
            @Suppress("DEPRECATION") page.onBackPressed()              // back on home, the app refreshes the user: VIP
            assertTrue(host.waitUntil(60000) { host.current is com.bradevel.garvevex.activity.MainActivity && UserManager.isVip() })
        } finally { server.stop() }
    }
}
