package com.bradevel.garvevex.vip

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.HomePurchasingActivity
import com.bradevel.garvevex.activity.HomePurchasingDetainmentActivity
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

/** J50: the onboarding VIP offer on start, and its one-hour last-chance offer after Back. */
@RunWith(RobolectricTestRunner::class)
class HomePurchasingOfferTest {

    /** Start with the keyboard guide already done (the app's own flag): the offer opens over the main screen. */
    private fun AppHost.openOffer(): HomePurchasingActivity {
        MMKVUtil.resetDetainmentEndTime(0)
        toMainAsGuest(keyboardGuideDone = true)
        if (current is com.bradevel.garvevex.activity.KeyboardEnableActivity) {   // the keyboard-enable guide opens over it
            @Suppress("DEPRECATION") current.onBackPressed(); settle()
        }
        check(waitUntil { current is HomePurchasingActivity && pageText("confirmTv") != "继续" }) { "on ${current.javaClass.simpleName}" }
        return current as HomePurchasingActivity
    }

    @Test
    fun onboardingOffer_loginThenUnpaid_thenMarkedPaid() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openOffer()
            assertEquals("立即开通 ¥98", host.pageText("confirmTv"))    // the main activity plan's button text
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

    @Test
    fun backOpensLastChanceOffer_oneHourWindowThenCloses() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openOffer()
            @Suppress("DEPRECATION") host.current.onBackPressed()
            assertTrue(host.waitUntil { host.current is HomePurchasingDetainmentActivity && host.pageText("goodName").isNotEmpty() })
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
}
