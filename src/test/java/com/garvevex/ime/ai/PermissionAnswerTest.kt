package com.garvevex.ime.ai

import android.Manifest
import android.content.Intent
import com.bradevel.garvevex.AppHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ImeService
import com.garvevex.ime.activity.PermissionRequestActivity
import com.garvevex.ime.ai.AiFlow.shown
import com.garvevex.ime.ai.AiFlow.waitFor
import com.garvevex.ime.container.ai.AlbumContainer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** With the album entry: the permission page's answer goes back to the keyboard service. */
@RunWith(RobolectricTestRunner::class)
class PermissionAnswerTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun startedService(host: AppHost, cls: Class<*>): Intent? {
        while (true) {
            val next = shadowOf(host.app).nextStartedService ?: return null
            if (next.component?.className == cls.name) return next
        }
    }

    @Test
    fun grantedImagesOpenTheAlbumDeniedGoesBackToAi() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server)
        ime.tap("#btn_paste")
        assertTrue("${AiFlow.panel()} ${host.current}", ime.waitFor(5000) { AiFlow.panel() is AlbumContainer })
        // No access yet: the "open permission" button of the no-permission block.
        assertTrue(ime.waitFor { ime.shown("tv_open_permission2") != null })
        ime.tap("#tv_open_permission2")
        val ask = AiFlow.started(host, PermissionRequestActivity::class.java)
        assertNotNull(ask)

        // The user allows: the page tells the service, which loads the album.
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val page = Robolectric.buildActivity(PermissionRequestActivity::class.java, ask).setup().get()
        page.onRequestPermissionsResult(0x501, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(0))
        val answer = startedService(host, ImeService::class.java)
        assertNotNull(answer)
        assertTrue(answer!!.getBooleanExtra("granted", false))
        ImeManager.hideScreenshotContainers()
        ime.service.onStartCommand(answer, 0, 1)
        ime.settle()
        assertTrue(AiFlow.panel() is AlbumContainer)
        assertNull(ime.shown("ll_no_permission"))

        // A denial closes the screenshot panels and keeps the AI panel for the next field.
        ime.service.onStartCommand(Intent(answer).putExtra("granted", false), 0, 2)
        ime.settle()
        assertNull(AiFlow.panel())
        assertTrue(ime.waitFor { ime.shown("rlv_tone") != null })
    }
}
