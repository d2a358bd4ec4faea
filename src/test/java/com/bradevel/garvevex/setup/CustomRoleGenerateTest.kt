package com.bradevel.garvevex.setup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.account.openedActivities
import com.bradevel.garvevex.vip.payYearPlanByWechat
import com.bradevel.garvevex.account.withPausedFrames
import com.bradevel.garvevex.activity.ChatRoleGeneratingActivity
import com.bradevel.garvevex.activity.CustomRoleHistoryActivity
import com.bradevel.garvevex.activity.CustomRoleHomeActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.activity.RolePreviewActivity
import com.bradevel.garvevex.dialog.CustomRoleSuccessDialog
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** Generate a custom role (VIP gate on the way), then add it to the keyboard from the custom role history. */
@RunWith(RobolectricTestRunner::class)
class CustomRoleGenerateTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private fun text(host: AppHost, id: String) = (host.view(id) as TextView).text.toString()

    private fun successDialog() = ShadowDialog.getShownDialogs().filterIsInstance<CustomRoleSuccessDialog>().lastOrNull { it.isShowing }

    /** Year plan by WeChat, then the success dialog's OK. */
    private fun buyVip(host: AppHost) {
        host.payYearPlanByWechat()
        fun done() = ShadowDialog.getShownDialogs().filterIsInstance<com.bradevel.garvevex.dialog.VipSuccessDialog>().lastOrNull { it.isShowing }
        check(SetupFlow.until(host) { UserManager.isVip() && done() != null }) { "not VIP: ${host.current}" }
        done()!!.findViewById<View>(R.id.tv_tip_ok).performClick()
        host.settle()
    }

    @Test
    fun generateThenAddFromHistory() {
        val host = AppHost()
        SetupFlow.toMainGuided(host, server)
        val id = CustomRoleFlow.create(host, name = "星河", nickname = "你", job = "画家", phone = "13800009995")
        val preview = host.current as RolePreviewActivity
        // not VIP: generating asks for VIP first; bought there, the user is back on the preview
        assertTrue(!UserManager.isVip())
        host.click("btn_generate")
        assertTrue(SetupFlow.until(host) { host.current is PurchasingActivity })
        buyVip(host)
        assertTrue(SetupFlow.until(host, results = true) { host.current === preview && CustomRoleFlow.role(host)?.status == 0 })
        // generate: the backend checks the role, the generating screen saves it and hands OK back to the preview
        val opened = host.openedActivities()
        host.withPausedFrames {
            host.view("btn_generate").performClick()
            assertTrue("${opened.map { it.javaClass.simpleName }} ${host.current}", SetupFlow.until(host, results = true) {
                opened.any { it is ChatRoleGeneratingActivity } && host.current === preview && successDialog() != null
            })
        }
        val generating = opened.first { it is ChatRoleGeneratingActivity }
        assertTrue(generating.isDestroyed)
        assertEquals(id, generating.intent.getParcelableExtra<CustomRoleBean>("role")!!.id)
        successDialog()!!.findViewById<View>(R.id.btn_add).performClick(); host.settle()
        // the preview reloads the role: generated, to be added to the keyboard (the dialog's button marks it 1 at once)
        assertTrue(SetupFlow.until(host) {
            CustomRoleFlow.role(host)?.status == 1 && text(host, "btn_generate") == host.app.getString(R.string.add_to_keyboard)
        })
        assertEquals(View.GONE, host.view("iv_refresh").visibility)
        // from the history: the generated role's state adds it to the keyboard
        host.current.onBackPressed()
        assertTrue(SetupFlow.until(host, results = true) { host.current is CustomRoleHomeActivity })
        host.click("btn_history")
        assertTrue(SetupFlow.until(host) { host.current is CustomRoleHistoryActivity })
        val rv = host.view("rlv_history") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val rows = (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<CustomRoleBean, *>).data
        assertTrue(SetupFlow.until(host) { rows.isNotEmpty() && rv.findViewHolderForAdapterPosition(0) != null })
        assertEquals(id to 1, rows[0].let { it.id to it.status }) // newest first; the guide's role came with the login
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_state).performClick()
        assertTrue(SetupFlow.until(host) { rows[0].status == 2 })
        // the backend keeps it on the keyboard: its preview offers no button any more
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(SetupFlow.until(host) { host.current is RolePreviewActivity && CustomRoleFlow.role(host)?.status == 2 })
        assertEquals(View.GONE, host.view("btn_generate").visibility)
    }
}
