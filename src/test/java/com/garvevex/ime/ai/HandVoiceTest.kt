/*
 * Drives the keyboard's handwriting pad and its hold-space voice input through raw touch events
 * sent to the keyboard root, and checks the text committed to the field. Every event of one
 * gesture shares a single down time, so a press and its release form one gesture. Touch positions
 * come from the target key's window location. Before the keyboard is built, the voice tests store
 * the app config fetched from the test backend. SpeechService.feedResult then injects recognised
 * text, and the test waits for it to reach the field.
 */
package com.garvevex.ime.ai

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import com.bradara.speech.SpeechService
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.def.ImeModeDef
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Handwriting on the pad and voice input by holding space, on a real field. */
@RunWith(RobolectricTestRunner::class)
class HandVoiceTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * The down time is shared across a gesture, and the event time is now. The event is recycled
     * back to its pool after dispatch.
     */
    private fun ImeHost.touch(action: Int, down: Long, x: Float, y: Float) {
        val ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        root.dispatchTouchEvent(ev)
        ev.recycle()
    }

    /**
     * Fills [x, y] with the view's top-left corner in window coordinates, which the touches below
     * are aimed by.
     */
    private fun ImeHost.origin(v: View): IntArray = IntArray(2).also { v.getLocationInWindow(it) }

    @Test
    fun strokesTypeTheRecognisedCharacterAndACandidateReplacesIt() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.HandWrite)
        val pad = ime.shown("paintView")!!
        // Stroke points are fractions of the pad's width and height; this one is a horizontal line
        // at mid-height, from 15% to 75% across.
        ime.stroke(pad, 0.15f to 0.5f, 0.75f to 0.5f)
        assertEquals("一", ime.text)
        // The second stroke within the pause makes the same character: 一 becomes 十.
        ime.stroke(pad, 0.45f to 0.25f, 0.45f to 0.8f)
        assertEquals("十", ime.text)
        // Waits past the stroke pause, so the character is settled and the candidate row is
        // filled.
        ime.settle(1000)
        // Another candidate of the same strokes replaces the provisional character.
        ime.tap("丁")
        assertEquals("丁", ime.text)
    }

    /** The app config (with the speech service's keys) as the home screen saves it. */
    private fun saveAppConfig() {
        // When data is null, nothing is saved.
        kotlinx.coroutines.runBlocking { com.bradevel.garvevex.api.RetrofitUtil.apiService.getAppConfig() }.data
            ?.let { com.bradevel.garvevex.utils.MMKVUtil.saveAppConfig(it) }
    }

    @Test
    fun holdingSpaceTypesWhatIsRecognised() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { saveAppConfig() }
        val space = ime.find("SPACE")
        val o = ime.origin(space)
        // Aims at the centre of the space key: an origin x of 100 with a width of 200 gives x =
        // 200.
        val x = o[0] + space.width / 2f
        val y = o[1] + space.height / 2f
        val down = SystemClock.uptimeMillis()
        ime.touch(MotionEvent.ACTION_DOWN, down, x, y)
        // Holds the key without lifting it; listening is then awaited for up to 3 s.
        ime.settle(700)
        assertTrue(ime.waitFor(3000) { SpeechService.isListening() })
        SpeechService.feedResult("今天", false)
        assertTrue(ime.waitFor(3000) { ime.text == "今天" })
        SpeechService.feedResult("下雨了", true)
        // The final result is added after what the partial one wrote, giving 今天下雨了.
        assertTrue(ime.waitFor(3000) { ime.text == "今天下雨了" })
        ime.touch(MotionEvent.ACTION_UP, down, x, y)
        ime.settle(1500)
        assertEquals("今天下雨了", ime.text)
        // After release, the text is unchanged and the wave view is gone.
        assertTrue(ime.shown("voiceWave") == null)
    }

    @Test
    fun slidingOntoTheVoicePopsSendSendsWhatWasHeardDuringTheHold() {
        val host = AppHost()
        var sent: String? = null
        // A lambda, so the keyboard helper can build the field. Its send action stores the field
        // text in sent and returns true to consume the action.
        val field = { ImeHost.fieldActivity(imeOptions = EditorInfo.IME_ACTION_SEND).apply { setOnEditorActionListener { v, _, _ -> sent = v.text.toString(); true } } }
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9, field) { saveAppConfig() }
        // The start command's `speak 你好;press SPACE 2000 1.5,0.5`: heard while the finger rests, then slid onto send.
        ime.press("SPACE", 2000, during = { SpeechService.feedResult("你好", true) }, slide = listOf(1.5f to 0.5f))
        // sent holds exactly what was heard during the hold, so sliding onto the popup's send
        // entry submits it.
        assertEquals("你好", sent)
    }
}
