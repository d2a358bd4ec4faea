/*
 * Buys two plans, marks both paid on BackendServer, and then checks three pages in order. The
 * subscription manager lists only the auto-renew plan. The refund application lists both orders,
 * the later purchase first. A first refund request is accepted, while a second is rejected with a
 * reason page. The helpers share the RecyclerView named rlv_list and read rows by scrolling each
 * position into view, because off-screen positions have no view.
 */
package com.bradevel.garvevex.vip

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.RefundApplicationActivity
import com.bradevel.garvevex.activity.RefundRejectReasonActivity
import com.bradevel.garvevex.activity.SubscriptionManagerActivity
import com.bradevel.garvevex.dialog.ConfirmRefundDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** Manage subscriptions, apply for a refund, see why a second refund is rejected. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRefundTest {

    /**
     * Ticks the consent box before paying so that an auto-renew plan does not stop at the renewal
     * tip. check throws if no new order appears or if the server will not mark it paid.
     */
    private fun AppHost.buyMarkedPaid(plan: Int) {
        val before = BackendServer.lastOrderNo()
        pickPlan(plan)
        (view("cb_protocol") as CheckBox).isChecked = true
        click("btn_pay")
        check(waitUntil { BackendServer.lastOrderNo() != before })
        check(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
    }

    /** The list's record rows (not its empty view), each scrolled into view to be read. */
    private fun AppHost.rows(): List<View> {
        val rv = view("rlv_list") as RecyclerView
        val n = (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size
        // A position whose view is still missing after scrolling and settling is dropped by
        // mapNotNull, so the result can be shorter than the adapter's data.
        return (0 until n).mapNotNull { i -> rv.scrollToPosition(i); settle(); rv.layoutManager?.findViewByPosition(i) }
    }

    /**
     * Looks up a child TextView by resource name. The cast throws if the id is absent or the view
     * is not a TextView.
     */
    private fun View.text(name: String) = (findViewById<View>(resources.getIdentifier(name, "id", context.packageName)) as TextView).text.toString()

    private fun AppHost.confirmRefund(row: Int) {
        val rv = view("rlv_list") as RecyclerView
        rv.scrollToPosition(row); settle()
        // The row must be scrolled to and settled first; otherwise findViewByPosition returns null
        // and the !! throws.
        rv.layoutManager!!.findViewByPosition(row)!!.findViewById<View>(app.resources.getIdentifier("tv_refund_btn", "id", app.packageName)).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ConfirmRefundDialog)
        // this dialog's confirm button is btn_cancel; btn_ok only closes it
        dialog.findViewById<View>(app.resources.getIdentifier("btn_cancel", "id", app.packageName)).performClick()
        settle()
    }

    @Test
    fun subscriptionsListed_firstRefundAccepted_secondRejectedWithReasons() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openPurchasing()
            host.buyMarkedPaid(0)                                      // 连续包月 (auto-renew)
            host.buyMarkedPaid(3)                                      // 年卡 (once)

            host.click("tv_pay_manager")
            assertTrue(host.waitUntil { host.current is SubscriptionManagerActivity })
            assertTrue(host.waitUntil { host.rows().isNotEmpty() })
            assertEquals(listOf("连续包月"), host.rows().map { it.text("tv_title") })   // only auto-renew plans are subscriptions

            host.click("tv_refund")
            assertTrue(host.waitUntil { host.current is RefundApplicationActivity })
            // This wait's result is not asserted, so the assertEquals below fails instead if two
            // rows never arrive.
            host.waitUntil { host.rows().size == 2 }
            assertEquals(listOf("年卡", "连续包月"), host.rows().map { it.text("tv_title") })
            assertEquals("￥128", host.rows()[0].text("tv_amount"))

            host.confirmRefund(0)
            host.waitUntil { latestToast() == "退款申请成功" && host.rows().getOrNull(0)?.text("tv_refund_btn") == "退款审核中" }
            assertEquals("退款申请成功", latestToast())
            assertEquals("退款审核中", host.rows()[0].text("tv_refund_btn"))
            // After the request, the row's button shows the under-review text and must be
            // disabled.
            assertTrue(!host.rows()[0].findViewById<View>(R.id.tv_refund_btn).isEnabled)

            host.confirmRefund(1)                                      // one refund already asked for: rejected
            assertTrue(host.waitUntil { host.current is RefundRejectReasonActivity })
            // createdFromResId gives the drawable each mark was loaded from. Only the refund-order
            // check carries the reject mark; the other three are ok.
            fun mark(name: String) = shadowOf((host.view(name) as ImageView).drawable).createdFromResId
            assertEquals(R.drawable.ic_refund_check_reject, mark("iv_check_refund_order"))
            assertEquals(R.drawable.ic_refund_check_ok, mark("iv_check_used_time"))
            assertEquals(R.drawable.ic_refund_check_ok, mark("iv_check_refund_time"))
            assertEquals(R.drawable.ic_refund_check_ok, mark("iv_check_account"))
        } finally { server.stop() }
    }
}
