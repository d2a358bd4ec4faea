/*
 * Checks that declining the privacy agreement ends the app with exit status 0. ExitGuard is the
 * security manager only while the "btn_no" click runs, so System.exit records its status and
 * throws instead of stopping the test JVM. The finally block removes the guard on both paths.
 */
package com.bradevel.garvevex.account

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Permission

/** Decline: the privacy page's "no" closes the app's pages and ends the process with status 0. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDeclineTest {

    /** Stops System.exit (and records its status) so the test JVM survives the app's exit. */
    private class ExitGuard : SecurityManager() {
        val statuses = mutableListOf<Int>()
        /**
         * Granting every other permission leaves exit as the only call the guard intercepts.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) {
            statuses += status
            // The exception carries the exit out of performClick to the test's catch.
            throw SecurityException("exit $status")
        }
    }

    @Suppress("DEPRECATION")
    @Test
    fun declineEndsTheApp() {
        val host = AppHost()
        UserManager.login(null)
        MMKVUtil.setPrivacyPolicyAgree(false)
        val page = host.launch()
        val guard = ExitGuard()
        System.setSecurityManager(guard)
        val thrown = try {
            host.view("btn_no").performClick(); null
        } catch (e: SecurityException) { e } finally { System.setSecurityManager(null) }
        assertTrue(thrown != null)
        assertEquals(listOf(0), guard.statuses)
        assertTrue(page.isFinishing)
        // Declining leaves the agreement unset.
        assertFalse(MMKVUtil.privacyPolicyAgree())
    }
}
