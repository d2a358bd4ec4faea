/*
 * Drives one scenario end to end. A logged-in user starts a quarterly-plan order with WeChat on
 * the purchasing page, then backs out past the retention offer, and the unpaid order waits on home
 * as a dialog and a strip. The steps must run in this order. The order has to exist on
 * BackendServer before home can show it, and it has to be marked paid before the second WeChat
 * answer can make the user VIP.
 */
package com.bradevel.garvevex.vip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.dialog.UnpaidOrderDialog
import com.bradevel.garvevex.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** An order left unpaid on the purchasing page comes back on home (strip + dialog) and is paid from there. */
@RunWith(RobolectricTestRunner::class)
class HomeUnpaidOrderTest {
    @Test
    fun unpaidOrderShowsOnHome_paysOnlyWhenMarkedPaid() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openPurchasing()
            host.pickPlan(2)                                           // 季卡 ¥59.9, old ¥119.7
            host.click("layout_paytype")                               // WeChat
            host.click("btn_pay")
            // The test waits on the server's last order number, not on a toast, to prove that
            // btn_pay reached the backend before the page is left.
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != null })
            val order = BackendServer.lastOrderNo()!!
            @Suppress("DEPRECATION") host.current.onBackPressed()     // the retention offer
            @Suppress("DEPRECATION") host.current.onBackPressed()     // declined
            host.settle()
            assertTrue(host.current is MainActivity)

            assertTrue(host.waitUntil { ShadowDialog.getLatestDialog() is UnpaidOrderDialog && ShadowDialog.getLatestDialog().isShowing })
            val dialog = ShadowDialog.getLatestDialog()
            // The dialog has its own window, so its buttons are found on the dialog by resource
            // name instead of through host.view.
            dialog.findViewById<View>(host.app.resources.getIdentifier("btn_cancel", "id", host.app.packageName)).performClick()   // 暂不支付
            host.settle()
            val strip = host.view("layout_unpaid") as ViewGroup             // the strip says what waits, and what it saves
            // The strip's text is split over several TextViews, and only visible children with a
            // laid-out width are joined. 119.7 - 59.9 = 59.8, which shows as ¥60.
            assertEquals("您有一笔订单待支付，立省¥60去支付 >", (0 until strip.childCount).map { strip.getChildAt(it) }
                .filter { it.isShown && it.width > 0 }.joinToString("") { (it as TextView).text })   // 119.7 - 59.9, no decimals
            assertEquals("touched", host.tap(strip))                         // the strip opens the order again
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(host.app.resources.getIdentifier("btn_pay", "id", host.app.packageName)).performClick()
            host.settle()
            assertEquals("当前手机未安装微信App", latestToast())

            host.wechatAnswersPay(0)                                   // the order query still says unpaid
            // Because the predicate is never true, this is a plain 1.5 s wait that gives the order
            // query time to answer before VIP is checked.
            host.waitUntil(1500) { false }
            assertFalse(UserManager.isVip())

            assertTrue(BackendServer.markOrderPaid(order))
            host.wechatAnswersPay(0)
            // The test waits for both the strip to go away and the success toast, so VIP is
            // asserted only after home has reacted to the paid order.
            assertTrue(host.waitUntil { host.view("layout_unpaid").visibility == View.GONE && latestToast() == host.app.getString(com.bradevel.garvevex.R.string.payment_successful) })
            assertTrue(UserManager.isVip())
        } finally { server.stop() }
    }
}
