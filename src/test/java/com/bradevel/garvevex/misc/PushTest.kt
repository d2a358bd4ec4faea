/*
 * Delivers JPush notification opens and arrivals to the app under Robolectric, against a local
 * backend, and checks what follows. The checks cover which activity is started, the extras it
 * carries, that the badge count is cleared, and that a membership notice posts a refresh event on
 * EventBus. A vendor-channel click is replayed as a new MainActivity intent carrying
 * JMessageExtra, to show that the home discount popup comes back. The backend is started once for
 * the class and stopped after its last test, while each test builds its own AppHost.
 */
package com.bradevel.garvevex.misc

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.FullWebViewActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.RoleEventActivity
import com.bradevel.garvevex.activity.SubscriptionManagerActivity
import com.bradevel.garvevex.dialog.HomeVipDiscountDialog
import com.bradevel.garvevex.fragment.home.HomeFragment
import com.bradevel.garvevex.service.RefreshWorkEvent
import com.bradevel.garvevex.utils.MMKVUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class PushTest {
    companion object {
        /**
         * Assigned in up() before any test runs and stopped once in down(), so every test in the
         * class shares one backend.
         */
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /**
     * Sets the badge to 3 first, so the later check for 0 proves that opening the notification
     * cleared it. The predicate accepts the first intent started within 3000 ms, whatever its
     * target, and returns it for the caller to inspect.
     */
    private fun open(host: AppHost, extras: String): Intent {
        JPushInterface.setBadgeNumber(host.app, 3)
        JPushInterface.deliverNotificationOpened(host.app, NotificationMessage("恋爱键盘", "新消息", extras))
        val started = MiscFlow.waitStarted(host, 3000) { true }
        assertEquals(0, JPushInterface.getBadgeNumber())
        return started
    }

    /** A notification for an H5 activity, opened while the app runs, shows that page in the full web view. */
    @Test
    fun openedNotificationShowsItsWebPage() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        JPushInterface.deliverNotificationOpened(host.app,
            NotificationMessage("活动", "限时活动", """{"local":"go_web_activity|${server.baseUrl()}static/h5/event.html"}"""))
        // The extras' local value is go_web_activity plus a page URL after the bar; the full web
        // view must receive that URL unchanged as its url extra.
        val page = MiscFlow.waitFor(host) { host.current as? FullWebViewActivity }
        assertEquals(server.baseUrl() + "static/h5/event.html", page.intent.getStringExtra("url"))
        assertEquals(0, JPushInterface.getBadgeNumber())
    }

    /** The extras' "local" value picks the page (the subscription page for a logged-in user); anything it cannot read opens the main page. */
    @Test
    fun notificationExtrasRouteToTheirPages() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900006401")
        val main = MainActivity::class.java.name
        assertEquals(SubscriptionManagerActivity::class.java.name, open(host, """{"local":"go_subscription_manager_page"}""").component!!.className)
        open(host, """{"local":"go_persona_activity|12"}""").let {
            assertEquals(RoleEventActivity::class.java.name, it.component!!.className)
            // The number after the bar becomes the eventId extra, so go_persona_activity|12 gives
            // 12.
            assertEquals(12, it.getIntExtra("eventId", -1))
        }
        open(host, """{"local":"go_chat_analysis"}""").let {
            assertEquals(main, it.component!!.className)
            assertEquals(1, it.getIntExtra("targetPosition", -1))
        }
        // The cases are a non-numeric id, a web link with no URL, an unknown value, no local key
        // and text that is not JSON. Each must fall back to MainActivity, and the assertion
        // message names the case that failed.
        for (bad in listOf("""{"local":"go_persona_activity|x"}""", """{"local":"go_web_activity"}""", """{"local":"other"}""", "{}", "not json"))
            assertEquals(bad, main, open(host, bad).component!!.className)
    }

    /**
     * Counts RefreshWorkEvent posts while registered on the default bus.
     */
    class Listener {
        var refreshes = 0
        @Subscribe fun on(e: RefreshWorkEvent) { refreshes++ }
    }

    /** An arriving notification about membership asks the Mine page to refresh; others do not. */
    @Test
    fun membershipNotificationRefreshesMine() {
        val host = AppHost()
        val listener = Listener()
        // Unregistered in finally so that a failing assertion does not leave the listener on the
        // shared default bus for later tests.
        EventBus.getDefault().register(listener)
        try {
            JPushInterface.deliverNotificationArrived(host.app, NotificationMessage("通知", "今日推荐", "{}"))
            assertEquals(0, listener.refreshes)
            // Only this second message, whose text is about membership, should raise the count;
            // the first must leave it at 0.
            JPushInterface.deliverNotificationArrived(host.app, NotificationMessage("通知", "您的会员已到账", "{}"))
            assertEquals(1, listener.refreshes)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }

    /**
     * Returns the HomeVipDiscountDialog that is actually showing inside the single HomeFragment,
     * or null, so waitFor keeps polling until one appears. single() throws unless exactly one
     * HomeFragment is attached.
     */
    private fun discountPopup(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<HomeVipDiscountDialog>().firstOrNull { it.dialog?.isShowing == true }

    /** Vendor channel: the click opens main with JMessageExtra; push_type 1 resets today's discount popup, so home shows it again. */
    @Test
    fun vendorChannelClickResetsDiscountAndShowsHome() {
        val host = AppHost()
        host.useBackend(server)
        // The settings persist across tests, so the show time is reset to 0 here to make the popup
        // due today when main starts.
        MMKVUtil.setHomeVipDiscountShowTime(0) // the settings outlive a test: today's popup not shown yet
        val main = MiscFlow.toMain(host)
        // The discount popup shows once a day: it showed on start, the user closes it.
        MiscFlow.waitFor(host) { discountPopup(main) }.dismiss()
        host.settle()
        assertFalse(MMKVUtil.homeVipDiscountShow())
        assertNull(discountPopup(main))
        // push_type 1 inside n_extras is the signal that resets today's popup. It reaches the
        // running MainActivity as a new intent, so the same instance must stay current with the
        // home tab (position 0) selected.
        host.newIntent(Intent(host.app, MainActivity::class.java)
            .putExtra("JMessageExtra", """{"msg_id":"1","n_extras":{"push_type":1}}"""))
        MiscFlow.waitFor(host) { discountPopup(main) }
        assertFalse(MMKVUtil.homeVipDiscountShow())
        assertTrue(host.current === main)
        assertEquals(0, main.findViewById<com.google.android.material.tabs.TabLayout>(com.bradevel.garvevex.R.id.tabLayout).selectedTabPosition)
    }
}
