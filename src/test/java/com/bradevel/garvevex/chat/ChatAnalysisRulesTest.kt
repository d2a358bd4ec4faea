package com.bradevel.garvevex.chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisPaywallException
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummary
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisTimeLabel
import com.bradevel.garvevex.dialog.ChatAnalysisRecordDeleteDialog
import kotlinx.coroutines.runBlocking
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import java.text.SimpleDateFormat
import java.util.Locale

/** The rules the chat-analysis jobs rest on: stream repair, time labels, paywall bookkeeping, the example record. */
@RunWith(RobolectricTestRunner::class)
class ChatAnalysisRulesTest {

    /** An analysis created and answered (a new contact) through the repository, not yet run. */
    private fun prepare(repository: ChatAnalysisRepository, other: String): Long = runBlocking {
        val id = repository.createTextAnalysisTask(listOf("$other：周末去看电影吗？哈哈\n我：好呀\n$other：那说定了！")).data.chatAnalysisId
        repository.submitFlowAnswer(id, "choose_relationship", "2")
        id
    }

    private fun runAnalysis(repository: ChatAnalysisRepository, other: String): Long =
        prepare(repository, other).also { runBlocking { repository.startAnalysis(it) } }

    /**
     * Stream repair and paywall bookkeeping: the summary arrives in 24-character pieces and the partial (truncated)
     * JSON is repaired into growing summaries; the free runs are counted down and then a run is refused (10002).
     */
    @Test
    fun streamedSummaryIsRepairedAndFreeRunsCountDown() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            ChatFlow.loggedInChatTab(host)
            val repository = ChatAnalysisRepository(host.app)
            val id = runAnalysis(repository, "小美")
            val progress = mutableListOf<ChatAnalysisSummary>()
            val final = runBlocking { repository.streamSummary(id) { progress += it } }
            assertTrue("partials: ${progress.size}", progress.size >= 3)
            assertTrue(progress.first().nextSteps.size < final.nextSteps.size || progress.first().findings.size < final.findings.size)
            assertEquals(final.attitudeScore, progress.last().attitudeScore)
            assertEquals(2, final.nextSteps.size)
            assertTrue(repository.hasFullSummary(id))

            // paywall bookkeeping: two free runs per device, counted down, then the run is refused for VIP
            assertEquals(1, runBlocking { repository.getChatAnalysisRemainTimes() })
            runAnalysis(repository, "阿杰")
            assertEquals(0, runBlocking { repository.getChatAnalysisRemainTimes() })
            val refused = prepare(repository, "阿强")
            val e = runCatching { runBlocking { repository.startAnalysis(refused) } }.exceptionOrNull()
            assertTrue("$e", e is ChatAnalysisPaywallException)
            assertEquals(ChatAnalysisPaywallException.CODE2, (e as ChatAnalysisPaywallException).code)
        } finally { server.stop() }
    }

    /** Time labels of records and messages: today, yesterday, this week, this year, earlier; the accepted formats. */
    @Test
    fun timeLabels() {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val now = f.parse("2026-06-10 12:00")!!.time                         // a Wednesday
        fun at(s: String) = f.parse(s)!!.time
        assertEquals("09:05", ChatAnalysisTimeLabel.formatRecordDate(at("2026-06-10 09:05"), now))
        assertEquals("昨天", ChatAnalysisTimeLabel.formatRecordDate(at("2026-06-09 23:59"), now))
        assertEquals("周日", ChatAnalysisTimeLabel.formatRecordDate(at("2026-06-07 09:05"), now))
        assertEquals("3月1日", ChatAnalysisTimeLabel.formatRecordDate(at("2026-03-01 09:05"), now))
        assertEquals("2025年12月30日", ChatAnalysisTimeLabel.formatRecordDate(at("2025-12-30 09:05"), now))
        assertEquals("09:05", ChatAnalysisTimeLabel.format(at("2026-06-10 09:05"), now))
        assertEquals("昨天 09:05", ChatAnalysisTimeLabel.format(at("2026-06-09 09:05"), now))
        assertEquals("星期日 09:05", ChatAnalysisTimeLabel.format(at("2026-06-07 09:05"), now))
        assertEquals("2026年3月1日 09:05", ChatAnalysisTimeLabel.format(at("2026-03-01 09:05"), now))
        assertEquals(at("2026-06-10 09:05") + 30_000, ChatAnalysisTimeLabel.parse("2026-06-10 09:05:30"))
        assertEquals(at("2026-06-10 09:05"), ChatAnalysisTimeLabel.parse("2026年6月10日 09:05"))
        assertEquals(at("2026-06-10 09:05"), ChatAnalysisTimeLabel.parse("2026/6/10 09:05"))
        assertNull(ChatAnalysisTimeLabel.parse("周三 09:05"))
    }

    /**
     * The example record, logged out: it opens locally as a result without the contact's settings or issue report;
     * deleted (swipe + confirm) it stays gone for this owner and the empty view shows.
     */
    @Test
    fun exampleRecordOpensLocallyAndStaysDeleted() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            ChatFlow.toMain(host)
            val tab = ChatFlow.chatTab(host)
            tab.openAnalysisResult(ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 1 } }.getItem(0)) // the row's tap
            val detail = ChatFlow.waitFor(host) { host.current as? ChatAnalysisDetailActivity }
            ChatFlow.waitFor(host) { (host.view("scoreText") as TextView).text.takeIf { it.isNotBlank() } }
            assertFalse(host.view("moreButton").isShown)
            assertFalse(host.view("reportIssueButton").isShown)
            assertTrue(detail.window.decorView.isShown)
            ChatFlow.backToTab(host)

            ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 1 } }
            val rv = host.view("recentRecyclerView") as RecyclerView
            ChatFlow.swipeOpenDelete(host, rv, 0)
            ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisRecordDeleteDialog>(host) }, "confirmButton")
            ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 0 } }
            assertTrue(host.view("emptyView").isShown)
            assertTrue(ChatAnalysisRepository(host.app).isExampleDeleted())
            ChatFlow.chatTab(host)
            assertEquals(0, tab.adapter.itemCount)
        } finally {
            // the owner's flag outlives this test in the JVM (the next backend numbers its visitor alike)
            MMKVUtil.setChatAnalysisExampleDeleted(UserManager.getCurrentUser()?.userInfo?.id?.toString() ?: "guest", false)
            server.stop()
        }
    }
}
