package com.bradevel.garvevex.chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.activity.ChatAnalysisLoadingActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummaryStreamer
import com.bradevel.garvevex.dialog.ChatAnalysisRecordDeleteDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logged in: the recent list, a record recovered from the backend, a record deleted by a swipe. */
@RunWith(RobolectricTestRunner::class)
class ChatAnalysisRecordsTest {

    /**
     * Logged in, the recent list holds the analysis above the example; after the local data is lost (a reinstall)
     * tapping it recovers the summary from the backend; a swipe and the confirm delete it there.
     */
    @Test
    fun recentListRecoversThenSwipeDeletes() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            ChatFlow.loggedInChatTab(host)
            ChatFlow.pasteChat(host, "小美：今天加班到好晚，好累啊\n我：辛苦了，早点休息吧\n小美：嗯嗯，周末想去看电影吗？\n我：好呀一起去")
            val first = ChatFlow.answerUntilDetail(host)
            val score = (first.findViewById<TextView>(id(host, "scoreText"))).text.toString()
            val repository = ChatAnalysisRepository(host.app)
            // the summary stream (a real thread) has finished and saved its summary before the local data goes
            val id = first.intent.getLongExtra("chat_analysis_id", 0L)
            ChatFlow.waitFor(host) { (!ChatAnalysisSummaryStreamer.isRunning(id) && repository.hasFullSummary(id)).takeIf { it } }
            val tab = ChatFlow.backToTab(host)
            val records = ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 2 } }
            assertEquals("小美", records.getItem(0).chatUserName)
            assertEquals(id, records.getItem(0).id)
            assertTrue(records.getItem(1).isExample)

            ChatFlow.freshChatDatabase(host)
            assertFalse(ChatAnalysisRepository(host.app).hasFullSummary(id))
            tab.openAnalysisResult(records.getItem(0))               // the row's tap (the first list of a tab lays out late here)
            val recovered = ChatFlow.waitFor(host) { host.current as? ChatAnalysisDetailActivity }
            ChatFlow.waitFor(host) { (host.view("scoreText") as TextView).text.takeIf { it.isNotBlank() } }
            assertEquals(score, (recovered.findViewById<TextView>(id(host, "scoreText"))).text.toString())
            assertTrue(ChatAnalysisRepository(host.app).hasFullSummary(id))

            // Swipe the row left, tap the uncovered delete strip, confirm. The tab's list refreshes on its return
            // (a network answer at any moment) and a refresh rebinds the rows, closing an open one: swipe again then.
            ChatFlow.backToTab(host)
            val rv = host.view("recentRecyclerView") as RecyclerView
            val confirm = ChatFlow.waitFor(host) {
                ChatFlow.dialog<ChatAnalysisRecordDeleteDialog>(host) ?: run {
                    if (tab.adapter.itemCount == 2) ChatFlow.swipeOpenDelete(host, rv, 0)
                    null
                }
            }
            ChatFlow.dialogClick(confirm, "confirmButton")
            ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 1 && it.getItem(0).isExample } }
            assertEquals(0, runBlocking { ChatAnalysisRepository(host.app).remoteRecords(1, 10) }.total)
        } finally { server.stop() }
    }

    private fun id(host: AppHost, name: String) = host.app.resources.getIdentifier(name, "id", host.app.packageName)
}
