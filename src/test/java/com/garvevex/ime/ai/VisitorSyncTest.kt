/*
 * Checks the account work the keyboard does when it shows, through MMKV flags and ImeManager busy
 * flags. A guest whose saved visitor account was cleared must have it read again before the tone
 * grid fills. A user who logs in by SMS code must be synced to the visitor when the keyboard next
 * shows, and a second show must find nothing left to sync.
 */
package com.garvevex.ime.ai

import android.view.ViewGroup
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.account.freshDevice
import com.bradevel.garvevex.account.openSmsLogin
import com.bradevel.garvevex.account.waitUntil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.utils.ImePrefs
import com.garvevex.ime.ImeModeSwitchHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Before the AI data the keyboard re-reads the visitor account; a logged-in user is synced to the visitor. */
@RunWith(RobolectricTestRunner::class)
class VisitorSyncTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun guestKeyboardReReadsTheVisitorBeforeTheToneGrid() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) {
            // A stale local copy of the visitor account, and the refresh still owed.
            UserManager.currentUser!!.accountBean = null
            // Saving the user with a null account makes the keyboard start from a copy that has no
            // account data.
            UserManager.updateLocalUser()
            assertTrue(MMKVUtil.shouldRefreshImeVisitorAfterSync())
        }
        // A null grid counts as 0 children, because the elvis result is compared with 1, so the
        // wait lasts until the grid is shown and filled.
        assertTrue(ime.waitFor { (ime.shown("rlv_tone") as? ViewGroup)?.childCount ?: 0 > 1 })
        assertFalse(MMKVUtil.shouldRefreshImeVisitorAfterSync())
        // A cleared flag alone could still hide a refresh in progress; this confirms none is
        // running.
        assertFalse(ImeManager.isRefreshingVisitorUser)
        val name = UserManager.currentUser!!.accountBean!!.nickname
        // A visitor nickname can only come from reading the account again, since the saved copy
        // had none; the message shows the name found.
        assertTrue("$name", name?.startsWith("游客") == true)
    }

    @Test
    fun loggedInUserIsSyncedToTheVisitorWhenTheKeyboardShows() {
        val host = AppHost()
        host.freshDevice(server)
        host.openSmsLogin()
        host.type("et_phone", "13900001111")
        host.click("btn_send_code")
        // The code is sent in the background, so the test waits until the server has recorded one
        // for the number.
        assertTrue(host.waitUntil { BackendServer.lastSmsCode("13900001111") != null })
        host.type("etCode", BackendServer.lastSmsCode("13900001111")!!)
        host.click("btn_bind")
        assertTrue(host.waitUntil { UserManager.isLogin() })
        // Login leaves the sync to the visitor owed, which the keyboard must settle.
        assertTrue(MMKVUtil.shouldSyncUserToVisitor())
        // AI mode is both saved and recorded as current, so the new keyboard opens in it.
        ImePrefs.ImeMode.saveLocalImeMode(ImeModeDef.AI); ImeModeSwitchHelper.record(ImeModeDef.AI)
        AiFlow.freshKeyboard()
        val ime = ImeHost.show(ImeHost.fieldActivity())
        // Both conditions are needed: the owed flag cleared and no sync still running.
        assertTrue(ime.waitFor { !MMKVUtil.shouldSyncUserToVisitor() && !ImeManager.isSyncingUserToVisitor })
        // Shown again: nothing more to sync.
        ime.hide()
        val again = ImeHost.show(ImeHost.fieldActivity())
        // The 200 ms settle gives a second sync time to start if the flag had been left set.
        again.settle(200)
        assertFalse(ImeManager.isSyncingUserToVisitor)
        assertEquals(false, MMKVUtil.shouldSyncUserToVisitor())
    }
}
