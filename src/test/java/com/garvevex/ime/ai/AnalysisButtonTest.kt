package com.garvevex.ime.ai

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * The menu bar's analysis button with a copied chat opens the app's chat-analysis tab. Alone in its class: the
 * menu bar is kept by ImeManager for the process, so it starts activities through the first test's service.
 */
@RunWith(RobolectricTestRunner::class)
class AnalysisButtonTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun analysisButtonWithCopiedChatOpensTheAppsAnalysisTab() {
        val host = AppHost()
        val ime = AiFlow.keyboard(host, server) { host.clip("小雨：周末一起看电影吗\n我：好呀") }
        while (shadowOf(host.app).nextStartedActivity != null) Unit
        ime.tap("#ll_autoAnalyze")
        var open = shadowOf(host.app).nextStartedActivity
        while (open != null && open.component?.className != MainActivity::class.java.name) open = shadowOf(host.app).nextStartedActivity
        assertNotNull(open)
        assertEquals(1, open!!.getIntExtra("targetPosition", -1))
        assertEquals(null, AiFlow.panel())
    }
}
