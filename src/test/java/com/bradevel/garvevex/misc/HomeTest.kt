package com.bradevel.garvevex.misc

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /** The home tab shows the guest's intimacy, the keyboard roles, the banners, and keeps the app config. */
    @Test
    fun homeDashboardShowsIntimacyKeyboardsBannersAndConfig() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        val list = host.view("rlv_keyboard") as RecyclerView
        MiscFlow.waitFor(host) { list.adapter?.itemCount?.takeIf { it > 0 } }
        assertTrue(list.adapter!!.itemCount <= 9)
        val info = UserManager.currentUser!!.userInfo!!
        // The label falls back from intimacy to intimacyRecommend to 0; with intimacy null and a
        // recommendation of 35 it must read "35%".
        val progress = info.intimacy ?: info.intimacyRecommend ?: 0
        assertEquals("$progress%", (host.view("tv_intimacy") as TextView).text.toString())
        assertTrue(host.view("tv_intimacy").isShown)                      // the intimacy card shows whatever the level
        val banner = host.view("banner") as com.youth.banner.Banner<*, *>
        MiscFlow.waitFor(host) { banner.takeIf { it.isShown && it.adapter?.realCount == 2 } }
        // true.takeIf turns the flag into the non-null value waitFor needs, so this polls until
        // the stored config flag is set.
        MiscFlow.waitFor(host) { true.takeIf { MMKVUtil.superWordingV3() } }
    }

    /** An event goes to the analytics backend with its code; a user action (home tutorial) sends its event. */
    @Test
    fun eventsAreUploadedToTheBackend() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        EventHelper.event("lk_test_event", "k" to "v")
        // Uploads run on real threads, so the event is awaited as the last telemetry line ending
        // with its code.
        MiscFlow.waitFor(host) { BackendServer.telemetry().lastOrNull { it.endsWith("event lk_test_event") } }
        val entry = host.view("layout_question") as android.view.ViewGroup   // the entry says what it is
        assertTrue((0 until entry.childCount).any { (entry.getChildAt(it) as? TextView)?.text?.isNotEmpty() == true })
        // The tap itself must send lk_home_cjwt.
        host.click("layout_question")
        MiscFlow.waitFor(host) { BackendServer.telemetry().lastOrNull { it.endsWith("event lk_home_cjwt") } }
    }
}
