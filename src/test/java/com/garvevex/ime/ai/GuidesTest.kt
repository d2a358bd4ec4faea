package com.garvevex.ime.ai

import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ai.AiFlow.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** The first-use guides of the AI keyboard in another app: the switch guide, then the screenshot guide. */
@RunWith(RobolectricTestRunner::class)
class GuidesTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /** A text field of another app (its editor reports another package). */
    private fun otherAppField(): EditText = ImeHost.fieldActivity(packageName = "com.example.chat")

    private fun switchGuide(): PopupWindow? = ImeManager.BarContainer.menu.let { m ->
        m.javaClass.getDeclaredField("switchGuidePopupWindow").apply { isAccessible = true }.get(m) as PopupWindow?
    }

    private fun screenshotGuide(): PopupWindow? = ImeManager.AIContainer.autoType.let { a ->
        a.javaClass.getDeclaredField("screenshotGuidePopupWindow").apply { isAccessible = true }.get(a) as PopupWindow?
    }

    /** The bubble's words, when a person can read them (shown, with a size). */
    private fun words(popup: PopupWindow): String {
        val tip = popup.contentView.findViewById<TextView>(com.garvevex.ime.R.id.tv_tip)
        assertTrue(tip.isShown && tip.width > 0 && tip.height > 0)
        return tip.text.toString()
    }

    @Test
    fun switchGuideThenScreenshotGuideOnceOutsideTheApp() {
        val host = AppHost()
        val ime = AiFlow.keyboardOn(host, server, { otherAppField() }) {
            MMKVUtil.isGuideSwitchShown = false
            MMKVUtil.setGuideScreenshotShown(false)
        }
        assertFalse(ImeManager.isInApp)
        ime.settle(900)
        assertTrue(MMKVUtil.isGuideSwitchShown)
        val guide = switchGuide()
        assertNotNull(guide)
        assertTrue(guide!!.isShowing)
        assertEquals("点这里切回打字键盘", words(guide))
        assertTrue(MMKVUtil.isGuideSwitchShown)
        assertFalse(MMKVUtil.isGuideScreenshotShown())
        // After 1.8 s it closes and the screenshot guide follows.
        ime.settle(1900)
        assertFalse(guide.isShowing)
        assertNull(switchGuide())
        assertTrue(MMKVUtil.isGuideScreenshotShown())
        assertEquals("点这里选聊天截图，AI帮你分析怎么回", words(screenshotGuide()!!))

        // Shown once: the next time the keyboard shows, no guide.
        ime.hide()
        val again = ImeHost.show(otherAppField())
        again.settle(900)
        assertNull(switchGuide())
    }
}
