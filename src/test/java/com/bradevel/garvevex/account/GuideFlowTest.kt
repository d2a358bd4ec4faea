/*
 * Walks a fresh device from the privacy prompt through the first-run guide into keyboard setup.
 * The test chooses on three view pager pages and waits for the tag list from the server. It then
 * checks every activity opened on the way, the guide flags stored locally and on the user, and the
 * role handed to the setup page. Frames stay paused while the role generating screen animates; the
 * looper is settled again only once that screen is gone.
 */
package com.bradevel.garvevex.account

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.GuideActivity
import com.bradevel.garvevex.activity.KeyboardEnableActivity
import com.bradevel.garvevex.utils.MMKVUtil
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.GuideTagAdapter
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.utils.UserManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class GuideFlowTest {
    companion object {
        /**
         * Shared by the class and stopped after it; this test builds its own host on it.
         */
        val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    @Test
    fun guideLeadsToKeyboardSetup() {
        val host = AppHost()
        // Resets the session and the local flags first, so the splash screen shows the privacy
        // prompt and the guide.
        host.freshDevice(server)
        host.acceptPrivacyAsGuest()
        host.click("btn_first")
        assertTrue(host.current is GuideActivity)
        host.pageView("f0", "layout_girl").performClick()
        // Each "next" moves the pager; the settle lets the next page's fragment exist before it is
        // looked up by tag.
        host.pageView("f0", "btn_next").performClick(); host.settle()
        host.pageView("f1", "btn_next").performClick(); host.settle()
        val tags = host.pageView("f2", "rlv_tag") as RecyclerView
        // The tags come from the server, so the list is empty until that answer arrives.
        assertTrue(host.waitUntil { (tags.adapter as GuideTagAdapter).data.isNotEmpty() })
        // RecyclerView creates its child views only on layout; measuring and laying it out at its
        // current size makes getChildAt(0) below return a row.
        tags.measure(View.MeasureSpec.makeMeasureSpec(tags.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(tags.height, View.MeasureSpec.EXACTLY))
        tags.layout(tags.left, tags.top, tags.right, tags.bottom)
        // "Next" stays disabled until at least one tag is picked.
        assertFalse(host.pageView("f2", "btn_next").isEnabled)
        tags.getChildAt(0).findViewById<View>(R.id.layout_label).performClick()
        assertTrue(host.pageView("f2", "btn_next").isEnabled)
        // the last "next" opens the role generating screen, which saves the guide's role as the keyboard's
        // pre-chat role, plays its success animation and goes on to keyboard setup with that role
        val opened = host.openedActivities()
        // Without paused frames, the generating screen's endless animation would keep the looper
        // busy, and waitUntil could not settle.
        host.withPausedFrames {
            host.pageView("f2", "btn_next").performClick()
            assertTrue(host.waitUntil { host.current is KeyboardEnableActivity })
            // the generating screen finished itself under the keyboard setup page: it goes, with its animations
            host.settleHandingResults(100)
        }
        // Exactly two activities, in this order: the generating screen and then keyboard setup.
        assertEquals(listOf("ChatRoleGeneratingActivity", "KeyboardEnableActivity"), opened.map { it.javaClass.simpleName })
        assertTrue(opened[0].isDestroyed)
        // The local guide flag is cleared and the server's user is marked as guided (isGuided 1).
        assertFalse(MMKVUtil.isGuid())
        assertEquals(1, UserManager.getCurrentUser()!!.userInfo!!.isGuided)
        val enable = host.current.intent
        // The setup page receives from=1 in its intent, and the chosen role is sent as a parcel.
        assertEquals(1, enable.getIntExtra("from", 0))
        val role = enable.getParcelableExtra<CustomRoleBean>("role")!!
        // The girl choice on the first page arrives as gender 0.
        assertEquals(0, role.gender)
        // The role's pid is the id of the first tag, as a string.
        assertEquals((tags.adapter as GuideTagAdapter).data[0]!!.id.toString(), role.pid)
        // the looper idles again: the setup page offers its first step (enable the keyboard)
        host.settle()
        assertTrue(host.view("btn_step_1").isShown && host.view("btn_step_1").isEnabled)
    }
}
