/*
 * Checks that JSONStreamParser reports the values of a JSON document fed in arbitrary pieces
 * through append, firing callbacks while truncated strings are still growing. The insight callback
 * gets deepAnalysis, which the assertions show is psychological_analysis and then core_risk. Reply
 * cards are reported with their index as they grow, and are then kept in replys. An error code
 * fires only once its number is complete, and only when it is nonzero.
 */
package com.garvevex.ime.ai

import com.garvevex.ime.container.ai.JSONStreamParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The screenshot analysis stream: JSON arriving in pieces, read as it grows. */
class AnalysisStreamParserTest {

    @Test
    fun truncatedValuesShowAsTheyGrowAndCardsUpdateInPlace() {
        val p = JSONStreamParser()
        val insights = mutableListOf<String>()
        val cards = mutableListOf<Pair<Int, String>>()
        p.onInsightParsed = { insights += it.deepAnalysis }
        p.onStrategyReplyParsed = { r, i -> cards += i to r.reply }

        // The value is cut mid-string, yet the insight callback already carries the partial text.
        p.append("garvevex:{\"psychological_analysis\":\"她有点")
        assertEquals("她有点", insights.last())
        p.append("累\",\"core_risk\":\"别追问\",\"guidance_hint\":\"先共情\",")
        // The two fields are joined with no separator: 她有点累 followed by 别追问.
        assertEquals("她有点累别追问", insights.last())
        assertEquals("先共情", p.guidanceHint)

        // A chunk may repeat the leading prefix; the half-written reply of card 0 is still
        // reported.
        p.append("garvevex:\"reply_cards\":[{\"display_name\":\"暖\",\"coach_tip\":\"t\",\"reply\":\"抱抱")
        assertEquals(0 to "抱抱", cards.last())
        p.append("你\",\"is_recommended\":true},{\"reply\":\"早点睡\"}]}")
        assertEquals(2, p.replys.size)
        assertEquals("抱抱你", p.replys[0].reply)
        assertTrue(p.replys[0].isRecommended)
        // The second card has no is_recommended key, so it reads as false.
        assertFalse(p.replys[1].isRecommended)
        assertEquals("早点睡", p.replys[1].reply)
        // The insight is complete once both fields closed: no further callbacks for it.
        val n = insights.size
        p.append(" ")
        assertEquals(n, insights.size)
    }

    @Test
    fun errorCodeIsTakenOnlyWhenItsNumberEnds() {
        val p = JSONStreamParser()
        val codes = mutableListOf<Int>()
        p.onErrorParsed = { codes += it }
        p.append("{\"error_msg\":\"聊天内容")
        assertEquals("", p.errorMessage)
        // "200" could still grow into 2004, so nothing fires until a non-digit ends the number.
        p.append("太少\",\"error_code\":200")
        assertTrue(codes.isEmpty())
        p.append("4}")
        assertEquals(listOf(2004), codes)
        assertEquals("聊天内容太少", p.errorMessage)

        val ok = JSONStreamParser()
        ok.onErrorParsed = { codes += it }
        // An error_code of 0 fires no callback, so codes stays [2004].
        ok.append("{\"error_code\":0,\"chat_title\":\"x\"}")
        assertEquals(listOf(2004), codes)
    }
}
