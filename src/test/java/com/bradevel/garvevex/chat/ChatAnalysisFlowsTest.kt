/*
 * Drives chat-analysis screens end to end through AppHost, each test against a backend that
 * withBackend starts and stops. A test reaches the chat tab with ChatFlow.loggedInChatTab or
 * toMain, feeds in a chat (an album screenshot or pasted text), and moves through dialogs with
 * ChatFlow.waitFor polling. It then lands on ChatAnalysisDetailActivity and checks its texts,
 * dialogs, clipboard, toasts and the tab's record adapter. id turns view names into resource ids
 * at run time. host.tap returning "touched" is the test's check that a view really took the tap.
 */
package com.bradevel.garvevex.chat

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.view.ViewGroup
import com.bradevel.garvevex.activity.ChatAnalysisContactHistoryActivity
import com.bradevel.garvevex.activity.ChatAnalysisProfileActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.dialog.ChatAnalysisDeleteDialog
import com.bradevel.garvevex.dialog.ChatAnalysisGenderDialog
import com.bradevel.garvevex.dialog.ChatAnalysisProfileEditDialog
import com.bradevel.garvevex.dialog.ChatAnalysisMessageOwnerDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReportIssueDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReverseRoleDialog
import com.bradevel.garvevex.dialog.ChatAnalysisSettingsDialog
import com.bradevel.garvevex.dialog.ChatAnalysisTrialConfirmDialog
import com.bradevel.garvevex.dialog.ShareChatDialog
import org.robolectric.shadows.ShadowToast
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bradevel.garvevex.dialog.ChatAnalysisRecordDeleteDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.activity.ChatAnalysisLoadingActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.activity.ChatAnalysisRecordListActivity
import kotlinx.coroutines.runBlocking
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisRepository
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisSummary
import com.bradevel.garvevex.data.chatanalysis.SummaryNextStep
import com.bradevel.garvevex.dialog.ChatAnalysisEntryDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPaywallDialog
import com.bradevel.garvevex.dialog.ChatAnalysisPhotoDialog
import com.bradevel.garvevex.dialog.ChatAnalysisReimportDialog
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.vip.latestToast
import com.bradevel.garvevex.vip.wechatAnswersPay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** Chat-analysis jobs: each test has a backend of its own (2 free analyses per device). */
@RunWith(RobolectricTestRunner::class)
class ChatAnalysisFlowsTest {

    /**
     * Gives every test a fresh server, so no test sees analyses run by another.
     */
    private fun withBackend(body: (AppHost) -> Unit) {
        val host = AppHost()
        val server = host.useBackend()
        // The finally block stops the server even when the body's assertions fail.
        try { body(host) } finally { server.stop() }
    }

    /** Pick a chat screenshot in the album, it is uploaded to the object store and analysed through to the result. */
    @Test
    fun screenshotIsUploadedAndAnalysed() = withBackend { host ->
        ChatFlow.loggedInChatTab(host)
        FakeMediaStore.photos.clear()
        // Three bubbles are drawn from three flags; the assertion below expects two for the other
        // side and one for me, matching the two true and one false.
        FakeMediaStore.photos += FakeMediaStore.chatScreenshot(host.app.cacheDir, listOf(true, false, true))
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.photos.forEachIndexed { i, f ->
            shadowOf(host.app.contentResolver).registerInputStreamSupplier(android.net.Uri.parse("content://media/external/images/media/${i + 1}")) { f.inputStream() }
        }
        // Granted up front so the upload does not stop at a permission request.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        host.click("lluploadButton")
        // Waits until the picker has bound at least one row; clicking child 0 any earlier would
        // find no view.
        val picker = ChatFlow.waitFor(host) {
            ChatFlow.dialog<ChatAnalysisPhotoDialog>(host)?.takeIf { d -> d.requireView().findViewById<RecyclerView>(id(host, "photoRecyclerView")).childCount > 0 }
        }
        picker.requireView().findViewById<RecyclerView>(id(host, "photoRecyclerView")).getChildAt(0).performClick()
        ChatFlow.dialogClick(picker, "confirmButton")
        // Answers the flow's questions until the result screen opens and returns it.
        val detail = ChatFlow.answerUntilDetail(host)
        // the store's bubbles: two on the left (the other side), one on the right (me)
        assertEquals("我 1 · 对方 2", (detail.findViewById<TextView>(id(host, "messageCountUText"))).text.toString())
    }

