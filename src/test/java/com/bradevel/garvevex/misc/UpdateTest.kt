/*
 * Checks the update offer made when the app starts, against a local backend whose published
 * version each test sets. A newer version shows UpdateDialog, and tapping update leads to an
 * ACTION_VIEW install intent for the downloaded APK through the app's file provider. The version
 * the app already runs brings no dialog, and a forced upgrade hides the close button and ignores
 * back.
 */
package com.bradevel.garvevex.misc

import android.content.Intent
import android.view.View
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.dialog.UpdateDialog
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /**
     * After every test the backend returns to v1.9.2, not forced, so a test that publishes nothing
     * sees the version the app runs.
     */
    @After fun reset() = BackendServer.publishVersion("v1.9.2", false)

    /**
     * The latest UpdateDialog Robolectric has recorded as shown, whether or not it is still
     * showing; null until one appears.
     */
    private fun updateDialog() = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().lastOrNull()

    /** A newer version is offered on start -> update -> the APK is downloaded and handed to the installer. */
    @Test
    fun newerVersionIsDownloadedAndInstalled() {
        BackendServer.publishVersion("v1.9.3", false)
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        val dialog = MiscFlow.waitFor(host) { updateDialog() }
        assertEquals(View.VISIBLE, dialog.binding.btnClose.visibility)
        dialog.binding.btnUpdate.performClick()
        val install = MiscFlow.waitStarted(host) { it.action == Intent.ACTION_VIEW }
        val uri = install.data!!
        assertEquals("content", uri.scheme)
        assertEquals("com.fd.lovekeyboard.fileprovider", uri.authority)
        assertTrue(uri.toString(), uri.toString().endsWith("v1.9.3.apk"))
        assertEquals("application/vnd.android.package-archive", install.type)
        assertFalse(dialog.isShowing)
    }

    /** The version the app runs is offered no update. */
    @Test
    fun sameVersionOffersNoUpdate() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        // Gives the start-up version check 1500 ms to answer before asserting that no dialog
        // appeared.
        host.settle(1500)
        assertNull(updateDialog())
    }

    /** A forced upgrade shows no close button and cannot be cancelled. */
    @Test
    fun forcedUpgradeCannotBeClosed() {
        BackendServer.publishVersion("v2.0.0", true)
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        val dialog = MiscFlow.waitFor(host) { updateDialog() }
        assertEquals(View.GONE, dialog.binding.btnClose.visibility)
        // Back on a forced dialog must leave it showing.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }
}
