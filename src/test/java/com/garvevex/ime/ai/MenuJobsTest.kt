/*
 * Exercises the AI menu bar entries against the test backend by tapping views by id or by tile
 * label. Each test then checks which panel AiFlow.panel reports and which activities were started
 * through the app's shadow. A tile is found by walking the keyboard's view tree for shown tv_title
 * text views whose text ends with a label. Intents already recorded are drained before an action,
 * so that only the activities it starts can be found. One test sets the AI-needs-login flag in
 * MMKVUtil for a single tap and sets it back afterwards, so later taps reach the server.
 */
package com.garvevex.ime.ai

import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.HomeThemePackagePayActivity
import com.bradevel.garvevex.activity.ImeHuaweiLoginDialogActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.container.ai.HiContainer
import com.garvevex.ime.container.ai.LoginContainer
import com.garvevex.ime.container.ai.PurchasingContainer
import com.garvevex.ime.def.isAI
import com.garvevex.ime.view.AnalyzeGuideView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** The menu bar's AI entries: opening lines, chat analysis, intimacy, the login and VIP panels. */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * This is a depth-first walk in which found is overwritten, so the last shown match wins and
     * null means there is none. endsWith allows for text in front of the label on the tile.
     */
    private fun ImeHost.tile(label: String): TextView? {
        val id = service.resources.getIdentifier("tv_title", "id", service.packageName)
        var found: TextView? = null
        fun walk(v: android.view.View) {
            if (v.id == id && v.isShown && v is TextView && v.text.toString().endsWith(label)) found = v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /** Forgets the activities started so far (the app's own screens after the splash). */
    private fun drain(host: AppHost) {
        // Each nextStartedActivity call takes one recorded intent off the queue; the loop runs
        // until the queue is empty.
        while (shadowOf(host.app).nextStartedActivity != null) Unit
    }

    @Test
    fun openingLineStreamsIntoTheFieldAndTheNextTapBringsAnother() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        // hiIv opens the opening-line panel.
        ime.tap("#hiIv")
        assertTrue(AiFlow.panel() is HiContainer)
        assertTrue(ime.waitFor { ime.tile("早安问候") != null })
        val hi = AiFlow.panel() as HiContainer
        ime.tap(ime.tile("早安问候")!!.text.toString())
        // Waits until the stream has ended (replying false) and the field holds the account's
        // first line of this kind.
        assertTrue(ime.waitFor { !hi.replying && ime.text == "早上好呀，今天也要元气满满" })
        // The account's next opening line of the same kind.
        ime.tap("#btn_clean")
        assertEquals("", ime.text)
        // The same tile again; the server answers with a different line, the next one of the same
        // kind.
        ime.tap(ime.tile("早安问候")!!.text.toString())
        assertTrue(ime.waitFor { !hi.replying && ime.text == "起床了吗？我已经在想今天和你聊什么了" })
        ime.tap("#btn_back")
        // The back button closes the panel entirely, leaving no panel.
        assertEquals(null, AiFlow.panel())
    }

    @Test
    fun loginAndPurchasePanelsLeadToTheirPages() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        ime.tap("#hiIv")
        assertTrue(ime.waitFor { ime.tile("土味情话") != null })
        // A guest on a channel that needs a login: the login panel, which opens the login page by itself.
        MMKVUtil.saveAINeedLogin(true)
        // Drained just before the tap, so only the login flow's intents remain to be found.
        drain(host)
        ime.tap(ime.tile("早安问候")!!.text.toString())
        assertTrue(AiFlow.panel() is LoginContainer)
        // No tap here: waiting 600 ms lets the panel start the login page on its own.
        ime.settle(600)
        assertNotNull(AiFlow.started(host, ImeHuaweiLoginDialogActivity::class.java))
        ime.tap("#btn_back")
        // Cleared again so the next tile tap goes to the server instead of the login panel.
        MMKVUtil.saveAINeedLogin(false)

        // A members-only opening line: the server refuses (10001) and the purchase panel lists the products.
        ime.tap("#hiIv")
        assertTrue(ime.waitFor { ime.tile("土味情话") != null })
        ime.tap(ime.tile("土味情话")!!.text.toString())
        // Waits for both the panel and at least one product row, since the list fills after the
        // refusal arrives.
        assertTrue(ime.waitFor { AiFlow.panel() is PurchasingContainer && ime.shown("rlv_purchasing")?.let { (it as android.view.ViewGroup).childCount > 0 } == true })
        assertEquals("", ime.text)
        val saves = ime.labels().filter { it.startsWith("立省") }
        // Every saving label must match 立省 followed by digits and %, for example 立省30%.
        assertTrue(saves.toString(), saves.isNotEmpty() && saves.all { Regex("立省\\d+%").matches(it) })
        ime.settle(400)
        ime.tap("#btn_pay")
        val pay = AiFlow.started(host, HomeThemePackagePayActivity::class.java)
        assertNotNull(pay)
        // Reading with defaults of 0 and false means a missing extra fails these checks.
        assertEquals(1, pay!!.getIntExtra("payfor", 0))
        assertTrue(pay.getBooleanExtra("fromIme", false))
        ime.settle(100)
        // Once the pay page has started, the keyboard shows no panel.
        assertEquals(null, AiFlow.panel())
    }

    @Test
    fun analysisButtonWithNothingCopiedShowsTheGuide() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        // Nothing copied: the guide, and its confirm asks to copy the chat first.
        ime.tap("#ll_autoAnalyze")
        assertTrue(AiFlow.panel() is AnalyzeGuideView)
        ime.tap("#guideConfirmTv")
        // The hint is the keyboard's own toastTv view, and the guide stays open behind it.
        assertEquals("请先多选，复制聊天", (ime.shown("toastTv") as TextView).text.toString())
        assertTrue(AiFlow.panel() is AnalyzeGuideView)
    }

    /** Leaving AI mode: the keyboard icon takes the logo's place, and a tap on it brings back the keys. */
    @Test
    fun keyboardIconLeavesTheAiPanelForTheKeys() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        // Waits up to 2 s for the icon to fade in to full alpha.
        assertTrue(ime.waitFor(2000) { ime.shown("keyboardIv")?.alpha == 1f })
        val icon = ime.shown("keyboardIv")!!
        // A size and a scale of 1 mean the icon is actually visible at full size, not only opaque.
        assertTrue(icon.width > 0 && icon.height > 0 && icon.scaleX == 1f)
        assertEquals(0f, ime.shown("logoIv")!!.alpha)
        ime.tap("#keyboardIv")
        // After the tap, the mode is no longer AI and the letter keys are shown.
        assertFalse(isAI(ImeModeSwitchHelper.curMode()))
        assertTrue(ime.has("ABC"))
        // The icons swap back: the logo fades in and the keyboard icon fades out.
        assertTrue(ime.waitFor(2000) { ime.shown("logoIv")?.alpha == 1f && ime.shown("keyboardIv")?.alpha == 0f })
    }

    @Test
    fun intimacyAsksAGuestToLogIn() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        drain(host)
        ime.tap("#intimacyTv")
        // For a guest, intimacy leads to the login page, never to the intimacy page, and no panel
        // opens.
        assertNotNull(AiFlow.started(host, ImeHuaweiLoginDialogActivity::class.java))
        assertEquals(null, AiFlow.started(host, com.bradevel.garvevex.activity.IntimacyChangeActivity::class.java))
        assertEquals(null, AiFlow.panel())
    }
}
