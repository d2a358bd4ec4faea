package com.garvevex.ime.ai

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.def.ImeModeDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** The super-wording bar, its relationship picker, and the "换个说法" shortcut (V3 stream, v1/chat/super-v3). */
@RunWith(RobolectricTestRunner::class)
class SuperWordingBarTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /** The server's switch (V3) and default styles, as the app's home page saves them. */
    private fun superWordingSetup() {
        ImeManager::class.java.getDeclaredField("superWording").apply { isAccessible = true }.setBoolean(ImeManager, false)
        MMKVUtil.saveSuperSwitch(3)
        MMKVUtil.saveMyKeyBoardSuperWordingRole(emptyList())
        MMKVUtil.saveSuperWordingRelation(null)
        val presets = kotlinx.coroutines.runBlocking { RetrofitUtil.getApiService().superWordingDefaultPreset() }
        MMKVUtil.saveSuperWordingDefaultPreset(presets.data ?: listOf())
        check(MMKVUtil.superWordingDefaultPreset.isNotEmpty())
    }

    /** The rewrite cards shown, once every card has its text. */
    private fun ImeHost.cards(): List<TextView> {
        val id = service.resources.getIdentifier("contentTv", "id", service.packageName)
        val rv = shown("replyRecyclerView") as? ViewGroup ?: return emptyList()
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v.id == id && v is TextView) out += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(rv)
        return out
    }

    private fun ImeHost.cardsDone(): Boolean = cards().let { c ->
        c.isNotEmpty() && c.all { it.text.isNotBlank() } && shown("refreshIv")?.isEnabled == true
    }

    /** Taps the card row showing [text]. */
    private fun ImeHost.pick(text: String) {
        val tv = cards().first { it.text.toString() == text }
        var row: View = tv
        while ((row.parent as View).id != service.resources.getIdentifier("replyRecyclerView", "id", service.packageName)) row = row.parent as View
        settle(600)
        row.performClick()
        settle()
    }

    /** After leaving the AI panel for the bar, the language key from English gives the Chinese keys, not the panel. */
    @Test
    fun languageKeyAfterLeavingTheAiPanelForTheBar() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) { superWordingSetup() }
        ime.tap("#autoChs_unable")
        assertTrue(ImeManager.superWording)
        ime.settle(600)
        ime.tap("#closeIv")
        ime.tap("LANG")
        assertTrue(ImeModeSwitchHelper.curMode() is ImeModeDef.En)
        ime.tap("LANG")
        assertTrue(ImeModeSwitchHelper.curMode().toString(), ImeModeSwitchHelper.curMode() is ImeModeDef.Cn)
    }

    /** The menu bar's mode cells: the active mode's cell shows with a size, and 超会说's cell takes a tap back to the keys. */
    @Test
    fun activeModeCellShowsAndTakesTaps() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) { superWordingSetup() }
        fun cell(id: String) = ime.shown(id)?.takeIf { it.width > 0 && it.height > 0 }
        assertTrue(ime.waitFor(2000) { cell("ll_autoType1") != null })
        ime.tap("#autoChs_unable")
        assertTrue(ImeManager.superWording)
        assertTrue(ime.waitFor(2000) { cell("ll_autoType2") != null && ime.shown("ll_autoType1") == null })
        ime.settle(600)
        ime.tap("#ll_autoType2")
        assertFalse(ImeManager.superWording)
        assertTrue(ime.waitFor(2000) { ime.shown("ll_autoType2") == null && cell("autoChs_unable") != null })
    }

    @Test
    fun barRewritesTypedTextForTheChosenRelationship() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { superWordingSetup() }
        ime.tap(if (ime.has("#ll_autoType2")) "#ll_autoType2" else "#autoChs_unable")
        assertTrue(ImeManager.superWording)
        val input = ime.shown("inputView") as EditText
        // While the bar is shown, what the keyboard types goes into the bar, not the app's field.
        ime.service.currentInputConnection!!.commitText("今天好累", 1)
        ime.settle()
        assertEquals("今天好累", input.text.toString())
        assertEquals("", ime.text)
        // DEL takes out what is selected in the bar
        input.setSelection(1, 3)
        ime.tap("DEL")
        assertEquals("今累", input.text.toString())
        ime.service.currentInputConnection!!.commitText("天好", 1)
        ime.settle()
        assertEquals("今天好累", input.text.toString())

        // The relationship picker lists the server's relations; a pick is kept and labels the bar.
        ime.settle(600)
        ime.tap("#changeRelation")
        assertTrue(ime.waitFor { ime.has("恋人") })
        ime.settle(600)
        ime.tap("恋人")
        ime.settle()
        assertEquals("恋人", MMKVUtil.lastSuperWordingRelation()?.name)
        assertEquals("恋人", (ime.shown("changeRelation") as TextView).text.toString())

        // Rewrite: the streamed cards, then a tap puts the chosen one in the field.
        ime.settle(600)
        assertFalse(ime.has("#foldIv"))
        ime.tap("#optimizeTv")
        assertTrue(ime.waitFor { ime.cardsDone() })
        val card = ime.cards().first().text.toString()
        assertTrue(card, card.isNotBlank())
        ime.pick(card)
        assertTrue(ime.waitFor { ime.text == card })
        assertFalse(ime.has("#replyRecyclerView"))
    }

    @Test
    fun shortcutInTheAssociationsRewritesTheWholeField() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { superWordingSetup() }
        ime.tap("MNO")
        ime.tap("GHI")
        ime.tap("ni")
        ime.tap("你")
        assertEquals("你", ime.text)
        assertTrue(ime.has("换个说法"))
        ime.settle(600)
        ime.tap("换个说法")
        assertTrue(ime.waitFor { ime.cardsDone() })
        val card = ime.cards().last().text.toString()
        ime.pick(card)
        assertTrue(ime.text, ime.waitFor { ime.text == card })
    }
}
