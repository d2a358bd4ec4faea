/*
 * Tests SuperWordingReplyV3 through reflection on its private members. parseMessages turns a
 * multi-line stream body into messages, and the test checks which lines survive and what each one
 * holds. handlerException is then called with error codes after the reply panel is opened from the
 * bar, and the test checks the toast, the restored bar text and the purchase panel each code leads
 * to.
 */
package com.garvevex.ime.ai

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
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

/** Rules of the rewrite cards: the V3 stream's lines, and what an error code does to the panels. */
@RunWith(RobolectricTestRunner::class)
class SuperWordingRulesTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun v3LinesAreNumberedResultsAndErrorCodesPickThePanel() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server, ImeModeDef.Cn.T9) { MMKVUtil.saveSuperSwitch(3) }
        val v3 = ImeManager.AIContainer.superWordingReplyV3
        // parseMessages is private, so it is looked up by its exact name and one String parameter,
        // then made accessible.
        val parse = v3.javaClass.getDeclaredMethod("parseMessages", String::class.java).apply { isAccessible = true }
        // The body has five lines in id||status||text form; the expected result keeps ids 0, 1 and
        // 4 and drops id 2, whose text holds a pipe, and id 3, whose text is blank.
        @Suppress("UNCHECKED_CAST")
        val lines = parse.invoke(v3, "0||success||你好呀 \n1||failure||会员专属\n2||success||a|b\n3||success||   \n4||success||半") as List<com.garvevex.ime.bean.SuperWordingStreamMessage>
        // The trailing space of "你好呀 " must be gone from the message.
        assertEquals(listOf(0 to "你好呀", 1 to "会员专属", 4 to "半"), lines.map { it.id to it.message })
        // The middle field sets success: "success" gives true and "failure" gives false, in stream
        // order.
        assertEquals(listOf(true, false, true), lines.map { it.success })

        // The method is found by name prefix, the first declared match, and is invoked with an Int
        // code and a message string.
        val fail = v3.javaClass.declaredMethods.first { it.name.startsWith("handlerException") }.apply { isAccessible = true }
        // Open from the bar, then an unknown error: a toast and back to the bar with its text.
        ime.edit.setText("好的")
        // The settle lets the keyboard take in the field's text before the bar is shown.
        ime.settle(300)
        ImeManager.showSuperWordingBar()
        ime.settle()
        // The Bar source tells the reply panel where an error sends the user back to.
        ImeManager.showSuperWordingReply("好的", source = com.garvevex.ime.container.SuperWordingSource.Bar)
        // Code 500 has no panel of its own here: its message goes to the toast.
        fail.invoke(v3, 500, "键盘短路了，稍等缓一缓")
        ime.settle()
        assertEquals("键盘短路了，稍等缓一缓", (ime.shown("toastTv") as TextView).text.toString())
        // The bar comes back holding the text that was sent for rewriting.
        assertEquals("好的", (ime.shown("inputView") as EditText).text.toString())
        // Trial used up: the purchase panel.
        ImeManager.showSuperWordingReply("好的", source = com.garvevex.ime.container.SuperWordingSource.Bar)
        // Code 10002 leads to the purchase panel instead of the toast and the bar.
        fail.invoke(v3, 10002, "今日免费次数已用完")
        ime.settle()
        assertTrue(AiFlow.panel() is com.garvevex.ime.container.ai.PurchasingContainer)
    }
}
