package com.bradevel.garvevex.vip

import android.view.View
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.HomePurchasingActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.dialog.HomeVipDiscountDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.fragment.home.HomeFragment
import com.bradevel.garvevex.model.entity.IndexDataBean
import com.bradevel.garvevex.setup.SetupFlow
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.HomeViewModel
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/**
 * The home activity discount: its popup on the first home visit of the day (the price rolls down, then the
 * countdown to the offer's end shows), pay left unpaid, the float opens the popup again, a test-marked paid order
 * makes the user VIP and takes the float away.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDiscountTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    private fun AppHost.homeDiscount(): HomeVipDiscountDialog? =
        (current as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<HomeVipDiscountDialog>()?.firstOrNull()

    private fun AppHost.shownDiscount(): HomeVipDiscountDialog? = homeDiscount()?.takeIf { it.isAdded && it.dialog?.isShowing == true }

    private fun HomeVipDiscountDialog.find(name: String): View =
        requireView().findViewById(resources.getIdentifier(name, "id", requireContext().packageName))

    private fun HomeVipDiscountDialog.text(name: String): String = find(name).let {
        (it as? TextView)?.text ?: (it as com.yy.mobile.rollingtextview.RollingTextView).text
    }.toString()

    /** The order the home page holds for its discount payment (the one WeChat's answer makes it query). */
    private fun AppHost.heldOrder(): String? {
        val home = (current as? MainActivity)?.supportFragmentManager?.fragments?.filterIsInstance<HomeFragment>()?.firstOrNull() ?: return null
        val model = HomeFragment::class.java.getDeclaredField("purchasingViewModel\$delegate").apply { isAccessible = true }.get(home) as Lazy<*>
        return (model.value as PurchasingViewModel).orderData.value?.order?.orderSn
    }

    /**
     * Taps the popup's pay button; the visible answer is WeChat's "not installed" toast once the page holds the new
     * order (an earlier order's answer can still show that toast meanwhile).
     */
    private fun AppHost.payInPopup(dialog: HomeVipDiscountDialog) {
        val toasts = ShadowToast.shownToastCount()
        val before = BackendServer.lastOrderNo()
        dialog.find("btn_pay").performClick()
        check(waitUntil(60000) {
            BackendServer.lastOrderNo().let { it != before && it == heldOrder() } && ShadowToast.shownToastCount() > toasts &&
                latestToast() == "当前手机未安装微信App"
        }) { "no pay answer: ${latestToast()}" }
    }

    @Test
    fun discountPopup_rollsPriceAndCountsDown_unpaidUntilMarkedPaid() {
        val host = AppHost()
        host.useBackend(server)
        MMKVUtil.setHomeVipDiscountShowTime(0)                        // not yet shown today (the store outlives a test here)
        host.toMainPastGuides()
        check(host.waitUntil(60000) { host.shownDiscount() != null }) { "no discount popup:\n${host.dump()}" }
        val dialog = host.shownDiscount()!!
        assertFalse(MMKVUtil.homeVipDiscountShow())                   // once a day

        // The price rolls from the original 30 down to 10; the roll's end reveals the countdown to the offer's end.
        check(host.waitUntil(60000) { dialog.find("tv_time_down").visibility == View.VISIBLE })
        assertEquals("10", dialog.text("tv_price"))
        val price = dialog.find("tv_price").parent as android.view.ViewGroup   // the price reads with its ¥
        assertEquals("¥", (price.getChildAt(price.indexOfChild(dialog.find("tv_price")) - 1) as TextView).text.toString())
        assertEquals("你还不是会员，限时特惠开通", dialog.text("tv_time"))      // the guest's membership: never had one
        val left = Regex("优惠倒计时 (\\d\\d):(\\d\\d):(\\d\\d)").matchEntire(dialog.text("tv_time_down"))!!.groupValues
        val shownMs = ((left[1].toLong() * 60 + left[2].toLong()) * 60 + left[3].toLong()) * 1000
        val dayMs = 24 * 3600_000L
        val toEnd = (System.currentTimeMillis() / dayMs + 1) * dayMs - System.currentTimeMillis()   // the stand-in's offer ends at midnight
        assertTrue("$shownMs vs $toEnd", Math.abs(shownMs - toEnd) < 120_000)

        host.payInPopup(dialog)
        val first = BackendServer.lastOrderNo()!!
        assertEquals(9, BackendServer.order(first)!!["payfor"])
        host.wechatAnswersPay(0)                                      // the popup closes, the order query says unpaid
        check(host.waitUntil(60000) { host.homeDiscount()?.isAdded != true && host.view("float_discount").visibility == View.VISIBLE })
        assertFalse(UserManager.isVip())

        host.click("float_discount")                                  // the float opens the popup again: pay anew
        check(host.waitUntil(60000) { host.shownDiscount() != null })
        host.payInPopup(host.shownDiscount()!!)
        val second = BackendServer.lastOrderNo()!!
        assertTrue(second != first)
        assertTrue(BackendServer.markOrderPaid(second))
        host.wechatAnswersPay(0)
        check(host.waitUntil(60000) { ShadowDialog.getShownDialogs().any { it is VipSuccessDialog } }) { "not paid: ${latestToast()}" }
        // the app refreshes the user and the home page after the success dialog shows
        check(host.waitUntil(60000) { UserManager.isVip() && host.view("float_discount").visibility == View.GONE }) { "not VIP on home" }
    }

    /** Home's discount item shows the new-user package (its title). */
    private fun AppHost.newUserItemShown(): Boolean =
        current is MainActivity && view("layout_discount").visibility == View.VISIBLE && (view("tv_discount_item_title") as TextView).text == "主题会员礼包"

    /**
     * The new-user package, granted on the way from the first-run guide's VIP offer to home, stays home's
     * discount item when home refreshes (its user refresh asks the index again without the offer's flag).
     */
    @Test
    fun newUserPackageFromGuideOffer_staysWhenHomeRefreshes() {
        val host = AppHost()
        val own = BackendServer.start()
        try {
            MMKVUtil.setHomeVipDiscountShowTime()                         // today's popups count as shown: the package
            MMKVUtil.newUserDiscountShow()                                // shows as home's item
            MMKVUtil.endDetainment()                                      // no last-chance offer after the guide's offer
            SetupFlow.guideToKeyboardSetup(host, own)
            @Suppress("DEPRECATION") host.current.onBackPressed()        // keyboard setup -> the guide's VIP offer
            check(host.waitUntil { host.current is HomePurchasingActivity })
            @Suppress("DEPRECATION") host.current.onBackPressed()        // the offer -> home
            check(host.waitUntil(60000) { host.newUserItemShown() }) { "no new-user item:\n${host.dump()}" }

            val home = (host.current as MainActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
            val model = (HomeFragment::class.java.getDeclaredField("homeViewMode\$delegate").apply { isAccessible = true }.get(home) as Lazy<*>).value as HomeViewModel
            val answers = mutableListOf<IndexDataBean>()
            model.indexData.observeForever { answers += it }
            val before = answers.size
            host.returnToFront()                                          // home asks the index with the flag, its user refresh without
            check(host.waitUntil { answers.size >= before + 2 })
            assertTrue(answers.drop(before).all { it.newUserPackageBean != null })
            assertTrue(host.newUserItemShown())
        } finally { own.stop() }
    }
}
