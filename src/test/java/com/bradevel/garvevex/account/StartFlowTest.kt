package com.bradevel.garvevex.account

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.SplashActivity
import com.bradevel.garvevex.model.entity.AccountBean
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    companion object {
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Test
    fun acceptPrivacyGivesGuestSession() {
        val host = AppHost()
        host.freshDevice(server)
        host.launch()
        host.click("btn_ok")
        assertTrue(MMKVUtil.privacyPolicyAgree())
        assertTrue(host.current is SplashActivity)
        // the guest login waits 800 ms, then reaches the stand-in through the saved startup base URL
        assertTrue(host.waitUntil { UserManager.getCurrentUser()?.accessToken != null })
        val visitor = UserManager.getCurrentUser()!!.userInfo!!
        assertEquals(1, visitor.guset)
        assertEquals("游客${visitor.id!! % 100000}", visitor.nickname)
        assertFalse(UserManager.isLogin())
        // first run as a guest: the splash offers start and login
        assertTrue(host.view("layout_btn").isShown)
        assertFalse(host.view("ll_network_error").isShown)
    }

    @Test
    fun privacyPageLinksBackAndLaterStarts() {
        val host = AppHost()
        host.freshDevice(server)
        val page = host.launch()
        // Back is ignored: the user must accept or decline
        @Suppress("DEPRECATION") page.onBackPressed(); host.settle()
        assertTrue(host.current === page && !page.isFinishing)
        // the agreement names are links to their pages
        val text = host.view("tv_privacy") as android.widget.TextView
        val links = (text.text as android.text.Spanned).getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java)
        val urls = links.map { span ->
            span.onClick(text)
            com.bradevel.garvevex.misc.MiscFlow.nextStarted(host)!!.getStringExtra("url")
        }
        assertEquals(setOf("https://www.keyboard-app.example/agreement/user.html", "https://www.keyboard-app.example/agreement/privacy.html"), urls.toSet())
        host.click("btn_ok")
        assertTrue(host.waitUntil { UserManager.getCurrentUser()?.accessToken != null })
        // once accepted, the next start goes straight past the agreement to the splash screen
        val again = AppHost()
        again.launch()
        assertTrue(again.current is SplashActivity)
    }

    @Test
    fun splashRetriesWhenBackendComesUp() {
        val host = AppHost()
        host.freshDevice(server)
        // the saved startup base URL points at a port where no backend listens yet
        val port = java.net.ServerSocket(0).use { it.localPort }
        MMKVUtil.saveStartupBaseUrl("http://127.0.0.1:$port/")
        host.launch()
        host.click("btn_ok")
        assertTrue(host.waitUntil { host.view("ll_network_error").isShown })
        assertFalse(host.view("layout_btn").isShown)
        assertTrue(UserManager.getCurrentUser()?.accessToken == null)
        val late = BackendServer.start(port)
        try {
            host.click("tv_refresh_network")
            assertFalse(host.view("ll_network_error").isShown)
            assertTrue(host.waitUntil { UserManager.getCurrentUser()?.accessToken != null && host.view("layout_btn").isShown })
            assertTrue(host.current is SplashActivity)
            host.click("btn_first")
            assertTrue(host.current is com.bradevel.garvevex.activity.GuideActivity)
        } finally {
            late.stop()
        }
    }

    @Test
    fun code1200LogsInAsGuestAgain() {
        val host = AppHost()
        host.freshDevice(server)
        MMKVUtil.setPrivacyPolicyAgree(true)
        // a session the server no longer knows
        UserManager.login(UserBean("tk-revoked", null, null, null, 1, "Bearer", AccountBean(id = 1, guset = 1)))
        host.launch()
        assertTrue(host.current is SplashActivity)
        host.click("btn_first")
        // the guide's tag page asks the server with the old token and gets 1200
        host.pageView("f0", "btn_next").performClick(); host.settle()
        host.pageView("f1", "btn_next").performClick(); host.settle()
        assertTrue(host.waitUntil { UserManager.getCurrentUser()?.accessToken.let { it != null && it != "tk-revoked" } })
        assertEquals(1, UserManager.getCurrentUser()!!.userInfo!!.guset)
        assertFalse(UserManager.getCurrentUser()!!.userInfo!!.id == 1)
    }
}
