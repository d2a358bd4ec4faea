package com.bradevel.garvevex.misc

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.FeedbackActivity
import com.bradevel.garvevex.activity.MineActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    companion object {
        lateinit var server: BackendServer
        @BeforeClass @JvmStatic fun up() { server = BackendServer.start() }
        @AfterClass @JvmStatic fun down() { server.stop() }
    }

    /** J58: Mine (logged in by phone) -> feedback; an empty text is refused, a written one is sent and the page closes. */
    @Test
    fun feedbackIsSentOnlyWithText() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMineLoggedIn(host, "13900005801")
        host.click("layout_feedback")
        val page = MiscFlow.waitFor(host) { host.current as? FeedbackActivity }
        host.click("btn_sub")
        assertEquals("请输入您的问题或意见", MiscFlow.toast())
        assertTrue(host.current === page)

        host.type("et_input", "键盘偶尔没有反应")
        host.click("btn_sub")
        MiscFlow.waitFor(host) { (host.current as? MineActivity)?.takeIf { page.isFinishing } }
        assertEquals("提交成功", MiscFlow.toast())
    }

    /** J59: Mine -> online customer service asks WeChat for the customer-service chat, and is counted. */
    @Test
    fun contactCustomerServiceReportsTheClick() {
        val host = AppHost()
        host.useBackend(server)
        MiscFlow.toMain(host)
        MiscFlow.toMine(host)
        host.click("layout_contactus_wx")
        MiscFlow.waitFor(host) { BackendServer.telemetry().lastOrNull { it.endsWith("event lk_me_qtcz") } }
    }
}
