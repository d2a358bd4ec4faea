/*
 * Drives the role market on the main screen against a backend started once for the class, first as
 * a guest and then as a member logged in by SMS. The test taps a free role's add icon, which opens
 * the login page; after login the same tap adds the role. A VIP role, if the list has one, opens
 * the purchase page instead. `roles` and `tapAdd` look up the list on whichever activity is in
 * front, so they keep working after the login page closes.
 */
package com.bradevel.garvevex.setup

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.utils.UserManager
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Browse the role market and add a role to the keyboard, with the login and VIP gates. */
@RunWith(RobolectricTestRunner::class)
class RoleMarketTest {
    companion object {
        /**
         * The server starts on its first access and is shared by every test in the class; `stop`
         * runs once after all of them.
         */
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun roles(host: AppHost): Pair<RecyclerView, List<RoleBean>> {
        // This reads from `host.current` on each call, so it always finds the list of the activity
        // now in front.
        val rv = host.current.findViewById<RecyclerView>(R.id.rlv_list)
        return rv to (rv.adapter as BaseQuickAdapter<RoleBean, *>).data
    }

    private fun tapAdd(host: AppHost, pos: Int) {
        val (rv, _) = roles(host)
        // `findViewHolderForAdapterPosition` gives null for rows not laid out, so the row is
        // scrolled into view and layout is let run first.
        rv.scrollToPosition(pos); host.settle(100)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<android.view.View>(R.id.iv_state).performClick()
        host.settle(200)
    }

    @Test
    fun browseAndAddWithGates() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_ROLE)
        assertTrue(SetupFlow.waitFor(host) { host.current.findViewById<RecyclerView>(R.id.rlv_list)?.adapter?.itemCount ?: 0 > 0 })
        val top = IntArray(2).also { roles(host).first.getLocationInWindow(it) }[1]
        // For example, with a 1920 px window the list must start above 1440.
        assertTrue("list starts at $top", top < host.current.window.decorView.height * 3 / 4)   // below the header, on screen
        val uses = roles(host).first.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_count).text.toString()
        // This matches labels such as "12次使用".
        assertTrue(uses, Regex("\\d+次使用").matches(uses))
        // Finds the first role that is not VIP and not yet added (status 2); this is -1 when there
        // is none, and `tapAdd` then fails on the null holder.
        val free = roles(host).second.indexOfFirst { it.isVip != 1 && it.addStatus != 2 }
        // a guest is sent to log in first
        tapAdd(host, free)
        assertTrue("${host.current}", host.current is LoginActivity)
        host.loginBySms("13800001111")
        assertTrue(UserManager.isLogin())
        assertTrue(SetupFlow.waitFor(host) { host.current is MainActivity })
        tapAdd(host, free)
        assertTrue(SetupFlow.waitFor(host) { roles(host).second[free].addStatus == 2 })
        // a VIP role sends a member without VIP to the purchase page
        val vip = roles(host).second.indexOfFirst { it.isVip == 1 }
        // Skipped when the list holds no VIP role.
        if (vip >= 0) {
            tapAdd(host, vip)
            assertTrue("${host.current}", host.current is PurchasingActivity)
            // The extra falls back to 0 when it is missing, so a missing extra fails the check.
            assertEquals(5, host.current.intent.getIntExtra("payFor", 0))
        }
    }
}
