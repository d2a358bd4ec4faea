/*
 * Opens HomeThemePackagePayActivity directly with a package, a pay policy, payfor 10 and fromIme,
 * and checks how it closes. With Alipay, it makes an order, shows the cancel toast and finishes
 * with RESULT_CANCELED while PurchasingActivity stays current. With WeChat, it finishes with
 * RESULT_OK and echoes payfor back, but only after the test marks the order paid. The payPage
 * helper uses Application lifecycle callbacks to catch the page, which may already be finishing
 * when start returns.
 */
package com.bradevel.garvevex.vip

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.HomeThemePackagePayActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.utils.UserManager
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * Buy a package on the transparent pay page, opened with the Intent the keyboard's purchasing panel builds
 * (the package with the chosen gateway as its pay policy, payfor, fromIme).
 */
@RunWith(RobolectricTestRunner::class)
class ThemePackagePayTest {

    /** Opens the pay page; returns it even when it has already closed again while the host settled. */
    private fun AppHost.payPage(vip: Vip, payPolicy: Int): Activity {
        var page: Activity? = null
        // Only onActivityCreated records anything; the other overrides are empty because the
        // interface requires them all.
        val seen = object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: android.os.Bundle?) { if (a is HomeThemePackagePayActivity) page = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: android.os.Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        }
        // The callback is registered just before start and removed in finally, so it only sees
        // this launch and does not outlive it if start throws.
        app.registerActivityLifecycleCallbacks(seen)
        try {
            start(Intent(app, HomeThemePackagePayActivity::class.java)
                .putExtra("package", VipThemePackageBean(vipBean = vip, payPolicy = payPolicy))
                .putExtra("payfor", 10).putExtra("fromIme", true))
        } finally { app.unregisterActivityLifecycleCallbacks(seen) }
        // Throws if no pay activity was created during start.
        return page!!
    }

    @Test
    fun alipayCancelledClosesUnpaid_wechatPaidOnlyWhenMarkedPaid() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openPurchasing()                                      // logged in; the server's plans
            // The Vip is taken from the adapter's data, so the package carries the server's own
            // ids and prices; the cast is unchecked.
            @Suppress("UNCHECKED_CAST")
            val vip = ((host.view("rlv_list") as RecyclerView).adapter as BaseQuickAdapter<Vip, *>).data[3]   // 年卡, once

            var before = BackendServer.lastOrderNo()
            val alipay = host.payPage(vip, 1)                          // pay policy 1: Alipay, no client: cancelled
            assertTrue(host.waitUntil { alipay.isFinishing })
            // A new order number shows that the order was made before the payment was cancelled.
            assertNotEquals(before, BackendServer.lastOrderNo())
            assertEquals("用户中途取消", latestToast())
            assertEquals(Activity.RESULT_CANCELED, shadowOf(alipay).resultCode)
            assertTrue(host.current is PurchasingActivity)             // only the pay page closed (main is running)
            assertFalse(UserManager.isVip())

            before = BackendServer.lastOrderNo()
            val wechat = host.payPage(vip, 0)                          // pay policy 0: WeChat, not installed
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != before && latestToast() == "当前手机未安装微信App" })
            assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
            host.wechatAnswersPay(0)
            assertTrue(host.waitUntil { wechat.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(wechat).resultCode)
            // The result Intent must carry back the payfor value of 10 that the page was launched
            // with.
            assertEquals(10, shadowOf(wechat).resultIntent.getIntExtra("payfor", 0))
            assertTrue(UserManager.isVip())
        } finally { server.stop() }
    }
}
