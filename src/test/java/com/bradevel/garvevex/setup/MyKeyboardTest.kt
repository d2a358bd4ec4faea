/*
 * Robolectric tests for the helper-reply and super-wording role lists on the keyboard tab: the
 * login asked for by the add tile, editing and saving, and the rule that a delete is refused when
 * it would leave fewer than nine roles. The helpers dig the RecyclerView and its BaseQuickAdapter
 * data out of the keyboard fragment's child fragments, so assertions read the same list the
 * adapter shows. In these lists the add tile is the entry with id -1 at the end, and it is gone
 * while editing. Tests that count roles log in with a phone of their own, so each starts from a
 * separate account.
 */
package com.bradevel.garvevex.setup

import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.fragment.home.ChatHelperRoleListFragment
import com.bradevel.garvevex.fragment.home.ChatRoleFragment
import com.bradevel.garvevex.fragment.home.HelperReplyRoleFragment
import com.bradevel.garvevex.fragment.home.SuperWordingRoleFragment
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.utils.MMKVUtil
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

/** Manage the helper-reply and super-wording roles of my keyboard (login gate, at least nine kept). */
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

    /**
     * Scrolls first because findViewHolderForAdapterPosition finds only bound rows (the !! fails
     * otherwise), then taps the child view with the given id and settles.
     */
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
        // runCatching keeps polling while the fragment or adapter does not exist yet; more than
        // one entry means at least one role besides the add tile.
        assertTrue(SetupFlow.waitFor(host) { runCatching { list(host).second.size > 1 }.getOrDefault(false) })
        // the trailing add tile asks a guest to log in
        tap(host, list(host).second.size - 1, R.id.layout_add)
        assertTrue("${host.current}", host.current is LoginActivity)
        host.loginBySms("13800002222")
        assertTrue(SetupFlow.waitFor(host) { host.current is MainActivity })
        val page = (host.current as MainActivity).getFragment(MainActivity.TAB_KEYBOARD) as MyKeyBoardFragment
        assertTrue(SetupFlow.waitFor(host) { list(host).second.size > 1 })
        page.startEdit()
        host.settle(200)
        // the new account holds its default roles only: fewer than ten, so a delete is refused
        val before = list(host).second.map { it.id }
        // A new account holds between one and nine roles, so the delete below must leave the ids
        // unchanged.
        assertTrue(before.size in 1..9)
        tap(host, 0, R.id.btn_del)
        assertEquals(before, list(host).second.map { it.id })
        assertEquals(host.app.getString(R.string.minimum_9), SetupFlow.toastText())
    }

    /**
     * Logs in from the mine page, closes it to return to the main screen and switches to the
     * keyboard tab, returning that tab's fragment.
     */
    private fun loggedInOnKeyboardTab(host: AppHost, phone: String): MyKeyBoardFragment {
        SetupFlow.toMain(host, server)
        host.click("mineIv"); host.settle(300)
        host.loginBySms(phone)
        assertTrue(SetupFlow.until(host) { host.current is com.bradevel.garvevex.activity.MineActivity })
        host.current.finish()
        assertTrue(SetupFlow.until(host) { host.current is MainActivity })
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_KEYBOARD)
        host.settle(300)
        return (host.current as MainActivity).getFragment(MainActivity.TAB_KEYBOARD) as MyKeyBoardFragment
    }

    @Suppress("UNCHECKED_CAST")
    private fun superWording(page: SuperWordingRoleFragment): Pair<RecyclerView, MutableList<ToneBean>> {
        val rv = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return rv to (rv.adapter as BaseQuickAdapter<ToneBean, *>).data
    }

    @Test
    fun superWordingRolesEditAndSave() {
        val host = AppHost()
        // Empties the locally stored super-wording roles before the page loads, so the list shows
        // only what the account holds.
        MMKVUtil.saveMyKeyBoardSuperWordingRole(emptyList())
        val keyboard = loggedInOnKeyboardTab(host, "13800005555")
        host.click("superWording")
        val page = keyboard.childFragmentManager.fragments.filterIsInstance<SuperWordingRoleFragment>().first()
        // the account's super-wording roles, then the add tile
        assertTrue(SetupFlow.until(host) { superWording(page).second.size > 2 && superWording(page).second.last().id == -1 })
        val before = superWording(page).second.filter { it.id != -1 }.map { it.id }
        keyboard.startEdit(); host.settle(200)
        assertTrue(host.view("finishTv").run { isShown && width > 0 })
        // Editing removes the add tile from the list.
        assertTrue(superWording(page).second.none { it.id == -1 })
        val (rv, _) = superWording(page)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.btn_del).performClick()
        host.settle()
        host.click("finishTv")
        // what the backend keeps comes back on a reload
        assertTrue(SetupFlow.until(host) { page.refreshData(); superWording(page).second.filter { it.id != -1 }.map { it.id } == before.drop(1) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun addAllFreeRoles(host: AppHost) {
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_ROLE)
        host.settle(300)
        val market = (host.current as MainActivity).getFragment(MainActivity.TAB_ROLE) as ChatRoleFragment
        val pager = market.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager2)
        assertTrue(SetupFlow.until(host) { (pager.adapter?.itemCount ?: 0) > 0 })
        for (tag in 0 until pager.adapter!!.itemCount) {
            pager.setCurrentItem(tag, false); host.settle(300)
            // The pager keeps more than one page alive, so only the resumed list belongs to the
            // current tab.
            fun list() = market.childFragmentManager.fragments.filterIsInstance<ChatHelperRoleListFragment>()
                .firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.rlv_list)
            assertTrue(SetupFlow.until(host) { (list()?.adapter?.itemCount ?: 0) > 0 })
            val rv = list()!!
            val roles = (rv.adapter as BaseQuickAdapter<RoleBean, *>).data
            for (pos in roles.indices) {
                // VIP roles (isVip 1) and roles already added (addStatus 2) are skipped.
                if (roles[pos].isVip == 1 || roles[pos].addStatus == 2) continue
                rv.scrollToPosition(pos); host.settle(100)
                rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<android.view.View>(R.id.iv_state).performClick()
                assertTrue(SetupFlow.until(host) { roles[pos].addStatus == 2 })
            }
        }
    }

    @Test
    fun tenRolesAllowDeletingDownToNine() {
        val host = AppHost()
        val keyboard = loggedInOnKeyboardTab(host, "13800006666")
        addAllFreeRoles(host)
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_KEYBOARD)
        host.settle(300)
        (keyboard.childFragmentManager.fragments.filterIsInstance<HelperReplyRoleFragment>().first()).refreshData()
        assertTrue(SetupFlow.until(host) { list(host).second.size == 11 }) // ten roles and the add tile
        keyboard.startEdit(); host.settle(200)
        // Ten ids and no add tile, since editing hides it.
        val ten = list(host).second.map { it.id }
        // the tenth may go: nine are left
        tap(host, 0, R.id.btn_del)
        assertEquals(ten.drop(1), list(host).second.map { it.id })
        // a ninth may not
        tap(host, 0, R.id.btn_del)
        // With nine left, the next delete is refused, the ids stay the same and the minimum toast
        // shows.
        assertEquals(ten.drop(1), list(host).second.map { it.id })
        assertEquals(host.app.getString(R.string.minimum_9), SetupFlow.toastText())
        host.click("finishTv")
        // the backend keeps the nine
        val helper = keyboard.childFragmentManager.fragments.filterIsInstance<HelperReplyRoleFragment>().first()
        // After finishing, the reloaded list holds the nine kept roles followed by the add tile
        // with id -1.
        assertTrue(SetupFlow.until(host) { helper.refreshData(); list(host).second.map { it.id } == ten.drop(1) + (-1) })
    }
}
