package com.bradevel.garvevex.setup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.CustomHobbyActivity
import com.bradevel.garvevex.activity.CustomRoleHomeActivity
import com.bradevel.garvevex.activity.RolePreviewActivity
import com.bradevel.garvevex.fragment.chatrole.ChatRoleHobbyFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleKeywordFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNameFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNicknameFragment
import com.bradevel.garvevex.fragment.guide.GuideJobFragment
import com.bradevel.garvevex.account.buyVipFromMine
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/**
 * Create a custom role (with a custom hobby on the way), preview and edit it, generate it (VIP) and
 * add it to the keyboard, the custom role history.
 */
@RunWith(RobolectricTestRunner::class)
class CustomRoleTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private fun text(host: AppHost, id: String) = (host.view(id) as TextView).text.toString()

    @Test
    fun createWithCustomHobby() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server) // the guide gives the user (and the new role) a birthday
        // a guest is asked to log in first, then the editor opens
        val id = CustomRoleFlow.create(host, name = "小星", nickname = "宝", job = "设计师", customHobby = "观星", phone = "13800009993")
        assertTrue(com.bradevel.garvevex.utils.UserManager.isFormal())
        assertTrue(id > 0)
        assertEquals("小星", text(host, "tv_role_name"))
        assertEquals("宝", text(host, "tv_nickname"))
        assertEquals("设计师", text(host, "tv_job"))
        val role = CustomRoleFlow.role(host)!!
        assertTrue("${text(host, "tv_hobby")} ${role.hobbyIds} ${role.hobbies}", text(host, "tv_hobby").split(",").contains("观星"))
        // a draft: editable, to be generated
        assertEquals(View.VISIBLE, host.view("iv_refresh").visibility)
        assertEquals(View.VISIBLE, host.view("btn_generate").visibility)
        assertFalse(text(host, "btn_generate") == host.app.getString(R.string.add_to_keyboard))
    }

    @Test
    fun leaveTheEditorAtOnce() {
        val host = AppHost()
        val backend = BackendServer.start() // its own: this login would leave the class's phone guest changed for the others
        SetupFlow.toMainGuided(host, backend)
        host.click("layout_sort")
        assertTrue(SetupFlow.until(host) { host.current is CustomRoleHomeActivity })
        host.click("btn_start")
        SetupFlow.loginIfAsked(host, "13800009994")
        assertTrue(SetupFlow.until(host) { host.current is AddChatRoleActivity })
        // Back before the first page asks for the soft keyboard (300 ms after it shows): the page's request then
        // finds it gone, and the app goes on
        host.back(); host.settle(500)
        assertTrue("${host.current}", host.current is CustomRoleHomeActivity)
        backend.stop()
    }

    @Test
    fun previewEditRefreshAndRemoveKeyword() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server) // the guide gives the user (and the new role) a birthday
        CustomRoleFlow.create(host, name = "阿月", nickname = "亲爱的", job = "老师", phone = "13800009994")
        val preview = host.current as RolePreviewActivity
        // edit the job: the editor opens on the job page, saves, and hands the role back
        host.click("layout_job")
        assertTrue(SetupFlow.until(host) { host.current is AddChatRoleActivity })
        host.settle(400)
        val job = SetupFlow.page<GuideJobFragment>(host).requireView()
        job.findViewById<TextView>(R.id.et_job).text = "医生"; host.settle(400)
        job.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(SetupFlow.until(host, results = true) { host.current === preview })
        assertTrue(SetupFlow.until(host) { text(host, "tv_job") == "医生" })
        // a new avatar from the backend
        val rv = host.view("rlv_keyword") as RecyclerView
        assertTrue("${CustomRoleFlow.role(host)?.keywordIds}", SetupFlow.until(host) { (rv.adapter?.itemCount ?: 0) > 0 })
        val keywords = rv.adapter!!.itemCount
        val before = CustomRoleFlow.role(host)!!.avatar
        host.click("iv_refresh")
        assertTrue(SetupFlow.until(host) { CustomRoleFlow.role(host)!!.avatar.let { !it.isNullOrEmpty() && it != before } })
        // a keyword's cross removes it, once the backend saved the role without it
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_label).performClick()
        assertTrue(SetupFlow.until(host) { rv.adapter!!.itemCount == keywords - 1 })
    }

    private fun loginOnMine(host: AppHost, phone: String) {
        host.click("mineIv"); host.settle(300)
        host.loginBySms(phone)
        assertTrue(SetupFlow.until(host) { host.current is com.bradevel.garvevex.activity.MineActivity })
    }

    private fun toMainFromMine(host: AppHost) {
        host.current.finish()
        assertTrue(SetupFlow.until(host) { host.current is com.bradevel.garvevex.activity.MainActivity })
    }

    @Test
    fun historyListsRolesAndOpensThem() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server) // the guide gives the user (and the new role) a birthday
        loginOnMine(host, "13800009992")
        toMainFromMine(host)
        CustomRoleFlow.create(host, name = "先建", nickname = "你", job = "学生")
        host.current.onBackPressed(); host.settle(100)
        CustomRoleFlow.create(host, name = "后建", nickname = "你", job = "律师")
        host.current.onBackPressed()
        assertTrue(SetupFlow.until(host, results = true) { host.current is CustomRoleHomeActivity })
        host.click("btn_history")
        assertTrue(SetupFlow.until(host) { host.current is com.bradevel.garvevex.activity.CustomRoleHistoryActivity })
        val rv = host.view("rlv_history") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val rows = (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<com.bradevel.garvevex.model.entity.CustomRoleBean, *>).data
        // newest first, both drafts; then the guide's role on the keyboard, which came with the login
        assertTrue(SetupFlow.until(host) { rows.size == 3 })
        assertFalse(host.view("layout_empty").isShown)             // the empty view stays away from a list with rows
        assertEquals(listOf("后建", "先建"), rows.take(2).map { it.name })
        assertEquals(listOf(0, 0, 2), rows.map { it.status })
        // a draft's state does nothing (only a generated role is added from here)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_state).performClick(); host.settle(300)
        assertEquals(0, rows[0].status)
        // a row opens the role's preview, which hands it back on return
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(SetupFlow.until(host) { host.current is RolePreviewActivity && CustomRoleFlow.role(host) != null })
        assertEquals("先建", text(host, "tv_role_name"))
        host.current.onBackPressed()
        assertTrue(SetupFlow.until(host, results = true) { host.current is com.bradevel.garvevex.activity.CustomRoleHistoryActivity })
        assertEquals("先建", rows[1].name)
    }
}
