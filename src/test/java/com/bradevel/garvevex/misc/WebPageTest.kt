package com.bradevel.garvevex.misc

import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.FullWebViewActivity
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.WebViewActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    private fun bridge(host: AppHost): Any {
        val web = MiscFlow.waitFor(host) { MiscFlow.webView(host.current.window.decorView) }
        return shadowOf(web).getJavascriptInterface("Android")!!
    }

    private fun call(target: Any, name: String, vararg args: Any) {
        val m = target.javaClass.methods.first { it.name == name && it.parameterCount == args.size }
        assertTrue("$name is no JS bridge method", m.isAnnotationPresent(android.webkit.JavascriptInterface::class.java))
        m.invoke(target, *args)
    }

    /** Home -> tutorial opens in the web view with the session token; the page's bridge opens chat analysis and closes it. */
    @Test
    fun tutorialPageLoadsWithTokenAndItsBridgeWorks() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        host.click("layout_question")
        val page = MiscFlow.waitFor(host) { host.current as? WebViewActivity }
        val web = MiscFlow.webView(page.window.decorView)!!
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("https://h5.app.example/tutorial?token=") && url.length > "https://h5.app.example/tutorial?token=".length)

        val js = bridge(host)
        call(js, "postAction", arrayOf("toChatAnalysis"))
        val open = MiscFlow.nextStarted(host)!!
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        assertEquals(1, open.getIntExtra("targetPosition", -1))
        call(js, "finishPage")
        assertTrue(page.isFinishing)
    }

    /** A home banner opens the H5 activity page in the full web view; its bridge hides back, asks for the member page, shares, closes. */
    @Test
    fun bannerOpensActivityPageAndItsBridgeWorks() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        val banner = host.view("banner") as com.youth.banner.Banner<*, *>
        MiscFlow.waitFor(host) { banner.takeIf { it.isShown && (it.adapter?.realCount ?: 0) > 1 } }
        // The second banner of position 1 links to an H5 page (jump mode 1).
        // (again while home's reload on coming back from the enable page may still hand the banner its data anew)
        val pager = banner.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        val page = MiscFlow.waitFor(host) {
            (host.current as? FullWebViewActivity)
                ?: run { banner.stop(); banner.setCurrentItem(2, false); pager.findViewHolderForAdapterPosition(2)?.itemView?.performClick(); null }
        }
        val web = MiscFlow.waitFor(host) { MiscFlow.webView(page.window.decorView) }
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith(server.baseUrl() + "static/h5/chat_analysis.html?token=") && url.endsWith("&version=1.9.2&isfull=1"))

        val js = bridge(host)
        call(js, "postAction", arrayOf("hideBack"))
        host.settle()
        assertEquals(View.GONE, host.view("btn_back").visibility)

        // The member page needs a formal login: the guest is sent to the login page, which goes on to it afterwards.
        call(js, "postAction", arrayOf("toMember"))
        val member = MiscFlow.waitStarted(host, 3000) { true }
        assertEquals(LoginActivity::class.java.name, member.component!!.className)
        assertEquals("/app/purchasing", member.getStringExtra("targetPath"))

        call(js, "postAction", arrayOf("shareActivity", "topic", "9.9", "desc", "path"))
        call(js, "postAction", arrayOf("shareActivity", "topic", "9.9", "desc", "path", "img"))
        assertEquals("当前手机未安装微信App", MiscFlow.toast())

        call(js, "postAction", arrayOf("closePage"))
        assertTrue(page.isFinishing)
    }
}
