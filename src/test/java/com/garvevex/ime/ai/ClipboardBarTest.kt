package com.garvevex.ime.ai

import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeModeSwitchHelper
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.def.isAI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** A newly copied text shows the clipboard bar over the keys; it pastes the text, or has the AI answer it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardBarTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun copiedTextIsOfferedAndPastedOnce() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { host.clip("明天  下午\n三点见") }
        // Shown with its white space folded.
        assertEquals("明天 下午 三点见", (ime.shown("tv_clip") as TextView).text.toString())
        ime.tap("#tv_clip")
        assertEquals("明天  下午\n三点见", ime.text)
        assertNull(ime.shown("tv_clip"))
        assertNotNull(ime.shown("hiIv"))
        // The same text is not offered again the next time the keyboard shows.
        ime.hide()
        val again = com.garvevex.ime.ImeHost.show(ime.edit)
        assertNull(again.shown("tv_clip"))
    }

    @Test
    fun replyButtonHasTheFirstToneAnswerTheCopiedText() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { host.clip("今天加班好累") }
        assertNotNull(ime.shown("tv_clip"))
        ime.tap("#btn_clip_reply")
        assertTrue(isAI(ImeModeSwitchHelper.curMode()))
        assertTrue(ime.waitFor {
            !AiFlow.replying() && !ImeManager.AIContainer.autoType.replying && ime.text.contains("「今天加班好累」")
        })
        // The first tone of the grid (高情商) wrote it.
        assertTrue(ime.text, ime.text.endsWith("💡"))
        assertNull(ime.shown("tv_clip"))
    }
}
