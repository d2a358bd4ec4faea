package com.bradevel.garvevex.setup

import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.fragment.home.HelperReplyRoleFragment
import com.bradevel.garvevex.fragment.home.MyKeyBoardFragment
import com.bradevel.garvevex.model.entity.ToneBean
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** J28: manage the helper-reply roles of my keyboard (login gate, at least nine kept). */
@RunWith(RobolectricTestRunner::class)
class MyKeyboardTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun list(host: AppHost): Pair<RecyclerView, MutableList<ToneBean>> {
        val main = host.current as MainActivity
        val page = (main.getFragment(MainActivity.TAB_KEYBOARD) as MyKeyBoardFragment).childFragmentManager.fragments
            .filterIsInstance<HelperReplyRoleFragment>().first()
        val rv = page.requireView().findViewById<RecyclerView>(R.id.recyclerView) ?: (page.requireView() as RecyclerView)
        return rv to (rv.adapter as BaseQuickAdapter<ToneBean, *>).data
    }

    private fun tap(host: AppHost, pos: Int, id: Int) {
        val rv = list(host).first
        rv.scrollToPosition(pos); host.settle(100)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<android.view.View>(id).performClick()
        host.settle(200)
    }

    @Test
    fun guestIsSentToLoginThenNineRolesAreKept() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_KEYBOARD)
        assertTrue(SetupFlow.waitFor(host) { runCatching { list(host).second.size > 1 }.getOrDefault(false) })
        // the trailing add tile asks a guest to log in
        tap(host, list(host).second.size - 1, R.id.layout_add)
        assertTrue("${host.current}", host.current is LoginActivity)
        SetupFlow.smsLogin(host, "13800002222")
        assertTrue(SetupFlow.waitFor(host) { host.current is MainActivity })
        val page = (host.current as MainActivity).getFragment(MainActivity.TAB_KEYBOARD) as MyKeyBoardFragment
        assertTrue(SetupFlow.waitFor(host) { list(host).second.size > 1 })
        page.startEdit()
        host.settle(200)
        // the new account holds its default roles only: fewer than ten, so a delete is refused
        val before = list(host).second.map { it.id }
        assertTrue(before.size in 1..9)
        tap(host, 0, R.id.btn_del)
        assertEquals(before, list(host).second.map { it.id })
        assertEquals(host.app.getString(R.string.minimum_9), SetupFlow.toastText())
    }
}
