/*
 * Walks a full purchase on PurchasingActivity against BackendServer. It checks the plan list and
 * the default selection, an Alipay attempt that ends cancelled, and a WeChat attempt the client
 * answers but the server still calls unpaid. Only after the test marks the order paid do the VIP
 * success dialog and the return home with RESULT_OK appear. A second test covers the auto-renew
 * plan: its prices are rounded, its old price is struck through, and its consent checkbox gates
 * the order. While the box is unticked, a RenewalTipDialog shows and no order reaches the server.
 */
package com.bradevel.garvevex.vip

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.dialog.RenewalTipDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** Buy VIP on the purchasing page, opened from the home screen's VIP entry. */
@RunWith(RobolectricTestRunner::class)
class PurchasingVipTest {

    @Test
    fun buyVip_clientsLeaveOrderUnpaid_testMarkedPaidMakesVip() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            val page = host.openPurchasing()
            val plans = host.view("rlv_list") as RecyclerView          // every plan shows, the main one (年卡 ¥128) selected
            // Both conditions are awaited together: every adapter item must be laid out as a
            // child, and the default plan's label must be showing.
            assertTrue(host.waitUntil { plans.childCount == plans.adapter!!.itemCount && host.pageText("tv_price") == "¥128 购买年卡" })
            // Each row is scrolled on screen with requestRectangleOnScreen before host.refusal is
            // asked, and every row must give null.
            assertTrue((0 until plans.childCount).map { plans.getChildAt(it) }.all { r ->   // each reached by scrolling to it
                r.requestRectangleOnScreen(android.graphics.Rect(0, 0, r.width, r.height), true); host.refusal(r) == null })
            assertTrue(host.pageView("tv_price").isShown && host.pageView("tv_price").height > 0)   // the pay button's label
            assertEquals("支付宝", host.pageText("tv_paytype"))  // the server's pay policy

            host.click("btn_pay")                                      // Alipay: no client, the payment is cancelled
            assertTrue(host.waitUntil { latestToast() == "用户中途取消" })
            // This first order number is kept so the WeChat attempt can be recognised by a
            // different number.
            val first = BackendServer.lastOrderNo()
            assertNotNull(first)

            host.click("layout_paytype")                               // WeChat: not installed
            assertEquals("微信支付", host.pageText("tv_paytype"))
            host.click("btn_pay")
            assertTrue(host.waitUntil { latestToast() == "当前手机未安装微信App" && BackendServer.lastOrderNo() != first })
            val order = BackendServer.lastOrderNo()!!

            host.wechatAnswersPay(0)                                   // a client's word is not enough: the order query says unpaid
            host.waitUntil(1500) { false }
            assertTrue(host.current === page)
            assertFalse(UserManager.isVip())

            assertTrue(BackendServer.markOrderPaid(order))
            host.wechatAnswersPay(0)
            assertTrue(host.waitUntil { ShadowDialog.getLatestDialog() is VipSuccessDialog })
            assertEquals("支付成功", latestToast())
            assertTrue(UserManager.isVip())
            // The OK button is found on the dialog by resource name, and tapping it is what closes
            // the page. The page's RESULT_OK is then read from its shadow.
            ShadowDialog.getLatestDialog().findViewById<View>(host.app.resources.getIdentifier("tv_tip_ok", "id", host.app.packageName)).performClick()
            host.settle()
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            assertTrue(host.current is MainActivity)
        } finally { server.stop() }
    }

    @Test
    fun autoRenewPlan_showsOldPriceAndNeedsRenewalConsentForAlipay() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openPurchasing()
            host.pickPlan(0)                                           // 连续包月 ¥19.9 (old ¥39.9), auto-renew
            // ¥19.9 shows as ¥20 and the old ¥39.9 as ¥40, so this page rounds prices to whole
            // yuan.
            assertEquals("¥20 购买连续包月", host.pageText("tv_price"))
            assertEquals("¥40", host.pageText("tv_old_price"))
            assertTrue((host.pageView("tv_old_price") as TextView).paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
            assertEquals("连续包月，可随时取消", host.pageText("tipsTv"))
            assertTrue((host.view("protocolTv") as TextView).text.contains("《自动续费协议》"))
            assertTrue(host.view("cb_protocol").isShown)

            val before = BackendServer.lastOrderNo()
            host.click("btn_pay")                                      // consent not ticked: the renewal tip comes first
            assertTrue(ShadowDialog.getLatestDialog() is RenewalTipDialog)
            assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(host.app.resources.getIdentifier("tv_message", "id", host.app.packageName)).text.isNotEmpty())
            // A 1 s wait with a never-true predicate gives any request time to reach the server,
            // so an unchanged order number proves none was sent.
            host.waitUntil(1000) { false }
            assertEquals(before, BackendServer.lastOrderNo())

            ShadowDialog.getLatestDialog().dismiss()
            (host.view("cb_protocol") as CheckBox).isChecked = true
            host.click("btn_pay")
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != before })
            assertFalse(UserManager.isVip())
        } finally { server.stop() }
    }
}
