/*
 * Covers three role pages, each starting from the main screen against a backend shared by the
 * class. The first opens the event page from the home banner with frames paused, then checks that
 * the loading spinner closed and that a free role gets added. The second backdates a logged-in
 * account so the new-role popup shows on home, then adds the role from it. The third opens the
 * tutors page from the role market's banner popup. It consults the first tutor and reopens the
 * page until the backend's raised count shows.
 */
package com.bradevel.garvevex.setup

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.RoleEventActivity
import com.bradevel.garvevex.activity.TeacherActivity
import com.bradevel.garvevex.dialog.BannerDialog
import com.bradevel.garvevex.dialog.LoadingDialog
import com.bradevel.garvevex.dialog.NewRoleDialog
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.utils.MMKVUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

/** The role event page, the new-role popup on home, the emotion tutors page. */
@RunWith(RobolectricTestRunner::class)
class RolePagesTest {
    companion object {
        /**
         * Started on first access and shared by all tests; `stop` runs once after the class.
         */
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Logs in from the mine icon by SMS. It then finishes the mine page it lands on, so each test
     * goes on from the main screen.
     */
    private fun login(host: AppHost, phone: String) {
        host.click("mineIv"); host.settle(300)
        host.loginBySms(phone)
        assertTrue(SetupFlow.until(host) { host.current is MineActivity })
        host.current.finish()
        assertTrue(SetupFlow.until(host) { host.current is MainActivity })
    }

    @Test
    fun roleEventPageFromHomeBanner() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        login(host, "13800007777")
        val banner = host.view("banner") as com.youth.banner.Banner<*, *>
        // Waits up to 60 s of real time for the banner to show with at least one page.
        assertTrue(SetupFlow.until(host) { banner.isShown && (banner.adapter?.realCount ?: 0) > 0 })
        banner.setCurrentItem(1, false); host.settle()
        // The first child of `ViewPager2` is its inner `RecyclerView`; the row at adapter position
        // 1 is the page just made current.
        val pager = banner.viewPager2.getChildAt(0) as RecyclerView
        // a fast answer: it comes before the page's first frame is drawn
        ShadowChoreographer.setPaused(true)
        pager.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.settle()
        assertTrue(host.current is RoleEventActivity)
        assertEquals(1, host.current.intent.getIntExtra("eventId", 0))
        val list = host.view("rlv_list") as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<RoleBean, *>
        val end = System.currentTimeMillis() + 30000
        // A loop of its own with a 30 s real-time limit runs posted work while frames stay paused;
        // `SetupFlow.until` would instead settle app time.
        while (adapter.data.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(20); host.looper.idle() }
        // Frames resume before the settle, so the page draws before the spinner check.
        ShadowChoreographer.setPaused(false)
        assertTrue(adapter.data.isNotEmpty())
        host.settle(300)
        // the loading spinner closed with the answer
        assertTrue((host.current as RoleEventActivity).supportFragmentManager.fragments.none { it is LoadingDialog })
        val free = adapter.data.indexOfFirst { it.isVip != 1 && it.addStatus != 2 }
        // Adapter data indices exclude headers. For example, one header and `free` = 2 give row 3.
        val row = free + adapter.headerLayoutCount
        list.scrollToPosition(row); host.settle(100)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.iv_state).performClick()
        assertTrue(SetupFlow.until(host) { adapter.data[free].addStatus == 2 })
        // my keyboard: back to the main screen on its keyboard tab
        host.click("btn_my_keyboard")
        assertTrue(SetupFlow.until(host) { host.current is MainActivity })
    }

    @Test
    fun newRolePopupAddsRole() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        MMKVUtil.roleRecommendShow() // the app ran on an earlier day
        login(host, "13800008888")
        // a user whose account is older than today sees the popup on home
        assertTrue(BackendServer.backdateAccount("13800008888", 2))
        // Bringing the main screen back to front lets home check the account again and show the
        // popup.
        host.returnToFront()
        assertTrue(SetupFlow.until(host) { (ShadowDialog.getLatestDialog() as? NewRoleDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as NewRoleDialog
        val label = dialog.binding.tvTitle.text.toString()
        dialog.binding.btnAdd.performClick()
        assertTrue(SetupFlow.until(host) { SetupFlow.toastText() == "已添加到键盘" })
        assertTrue(!dialog.isShowing)
        // After the add, the main screen switches to its role tab.
        assertTrue(SetupFlow.until(host) { (host.current as MainActivity).getFragment(MainActivity.TAB_ROLE).isVisible })
        assertTrue(label.isNotEmpty())
    }

    @Test
    fun emotionTutorsFromRoleMarketPopup() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_ROLE)
        // Returns the latest `BannerDialog` that is still showing, or null.
        fun popup() = ShadowDialog.getShownDialogs().filterIsInstance<BannerDialog>().lastOrNull { it.isShowing }
        assertTrue(SetupFlow.until(host) { popup() != null })
        val popup = popup()!!
        popup.findViewById<View>(R.id.iv_banner).performClick()
        // Logs in only if the login page shows within 1.5 s.
        SetupFlow.loginIfAsked(host, "13800007779")
        assertTrue(SetupFlow.until(host) { host.current is TeacherActivity })
        val list = host.view("rlv_list") as RecyclerView
        assertTrue(SetupFlow.until(host) { (list.adapter?.itemCount ?: 0) > 0 })
        fun count() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_count).text.toString()
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(first.findViewById<TextView>(R.id.tv_name).text.isNotEmpty())
        // The count label ends in "次": for example, "7次" gives 7.
        val before = count().removeSuffix("次").toInt()
        first.performClick()
        host.settle(300)
        // the consult count went up on the backend: the page shows it when opened again
        // (the count request runs on its own thread: open the page again until it shows, at most 20 times)
        var shown = ""
        // Each round closes the page, returns to main and opens a fresh one, so the count is
        // requested anew.
        for (attempt in 1..20) {
            host.current.finish()
            assertTrue(SetupFlow.until(host) { host.current is MainActivity })
            host.start(android.content.Intent(host.app, TeacherActivity::class.java))
            val again = host.view("rlv_list") as RecyclerView
            assertTrue(SetupFlow.until(host) { again.findViewHolderForAdapterPosition(0) != null })
            shown = again.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_count).text.toString()
            // With `before` = 7, the loop stops once the first row reads "8次".
            if (shown == "${before + 1}次") break
            Thread.sleep(100)
        }
        // This also fails the test when all 20 rounds pass without the raised count.
        assertEquals("${before + 1}次", shown)
    }
}
