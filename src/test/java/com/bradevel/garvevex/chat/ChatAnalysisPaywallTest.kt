package com.bradevel.garvevex.chat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.activity.ChatAnalysisLoadingActivity
import com.bradevel.garvevex.activity.ChatAnalysisRecordListActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.dialog.ChatAnalysisPaywallDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.vip.payYearPlanByWechat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The flow's questions, the paywall once the free analyses are spent, buying VIP, the retry, all records. */
@RunWith(RobolectricTestRunner::class)
class ChatAnalysisPaywallTest {

    /** An analysis of a new contact [other] run through the repository (the app's own calls), as an earlier use of the app. */
    private fun runAnalysis(repository: ChatAnalysisRepository, other: String) = runBlocking {
        val id = repository.createTextAnalysisTask(listOf("$other：周末去看电影吗？哈哈\n我：好呀\n$other：那说定了！")).data.chatAnalysisId
        repository.submitFlowAnswer(id, "choose_relationship", "2")
        repository.startAnalysis(id)
    }

    @Test
    fun questionsThenPaywallThenVipRetriesAndAllRecordsList() {
        val host = AppHost()
        val server = host.useBackend()
        try {
            val tab = ChatFlow.loggedInChatTab(host)
            val repository = ChatAnalysisRepository(host.app)
            runAnalysis(repository, "阿明")                      // the device's two free analyses are spent
            runAnalysis(repository, "阿杰")

            // Neither speaker is known as me: "which one is you?", then the other side is a known contact: confirm
            ChatFlow.pasteChat(host, "小美：周末有空吗？\n阿明：有呀，去哪玩\n小美：去看电影吧\n阿明：好呀，哈哈")
            val seen = mutableListOf<String>()
            val paywall = ChatFlow.answerUntil(host, seen) {
                (ShadowDialog.getLatestDialog() as? ChatAnalysisPaywallDialog)?.takeIf { it.isShowing }
            }
            assertEquals(listOf("哪一个是你?", "ConfirmName"), seen.map { it.replace('？', '?') })
            val loading = host.current as ChatAnalysisLoadingActivity
            assertFalse(UserManager.isVip())

            // Unlock → purchasing page, left without paying (back, its give-up offer closed): the paywall again
            fun unlock(dialog: ChatAnalysisPaywallDialog): PurchasingActivity {
                dialog.binding.unlockButton.performClick()
                host.settle()
                val page = ChatFlow.waitFor(host) {
                    (host.current as? PurchasingActivity)?.takeIf { (host.view("rlv_list") as RecyclerView).childCount > 0 }
                }
                return page
            }
            unlock(paywall)
            host.back()
            host.tap(host.top("btn_close"))
            val again = ChatFlow.waitFor(host) {
                (ShadowDialog.getLatestDialog() as? ChatAnalysisPaywallDialog)?.takeIf { it.isShowing && it !== paywall }
            }
            assertTrue(host.current === loading)

            // unlock again; WeChat pay; the order paid at the backend; the client's answer
            val purchasing = unlock(again)
            host.payYearPlanByWechat()
            val success = ChatFlow.waitFor(host) { (ShadowDialog.getLatestDialog() as? VipSuccessDialog)?.takeIf { it.isShowing } }
            assertTrue(UserManager.isVip())
            assertTrue(host.current === purchasing)
            success.findViewById<android.view.View>(host.app.resources.getIdentifier("tv_tip_ok", "id", host.app.packageName)).performClick()

            // back on the loading page as VIP: the same analysis is retried through to its result
            val detail = ChatFlow.waitFor(host) { host.current as? ChatAnalysisDetailActivity }
            ChatFlow.waitFor(host) { (host.view("scoreText") as TextView).text.takeIf { it.isNotBlank() } }
            assertEquals("阿明", (detail.findViewById<TextView>(host.app.resources.getIdentifier("titleText", "id", host.app.packageName))).text.toString())

            // More than ten analyses: the tab's "more" link opens all records
            repeat(9) { runAnalysis(repository, "朋友$it") }
            ChatFlow.backToTab(host)
            ChatFlow.waitFor(host) { host.view("tv_switch_more").takeIf { it.isShown } }
            assertEquals(10, tab.adapter.itemCount)                    // ten recent ones, no example below them
            host.click("tv_switch_more")
            val all = ChatFlow.waitFor(host) {
                (host.current as? ChatAnalysisRecordListActivity)?.let { (host.view("recyclerView") as RecyclerView).adapter?.takeIf { a -> a.itemCount == 12 } }
            }
            assertEquals(12, all.itemCount)
        } finally { server.stop() }
    }
}
