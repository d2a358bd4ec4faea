package com.bradevel.garvevex.misc

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.account.buyVipFromMine
import com.bradevel.garvevex.activity.MessageCenterActivity
import com.bradevel.garvevex.activity.MessageDetailActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /**
     * Mine (logged in by phone, the year plan bought and marked paid) -> message box -> its charge notice is unread
     * -> open it -> detail with the plan, term, amount and charge date; back, it counts as read.
     */
    @Test
    fun openingAMessageShowsItAndMarksItRead() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900005701")
        host.buyVipFromMine()
        host.click("iv_message_box")
        val center = MiscFlow.waitFor(host) { host.current as? MessageCenterActivity }
        val list = host.view("rlv_list") as RecyclerView
        fun records() = (list.adapter as com.bradevel.garvevex.adapter.MessageRecordAdapter).data  // each page load sets a new list
        MiscFlow.waitFor(host) { true.takeIf { records().isNotEmpty() && host.view("tv_unread_count").isShown } }
        assertEquals("1 未读", (host.view("tv_unread_count") as TextView).text.toString())

        val first = MiscFlow.waitFor(host) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals(android.view.View.VISIBLE, first.findViewById<android.view.View>(com.bradevel.garvevex.R.id.v_unread_dot).visibility)  // the unread row carries its dot
        first.performClick()
        val detail = MiscFlow.waitFor(host) { host.current as? MessageDetailActivity }
        fun text(name: String) = (host.view(name) as TextView).text.toString()
        assertEquals(listOf("会员扣费通知", "年卡", "365天", "¥128", java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())),
            listOf("tv_title", "tv_package_name", "tv_duration", "tv_price", "tv_date").map(::text))

        detail.finish()
        host.settle()
        assertTrue(host.current === center)
        MiscFlow.waitFor(host) { true.takeIf { !host.view("tv_unread_count").isShown } }
        // once the server took the read mark the row counts as read, and drawn anew it has no dot
        MiscFlow.waitFor(host) { true.takeIf { !records()[0].isMessageUnread() } }
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals(android.view.View.GONE, row.findViewById<android.view.View>(com.bradevel.garvevex.R.id.v_unread_dot).visibility)
    }
}
