package com.garvevex.ime.ai

import android.Manifest
import android.content.Intent
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.activity.PermissionRequestActivity
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.container.ai.AlbumContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** J33 (with J17's album entry): the permission page's answer goes back to the keyboard service. */
@RunWith(RobolectricTestRunner::class)
class PermissionResultTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun grantedImagesOpenTheAlbumDeniedGoesBackToAi() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        ime.tap("#btn_paste")
        assertTrue(AiFlow.panel() is AlbumContainer)
        ime.tap("#tv_open_permission")
        val ask = shadowOf(host.app).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, ask.component!!.className)

        // The user allows: the page tells the service, which loads the album.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(PermissionRequestActivity::class.java, ask).setup().get()
        page.onRequestPermissionsResult(0x501, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(0))
        val answer = shadowOf(host.app).nextStartedService
        assertTrue(answer.getBooleanExtra("granted", false))
        ImeManager.hideScreenshotContainers()
        ime.service.onStartCommand(answer, 0, 1)
        ime.settle()
        assertTrue(AiFlow.panel() is AlbumContainer)
        assertNull(ime.shown("ll_no_permission"))

        // A denial closes the screenshot panels and keeps the AI panel for the next field.
        ime.service.onStartCommand(Intent(answer).putExtra("granted", false), 0, 2)
        ime.settle()
        assertNull(AiFlow.panel())
        assertNotNull(ime.shown("rlv_tone"))
    }
}
