package com.bradevel.garvevex.chat

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.activity.ChatAnalysisDetailActivity
import com.bradevel.garvevex.activity.RelationSelectActivity
import com.bradevel.garvevex.activity.RoleSelectActivity
import com.bradevel.garvevex.data.chatanalysis.ChatAnalysisDatabase
import com.bradevel.garvevex.dialog.ChatAnalysisConfirmNameDialog
import com.bradevel.garvevex.dialog.ChatAnalysisTrialConfirmDialog
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.fragment.home.ChatAnalysisFragment
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager

/** Test helper of the chat-analysis jobs: launcher → main screen → chat-analysis tab, phone login through the tab's gate. */
object ChatFlow {
    /** Launcher → privacy → splash (guest login at the backend stand-in) → main screen, front activities above it closed. */
    fun toMain(host: AppHost): MainActivity {
        freshChatDatabase(host)
        MMKVUtil.setChatAnalysisExampleDeleted("guest", false) // a guest's deleted example outlives a test here
        UserManager.login(null)
        MMKVUtil.setGuid(false) // the first-run guide counts as done
        MMKVUtil.setHomeVipDiscountShowTime() // today's discount pop-up counts as shown
        host.launch()
        if (host.current is PrivacyAgreementActivity) host.click("btn_ok")
        waitFor(host) { host.current as? MainActivity ?: host.current.takeIf { UserManager.currentUser != null && it !is MainActivity }?.let { it.finish(); null } }
        return host.current as MainActivity
    }

    /** Main screen → chat-analysis tab (tab 1). */
    fun chatTab(host: AppHost): ChatAnalysisFragment {
        val main = host.current as MainActivity
        main.changeTabPosition(MainActivity.TAB_CHAT_ANALYSIS)
        host.settle(300)
        return main.getFragment(MainActivity.TAB_CHAT_ANALYSIS) as ChatAnalysisFragment
    }

    /** Full start: main screen, chat tab, formal login through the tab's login gate (paste card), back on the tab. */
    fun loggedInChatTab(host: AppHost): ChatAnalysisFragment {
        toMain(host)
        chatTab(host)
        host.click("ll_paste_messages")
        host.loginBySms()
        waitFor(host) { host.current as? MainActivity }
        return chatTab(host)
    }

    inline fun <reified T : DialogFragment> dialog(host: AppHost): T? =
        (host.current as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            fm.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }
        }

    fun dialogClick(d: DialogFragment, name: String) {
        val id = d.resources.getIdentifier(name, "id", d.requireContext().packageName)
        d.dialog!!.window!!.decorView.findViewById<android.view.View>(id).performClick()
    }

    fun dialogText(d: DialogFragment): String = texts(d.dialog!!.window!!.decorView)

    fun texts(root: android.view.View): String {
        val out = StringBuilder()
        fun walk(v: android.view.View) {
            if (v is TextView) out.append(v.text).append('\n')
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out.toString()
    }

    /**
     * A fresh install for the chat-analysis data: the app keeps its database helper in a static that outlives a test
     * in this JVM (and each test's backend numbers its records from 1 again), so the next access opens a new one.
     */
    fun freshChatDatabase(host: AppHost) {
        val field = ChatAnalysisDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as? ChatAnalysisDatabase)?.close()
        field.set(null, null)
        host.app.deleteDatabase("chat_analysis.db")
    }

    /**
     * Answers the analysis flow's questions (first option each; the confirm-name dialog with [confirmName]) until
     * [done] gives a value; [seen] collects the questions met (RoleSelect titles, "RelationSelect", "ConfirmName").
     */
    fun <T> answerUntil(host: AppHost, seen: MutableList<String>, confirmName: Boolean = true, timeoutMs: Long = 40000, done: () -> T?): T =
        waitFor(host, timeoutMs) {
            done()?.let { return@waitFor it }
            val confirm = (host.current as? FragmentActivity)?.let { dialog<ChatAnalysisConfirmNameDialog>(host) }
            if (confirm != null) {                               // over the main screen or a question page
                seen += "ConfirmName"
                dialogClick(confirm, if (confirmName) "confirmButton" else "cancelButton")
                return@waitFor null
            }
            when (val cur = host.current) {
                is RoleSelectActivity -> {
                    val title = (host.view("actionTitleText") as TextView).text.toString()
                    if (seen.lastOrNull() != title) seen += title
                    pickFirst(host, "optionsRecyclerView")
                }
                is RelationSelectActivity -> {
                    if (seen.lastOrNull() != "RelationSelect") seen += "RelationSelect"
                    pickFirst(host, "relationRecyclerView")
                }
            }
            null
        }

    /** [answerUntil] the result screen, and until it shows its score. */
    fun answerUntilDetail(host: AppHost, seen: MutableList<String> = mutableListOf(), confirmName: Boolean = true): ChatAnalysisDetailActivity {
        val detail = answerUntil(host, seen, confirmName) { host.current as? ChatAnalysisDetailActivity }
        waitFor(host, 20000) { (host.view("scoreText") as TextView).text.takeIf { it.isNotBlank() } }
        return detail
    }

    /** On the chat tab: copy [chat], tap the paste card, start the free trial when it is offered. */
    fun pasteChat(host: AppHost, chat: String) {
        host.clip(chat)
        host.click("ll_paste_messages")
        waitFor(host) {
            dialog<ChatAnalysisTrialConfirmDialog>(host)?.let { dialogClick(it, "startAnalysisButton"); true }
                ?: (host.current !is MainActivity).takeIf { it }
        }
    }

    /** Back from the result screen to the main screen, on the chat tab. */
    fun backToTab(host: AppHost): ChatAnalysisFragment {
        waitFor(host) { if (host.current is MainActivity) true else { (host.current as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed(); null } }
        return chatTab(host)
    }

    fun pickFirst(host: AppHost, list: String) {
        val rv = host.view(list) as RecyclerView
        if (rv.childCount == 0) return
        val page = host.current
        rv.getChildAt(0).performClick()
        host.settle()
        if (host.current === page && host.view("confirmButton").isEnabled) host.click("confirmButton")
    }

    /** Swipes the list row at [position] left until its delete strip shows, then taps the strip. */
    fun swipeOpenDelete(host: AppHost, rv: RecyclerView, position: Int) {
        if (rv.childCount <= position) { // the host's small window can leave the list unmeasured: lay it out as a phone would
            rv.measure(android.view.View.MeasureSpec.makeMeasureSpec(rv.width.coerceAtLeast(300), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.left + rv.measuredWidth, rv.top + rv.measuredHeight)
        }
        val row = rv.getChildAt(position)
        val y = row.top + 20f
        fun touch(action: Int, x: Float) {
            val t = android.os.SystemClock.uptimeMillis()
            rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0))
        }
        touch(android.view.MotionEvent.ACTION_DOWN, row.right - 20f)
        for (dx in listOf(20f, 60f, 120f, 200f)) touch(android.view.MotionEvent.ACTION_MOVE, row.right - 20f - dx)
        touch(android.view.MotionEvent.ACTION_UP, row.right - 220f)
        host.settle(500)
        touch(android.view.MotionEvent.ACTION_DOWN, row.right - 5f)
        touch(android.view.MotionEvent.ACTION_UP, row.right - 5f)
    }

    /**
     * Settles in steps of 100 ms, finished pages handing their results down, until [probe] gives a value (network
     * calls run on real threads).
     */
    fun <T> waitFor(host: AppHost, timeoutMs: Long = 40000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            host.settleHandingResults(100)
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) error("timed out on ${host.current.javaClass.simpleName}:\n${host.dump()}")
            Thread.sleep(30)
        }
    }
}
