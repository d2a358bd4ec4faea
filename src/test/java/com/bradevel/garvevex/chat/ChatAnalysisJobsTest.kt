/*
 * Runs three chat-tab checks against one backend for the whole class: started in @BeforeClass,
 * stopped in @AfterClass, and handed to each test's AppHost by useBackend(server). The tests cover
 * a pasted chat carried through the trial to its result, the paste guide for an empty clipboard,
 * and the logged-out example row with its date label.
 */
package com.bradevel.garvevex.chat

import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.adapter.ChatAnalysisRecordAdapter
import com.bradevel.garvevex.dialog.ChatAnalysisPasteGuideDialog
import com.bradevel.garvevex.dialog.ChatAnalysisTrialConfirmDialog
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ChatAnalysisJobsTest {
    companion object {
        /**
         * lateinit; startBackend sets it before any test runs.
         */
        private lateinit var server: BackendServer
        @JvmStatic @BeforeClass fun startBackend() { server = BackendServer.start() }
        @JvmStatic @AfterClass fun stopBackend() { server.stop() }
    }

    /** Paste a copied chat, start the free trial, answer the flow's questions, loading, then the result screen. */
    @Test
    fun pastedChatRunsThroughToResult() {
        val host = AppHost()
        host.useBackend(server)
        ChatFlow.loggedInChatTab(host)
        host.clip("小美：今天加班到好晚，好累啊\n我：辛苦了，早点休息吧\n小美：嗯嗯，周末想去看电影\n我：好呀一起去")
        host.click("ll_paste_messages")
        val trial = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisTrialConfirmDialog>(host) }
        // Two free uses remain only because no other test of this class runs an analysis on the
        // shared server.
        assertTrue(ChatFlow.dialogText(trial), ChatFlow.dialogText(trial).contains("还可免费体验2次"))
        ChatFlow.dialogClick(trial, "startAnalysisButton")
        val seen = mutableListOf<String>()
        // seen collects the names of the answered questions in order; it is printed so a failing
        // run shows the path taken.
        val detail = ChatFlow.answerUntilDetail(host, seen)
        println("path: $seen")
        assertTrue(seen.toString(), seen.contains("RelationSelect"))
        assertTrue(detail.window.decorView.isShown)
    }

    /** With nothing copied, the paste card opens the paste guide. */
    @Test
    fun emptyClipboardOpensPasteGuide() {
        val host = AppHost()
        host.useBackend(server)
        ChatFlow.loggedInChatTab(host)
        // An empty clip counts as nothing copied.
        host.clip("")
        host.click("ll_paste_messages")
        val guide = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisPasteGuideDialog>(host) }
        assertNotNull(guide)
    }

    /** Logged out: the recent list holds only the example record, dated ten minutes ago (today's time, or yesterday just after midnight). */
    @Test
    fun loggedOutListShowsExampleRecordWithTodayLabel() {
        val host = AppHost()
        host.useBackend(server)
        ChatFlow.toMain(host)
        ChatFlow.chatTab(host)
        val rv = host.view("recentRecyclerView") as RecyclerView
        val adapter = rv.adapter as ChatAnalysisRecordAdapter
        assertEquals(1, adapter.itemCount)
        assertTrue(adapter.getItem(0).isExample)
        // Creates and binds a holder directly rather than waiting on the list's own layout.
        val holder = adapter.createViewHolder(rv, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val texts = ChatFlow.texts(holder.itemView)
        // At 00:05, ten minutes ago is 23:55 on the day before, so the label is 昨天; at 14:30 it is
        // "14:20".
        val ago = Date(System.currentTimeMillis() - 600_000)                 // the example is dated ten minutes ago
        // Comparing yyyyMMdd strings tells whether both instants fall on the same calendar day.
        val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val label = if (day.format(ago) == day.format(Date())) SimpleDateFormat("HH:mm", Locale.CHINA).format(ago) else "昨天"
        assertTrue(texts, texts.contains(label))
    }
}
