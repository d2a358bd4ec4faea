/*
 * Checks the web page's pay bridge. The purchasing page is opened only to log in and read the
 * server's plan list. Then KeyboardVipThemePackageActivity is started, its WebView is found, and
 * the registered Android interface is called from a background thread. Each pay call is checked
 * against BackendServer's last order number. Alipay ends cancelled with no VIP. WeChat stays
 * unpaid until the test marks the order paid, and then the page finishes with RESULT_OK.
 */
package com.bradevel.garvevex.vip

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.KeyboardVipThemePackageActivity
import com.bradevel.garvevex.model.Vip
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

/** The VIP theme-package web page the keyboard's ad opens, paying through its JS bridge `Android.pay(id, method)`. */
@RunWith(RobolectricTestRunner::class)
class KeyboardVipThemePageTest {

    /**
     * Searches the view tree depth first, starting at the window's decor view. It returns the
     * first WebView it finds, or null when there is none.
     */
    private fun AppHost.webView(v: android.view.View = current.window.decorView): WebView? =
        v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun jsPay_alipayCancelledStaysUnpaid_wechatMarkedPaidClosesWithOk() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            host.openPurchasing()                                      // logged in by SMS; the server's plans
            @Suppress("UNCHECKED_CAST")
            val vip = ((host.view("rlv_list") as RecyclerView).adapter as BaseQuickAdapter<Vip, *>).data[3]
            val page = host.start(Intent(host.app, KeyboardVipThemePackageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            val web = host.webView()!!
            // The token in the loaded URL must be the logged-in user's access token, which shows
            // the SMS login carried over to the page.
            assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://h5.app.example/activity/upgrade?token=${UserManager.currentUser!!.accessToken}&channel="))
            val js = shadowOf(web).getJavascriptInterface("Android") as KeyboardVipThemePackageActivity.MyJsInterface

            var before = BackendServer.lastOrderNo()
            // The thread is joined at once, and the outcome is then awaited on the main looper
            // through waitUntil.
            Thread { js.pay(vip.packageId.toString(), "1") }.apply { start(); join() }   // the page's JS thread
            // Comparing with the number saved before the call proves that this call made a new
            // order, even though earlier steps left one.
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != before && latestToast() == "用户中途取消" })
            assertFalse(page.isFinishing)
            assertFalse(UserManager.isVip())

            before = BackendServer.lastOrderNo()
            Thread { js.pay(vip.packageId.toString(), "0") }.apply { start(); join() }
            assertTrue(host.waitUntil { BackendServer.lastOrderNo() != before && latestToast() == "当前手机未安装微信App" })
            host.wechatAnswersPay(0)                                   // the order query says unpaid: the page stays
            host.waitUntil(1500) { false }
            assertFalse(page.isFinishing)
            // An unpaid answer must leave the page open with a result that is not OK.
            assertNotEquals(Activity.RESULT_OK, shadowOf(page).resultCode)

            assertTrue(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
            host.wechatAnswersPay(0)
            assertTrue(host.waitUntil { page.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            assertTrue(UserManager.isVip())
        } finally { server.stop() }
    }
}