    /**
     * The list on the current screen; here it is the contact history's records.
     */
    private fun list(host: AppHost) = host.view("recyclerView") as RecyclerView

    /** A chat where only my side speaks is refused (3004); the re-import prompt leads back to the import choice. */
    @Test
    fun onlyMySideAsksToReimport() = withBackend { host ->
        ChatFlow.loggedInChatTab(host)
        // Both lines carry the same speaker label, so the chat has no other side.
        ChatFlow.pasteChat(host, "我：在吗\n我：睡了吗？")
        val prompt = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisReimportDialog>(host) }
        // The dialog's own text is the failure message, so a wrong prompt shows what appeared.
        assertTrue(ChatFlow.dialogText(prompt), ChatFlow.dialogText(prompt).contains("对方"))
        ChatFlow.dialogClick(prompt, "reimportButton")
        val entry = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisEntryDialog>(host) }
        assertTrue(entry.isAdded)
    }
    /**
     * On the result screen of a second contact: findings and replies (copy), continue offers the import
     * choice, report an issue restarts with the background; the messages reassigned to the first contact, and the
     * reverse-role sheet; the contact's profile, history and deletion. (The long image: ChatAnalysisShareTest.)
     */
    @Test
    fun resultScreenActions() = withBackend { host ->
        ChatFlow.loggedInChatTab(host)
        // A first contact, 小美, is analysed first, so the owner dialog later has two contacts to
        // choose from.
        ChatFlow.pasteChat(host, "小美：今天加班到好晚，好累啊\n我：辛苦了，早点休息吧")
        ChatFlow.answerUntilDetail(host)
        ChatFlow.backToTab(host)
        ChatFlow.pasteChat(host, "阿强：周末打球吗？\n我：好呀，几点\n阿强：下午三点，哈哈")
        // A var, because reporting an issue opens a new result screen that replaces this one.
        var detail: ChatAnalysisDetailActivity = ChatFlow.answerUntilDetail(host)
        // host.view looks up the current screen, so this helper follows every screen change below.
        fun text(name: String) = (host.view(name) as TextView).text.toString()
        assertEquals("阿强", text("titleText"))

        // Findings and replies
        val reply = ChatFlow.waitFor(host, 20000) { text("recommendedReplyText").takeIf { it.isNotBlank() } }
        ChatFlow.waitFor(host) { (host.view("findingsContainer") as ViewGroup).childCount.takeIf { it > 0 } }
        host.drag(host.view("summarySheet"), listOf(0.5f to 0.05f, 0.5f to -0.9f))   // the summary sheet pulled up
        assertEquals("touched", host.tap(host.top("copyReplyButton")))   // a finger's tap: shown, sized, enabled
        // The copied clip's first item must be exactly the reply on screen.
        assertEquals(reply, (host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString())
        host.click("continueAnalysisButton")
        // The import choice is closed again so the report starts from the same result screen.
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisEntryDialog>(host) }, "closeButton")
        host.click("reportIssueButton")
        val report = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisReportIssueDialog>(host) }
        report.requireView().findViewById<TextView>(id(host, "backgroundInput")).text = "我们是大学同学"
        ChatFlow.dialogClick(report, "saveButton")
        // Only a different detail instance counts, and only once it shows the new background;
        // waits up to 30000 ms.
        detail = ChatFlow.waitFor(host, 30000) { (host.current as? ChatAnalysisDetailActivity)?.takeIf { it !== detail && text("tv_current_background") == "我们是大学同学" } }
        // A non-blank score marks the re-run as finished.
        ChatFlow.waitFor(host, 20000) { text("scoreText").takeIf { it.isNotBlank() } }

        // Messages reassigned / reverse-role sheet
        host.click("moreButton")
        // Each settings item is reached through a fresh moreButton click.
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisSettingsDialog>(host) }, "messageOwnerSettings")
        val owner = ChatFlow.waitFor(host) {
            // Waits until both contacts are bound as rows, 小美 and the current 阿强.
            ChatFlow.dialog<ChatAnalysisMessageOwnerDialog>(host)?.takeIf { it.requireView().findViewById<RecyclerView>(id(host, "chatUserList")).childCount == 2 }
        }
        val users = owner.requireView().findViewById<RecyclerView>(id(host, "chatUserList"))
        // The row is found by its text rather than by its position.
        val xiaomei = (0 until users.childCount).map { users.getChildAt(it) }.first { ChatFlow.texts(it).contains("小美") }
        (xiaomei.findViewById<View>(id(host, "cardRoot")) ?: xiaomei).performClick()
        ChatFlow.dialogClick(owner, "confirmButton")
        // The title switches to 小美 once the messages belong to her.
        ChatFlow.waitFor(host) { text("titleText").takeIf { it == "小美" } }
        host.click("moreButton")
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisSettingsDialog>(host) }, "reverseRoleSettings")
        val reverse = ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisReverseRoleDialog>(host) }
        // The reverse-role sheet must show my own line from the second chat.
        assertTrue(ChatFlow.dialogText(reverse), ChatFlow.dialogText(reverse).contains("好呀，几点"))
        ChatFlow.dialogClick(reverse, "backButton")

        // Contact's profile, history, deletion
        host.click("moreButton")
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisSettingsDialog>(host) }, "profileSettings")
        // The profile belongs to the contact the messages were moved to.
        ChatFlow.waitFor(host) { (host.current as? ChatAnalysisProfileActivity)?.takeIf { text("nameText") == "小美" } }
        assertEquals("touched", host.tap(host.top("remarkRow")))            // the remark: its row opens its editor
        // The latest dialog is the remark editor the row's tap just opened.
        val remark = ShadowDialog.getLatestDialog() as ChatAnalysisProfileEditDialog
        remark.findViewById<TextView>(id(host, "inputText")).text = "小美同学"
        remark.findViewById<View>(id(host, "addButton")).performClick()
        // Waits for the toast and for both the remark row and the header name to show the new
        // remark.
        ChatFlow.waitFor(host) { latestToast()?.takeIf { it == "已更新" && text("remarkValue") == "小美同学" && text("nameText") == "小美同学" } }
        // Clears toasts so the check at the gender edit cannot match this earlier "已更新".
        ShadowToast.reset()
        assertEquals("touched", host.tap(host.top("importRow")))
        // The history opens with two records for this contact.
        ChatFlow.waitFor(host) { (host.current as? ChatAnalysisContactHistoryActivity)?.takeIf { list(host).adapter!!.itemCount == 2 } }
        // Finishing the history returns to the profile underneath.
        host.current.finish()
        ChatFlow.waitFor(host) { host.current as? ChatAnalysisProfileActivity }
        assertEquals("touched", host.tap(host.top("genderRow")))    // an edit saved first: the delete still closes the result
        (ShadowDialog.getLatestDialog() as ChatAnalysisGenderDialog).findViewById<View>(id(host, "girlCard")).performClick()
        // After the reset, an "已更新" can only come from the gender save.
        ChatFlow.waitFor(host) { latestToast()?.takeIf { it == "已更新" } }
        assertEquals("touched", host.tap(host.top("deleteRow")))
        // Confirming the delete closes the profile and the result and returns to MainActivity.
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisDeleteDialog>(host) }, "confirmButton")
        val tab = ChatFlow.waitFor(host) { (host.current as? MainActivity)?.let { ChatFlow.chatTab(host) } }
        // Both analyses now belong to 小美, so deleting her leaves only the example row.
        val left = ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 1 && it.getItem(0).isExample } }
        assertEquals(1, left.itemCount)
    }

    /** The contact deleted from a continued result: no result of it stays, the person is back on the tab. */
    @Test
    fun contactDeletedFromContinuedResult() = withBackend { host ->
        ChatFlow.loggedInChatTab(host)
        ChatFlow.pasteChat(host, "小美：今天加班到好晚，好累啊\n我：辛苦了，早点休息吧")
        val first = ChatFlow.answerUntilDetail(host)
        // Continue opens the import choice; the clipboard is filled before the paste card is
        // chosen, so the paste reads it.
        host.click("continueAnalysisButton")
        host.clip("小美：明天还要早起\n我：那快睡吧")
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisEntryDialog>(host) }, "pasteCard")
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisTrialConfirmDialog>(host) }, "startAnalysisButton")
        // The answers are not needed, so a throwaway list is passed; waits for a result screen
        // other than the first.
        ChatFlow.answerUntil(host, mutableListOf()) { (host.current as? ChatAnalysisDetailActivity)?.takeIf { it !== first } }
        host.click("moreButton")
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisSettingsDialog>(host) }, "profileSettings")
        ChatFlow.waitFor(host) { host.current as? ChatAnalysisProfileActivity }
        assertEquals("touched", host.tap(host.top("deleteRow")))
        ChatFlow.dialogClick(ChatFlow.waitFor(host) { ChatFlow.dialog<ChatAnalysisDeleteDialog>(host) }, "confirmButton")
        ChatFlow.waitFor(host) { latestToast()?.takeIf { it == "已删除" } }
        // The type argument is given because the lambda returns a nullable cast; waits up to 3000
        // ms.
        ChatFlow.waitFor<MainActivity>(host, 3000) { host.current as? MainActivity }
    }

    /** The plans' content keeps one height, the tallest plan's, so a later plan's three-line reply shows whole. */
    @Test
    fun everyPlanShowsItsWholeReply() = withBackend { host ->
        ChatFlow.toMain(host)
        val tab = ChatFlow.chatTab(host)
        // The tab's only row is the example chat, opened directly through openAnalysisResult.
        tab.openAnalysisResult(ChatFlow.waitFor(host) { tab.adapter.takeIf { it.itemCount == 1 } }.getItem(0))   // the example chat
        // Waits until the reply view has been laid out with a real height.
        val detail = ChatFlow.waitFor(host) { (host.current as? ChatAnalysisDetailActivity)?.takeIf { host.view("recommendedReplyText").height > 0 } }
        // The plans differ only in id, labels and reply; the step list stays empty.
        fun plan(n: Int, reply: String) = SummaryNextStep("d$n", "方案0$n", "标题$n", "说明$n", "做法$n", reply, emptyList())
        // Plan 1 has a one-line reply and plan 2 a three-line one, so the content height must come
        // from plan 2.
        detail.applyLiveSummary(ChatAnalysisSummary(analysisId = 0, nextSteps = listOf(plan(1, "好"), plan(2, "第一行\n第二行\n第三行"))))
        // Lets 300 ms of layout pass before anything is measured.
        host.settle(300)
        host.drag(host.view("summarySheet"), listOf(0.5f to 0.05f, 0.5f to -0.9f))   // the summary sheet pulled up
        val content = host.view("ll_recommend_content")
        // Height measured while plan 1 is shown, before switching plans.
        val height = content.height
        assertEquals("touched", host.tap(host.byText("方案02")))
        val reply = host.view("recommendedReplyText") as TextView
        assertEquals(3, reply.lineCount)
        // The view is at least as tall as its text layout, so no line is clipped.
        assertTrue("${reply.height} < ${reply.layout.height}", reply.height >= reply.layout.height)   // not cut
        assertEquals(height, content.height)                                                            // no jump
    }

    /**
     * getIdentifier returns 0 when no id has that name.
     */
    private fun id(host: AppHost, name: String) = host.app.resources.getIdentifier(name, "id", host.app.packageName)
}
