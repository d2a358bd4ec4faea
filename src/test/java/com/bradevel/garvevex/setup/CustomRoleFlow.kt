package com.bradevel.garvevex.setup

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.AddChatRoleActivity
import com.bradevel.garvevex.activity.CustomHobbyActivity
import com.bradevel.garvevex.activity.CustomRoleHomeActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.RolePreviewActivity
import com.bradevel.garvevex.fragment.chatrole.ChatRoleHobbyFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleKeywordFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNameFragment
import com.bradevel.garvevex.fragment.chatrole.ChatRoleNicknameFragment
import com.bradevel.garvevex.fragment.guide.GuideJobFragment
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.vip.pickPlan
import com.bradevel.garvevex.vip.wechatAnswersPay

/** The custom-role pages walked as a user does, from the home tab. */
object CustomRoleFlow {
    private fun tapRow(host: AppHost, rv: RecyclerView, pos: Int) {
        check(SetupFlow.until(host) { (rv.adapter?.itemCount ?: 0) > pos }) { "list empty" }
        rv.scrollToPosition(pos); host.settle(100)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        host.settle()
    }

    private fun next(host: AppHost, root: View, enabled: Boolean = true) {
        val btn = root.findViewById<View>(R.id.btn_next)
        check(btn.isEnabled == enabled) { "next enabled=${btn.isEnabled}" }
        // a user takes a moment on each page (each page asks for the soft keyboard 300 ms after it shows)
        if (enabled) { host.settle(400); btn.performClick(); host.settle(400) }
    }

    /** From home: custom-role home, start, fill the pages, save; ends on the role's preview. Returns its id. */
    fun create(host: AppHost, name: String, nickname: String, job: String, customHobby: String? = null, phone: String = "13800009000"): Int {
        if (host.current is MainActivity) host.click("layout_sort")
        check(SetupFlow.until(host) { host.current is CustomRoleHomeActivity }) { "${host.current}" }
        host.click("btn_start")
        SetupFlow.loginIfAsked(host, phone) // creating a role needs an account
        check(SetupFlow.until(host) { host.current is AddChatRoleActivity })
        // nickname (then gender and birthday are skipped: the user's own are taken)
        val nick = SetupFlow.page<ChatRoleNicknameFragment>(host).requireView()
        next(host, nick, enabled = false)
        nick.findViewById<TextView>(R.id.et_nickname).text = nickname; host.settle()
        next(host, nick)
        val jobPage = SetupFlow.page<GuideJobFragment>(host).requireView()
        next(host, jobPage, enabled = false)
        jobPage.findViewById<TextView>(R.id.et_job).text = job; host.settle()
        next(host, jobPage)
        // hobbies: one from the list, and optionally one of the user's own
        val hobby = SetupFlow.page<ChatRoleHobbyFragment>(host)
        tapRow(host, hobby.requireView().findViewById(R.id.rlv_all_list), 0)
        if (customHobby != null) {
            hobby.requireView().findViewById<View>(R.id.btn_customize).performClick(); host.settle()
            check(SetupFlow.until(host) { host.current is CustomHobbyActivity })
            check(!host.view("btn_add").isEnabled)
            host.type("et_text", "  ")
            check(!host.view("btn_add").isEnabled)
            host.type("et_text", customHobby)
            host.view("btn_add").performClick()
            check(SetupFlow.until(host, results = true) { host.current is AddChatRoleActivity }) { "${host.current}" }
            check(hobby.selectData.any { it.label == customHobby && (it.id ?: 0) > 0 }) { "custom hobby not picked" }
        }
        next(host, hobby.requireView())
        val keyword = SetupFlow.page<ChatRoleKeywordFragment>(host).requireView()
        tapRow(host, keyword.findViewById(R.id.rlv_all_list), 0)
        next(host, keyword)
        val namePage = SetupFlow.page<ChatRoleNameFragment>(host).requireView()
        next(host, namePage, enabled = false)
        namePage.findViewById<TextView>(R.id.et_nickname).text = name; host.settle()
        next(host, namePage)
        // (the editor finished under the preview it opened: drop it without bringing it back)
        check(SetupFlow.until(host, results = true) { host.current is RolePreviewActivity }) { "no preview: ${host.current}" }
        host.settleHandingResults()
        check(SetupFlow.until(host) { role(host) != null }) { "no role detail" }
        return host.current.intent.getIntExtra("id", 0)
    }

    /** The role the preview page shows. */
    fun role(host: AppHost): CustomRoleBean? {
        val f = RolePreviewActivity::class.java.getDeclaredField("customRoleBean").apply { isAccessible = true }
        return f.get(host.current) as CustomRoleBean?
    }
}
