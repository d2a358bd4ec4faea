package com.bradevel.garvevex.vip

import android.view.View
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.dialog.HomeVipDiscountDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.fragment.home.HomeFragment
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

/** J53: the home activity discount: its popup on the first home visit of the day, price, countdown and pay. */
@RunWith(RobolectricTestRunner::class)
class HomeDiscountTest {

    private fun AppHost.discountDialog(): HomeVipDiscountDialog? =
        (current as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeVipDiscountDialog>()?.firstOrNull()?.takeIf { it.isAdded }

    private fun HomeVipDiscountDialog.text(name: String) =
        requireView().findViewById<View>(resources.getIdentifier(name, "id", requireContext().packageName)).let {
            (it as? TextView)?.text ?: (it as com.yy.mobile.rollingtextview.RollingTextView).text
        }.toString()

    @Test
    fun discountPopup_countsDown_unpaidUntilMarkedPaid() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            MMKVUtil.setHomeVipDiscountShowTime(0)                    // not yet shown today (the store outlives a test here)
            host.toMainAsGuest()
            @Suppress("DEPRECATION") host.current.onBackPressed(); host.settle()   // the keyboard-enable guide
            assertTrue(host.waitUntil { host.discountDialog() != null })
            val dialog = host.discountDialog()!!
            host.waitUntil(4000) { dialog.text("tv_price") == "10" }
            assertEquals("10", dialog.text("tv_price"))    // rolls from the old 30 down to 10
            assertTrue(dialog.text("tv_time_down").matches(Regex("优惠倒计时 \\d\\d:\\d\\d:\\d\\d")))   // ends at midnight

            dialog.requireView().findViewById<View>(host.app.resources.getIdentifier("btn_pay", "id", host.app.packageName)).performClick()
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != null && latestToast() == "当前手机未安装微信App" })
            host.wechatAnswersPay(0)                                   // the order query still says unpaid
            host.waitUntil(1500) { false }
            assertFalse(UserManager.isVip())

            val first = BackendServer.lastOrderNo()
            host.click("float_discount")                               // the popup again from the float: pay anew
            assertTrue(host.waitUntil { host.discountDialog() != null })
            host.discountDialog()!!.requireView().findViewById<View>(host.app.resources.getIdentifier("btn_pay", "id", host.app.packageName)).performClick()
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != first })
            assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
            host.wechatAnswersPay(0)
            assertTrue(host.waitUntil { ShadowDialog.getLatestDialog() is VipSuccessDialog })
            assertTrue(UserManager.isVip())
            assertEquals(View.GONE, host.view("float_discount").visibility)
        } finally { server.stop() }
    }
}
