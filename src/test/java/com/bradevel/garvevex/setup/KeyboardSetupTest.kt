/*
 * Robolectric tests for setting the keyboard up: enabling it step by step, choosing its layout,
 * trying it in a demo chat and switching input method from the home screen and a floating window.
 * The system side is set by the test: SetupFlow.imeState marks the keyboard as enabled or default,
 * and host.returnToFront or host.focusFront follow the user's return from settings or the picker.
 * Robolectric shadows record started activities and services, so the tests check the intents
 * instead of leaving the app. Each test uses its own AppHost and the class's shared server.
 */
package com.bradevel.garvevex.setup

import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.widget.TextView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.HomePurchasingActivity
import com.bradevel.garvevex.activity.KeyboardEnableActivity
import com.bradevel.garvevex.activity.KeyboardPickerActivity
import com.bradevel.garvevex.activity.KeyboardSwitchActivity
import com.bradevel.garvevex.activity.KeyboardTryActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.service.MyFloatWindowService
import com.bradevel.garvevex.utils.MMKVUtil
import com.garvevex.ime.def.ImeModeDef
import com.garvevex.ime.utils.ImePrefs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import standin.backend.BackendServer

/** Enable the keyboard, choose its layout, try it, switch input method. */
@RunWith(RobolectricTestRunner::class)
class KeyboardSetupTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    private fun text(host: AppHost, id: String) = (host.view(id) as TextView).text.toString()

    @Test
    fun enableAndMakeDefault() {
        val host = AppHost()
        // keyboardReady = false stops the flow on the enable screen instead of the main one.
        SetupFlow.toMain(host, server, keyboardReady = false)
        assertTrue(host.current is KeyboardEnableActivity)
        assertEquals(host.app.getString(R.string.open_keyboard_step_tip_1), text(host, "tv_step_tip"))
        // Step 2 stays disabled until the keyboard is enabled in step 1.
        assertTrue(host.view("btn_step_1").isEnabled)
        assertFalse(host.view("btn_step_2").isEnabled)

        host.view("btn_step_1").performClick()
        // Takes the intent the click started, so the test can check it opened the system settings
        // page.
        val settings = shadowOf(host.app).nextStartedActivity
        assertEquals("com.android.settings.SubSettings", settings.component?.className)
        // the user enables the keyboard in the system settings and comes back
        SetupFlow.imeState(host.app, enabled = true, isDefault = false)
        host.returnToFront()
        assertEquals("第2步：切换到Lovekey键盘", text(host, "tv_step_tip"))
        assertTrue(host.view("btn_step_2").isEnabled)
        host.settle(600) // step 2 opens the system picker by itself
        // the user picks it in the picker; the picker closes
        SetupFlow.imeState(host.app, enabled = true, isDefault = true)
        // The picker closing gives focus back to the app, which then moves on to the layout
        // screen.
        host.focusFront(true)
        assertTrue(host.current is KeyboardSwitchActivity)
    }

    @Test
    fun chooseLayout() {
        val host = AppHost()
        // Enabled and default before the flow starts; with keepIme = true the flow keeps this
        // state and lands on the layout screen.
        SetupFlow.imeState(host.app, enabled = true, isDefault = true)
        SetupFlow.toMain(host, server, keyboardReady = false, keepIme = true)
        assertTrue("${host.current}", host.current is KeyboardSwitchActivity)
        // Confirm stays disabled until a layout is picked.
        assertFalse(host.view("btn_confirm").isEnabled)
        host.click("layout_qwer")
        assertTrue(host.view("btn_confirm").isEnabled)
        host.click("btn_confirm")
        assertTrue(ImePrefs.ImeMode.inputTypeSelected())
        // The qwer layout is saved as the Chinese T26 mode, and confirming marks an input type as
        // selected.
        assertTrue(ImePrefs.ImeMode.getLocalImeMode() is ImeModeDef.Cn.T26)
        assertTrue(host.current is KeyboardTryActivity)
    }

    @Test
    fun tryKeyboardWithTour() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        host.click("tryKeyboard")
        assertTrue(host.current is KeyboardTryActivity)
        // Messages are counted through the adapter: the opening questions, then the user's
        // message, then the reply.
        val list = host.view("msg_list") as androidx.recyclerview.widget.RecyclerView
        // the demo chat opens with the backend's questions
        assertTrue(SetupFlow.waitFor(host) { list.adapter?.itemCount == 1 })
        // One Enter key event (ACTION_UP) is reused for both sends.
        val enter = android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER)
        host.type("et_text", "   ")
        host.view("et_text").dispatchKeyEvent(enter)
        assertEquals(1, list.adapter?.itemCount) // blank input is not sent
        host.type("et_text", "你好呀")
        host.view("et_text").dispatchKeyEvent(enter)
        // A sent message clears the input field.
        assertEquals("", text(host, "et_text"))
        assertEquals(2, list.adapter?.itemCount)
        host.settle(1200) // the canned reply follows
        assertEquals(3, list.adapter?.itemCount)
    }

    @Test
    fun switchFromHomeAndFloatingWindow() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        // Overlay permission is granted so the floating window may be shown; the keyboard is
        // enabled but not default, so a switch is needed.
        ShadowSettings.setCanDrawOverlays(true)
        SetupFlow.imeState(host.app, enabled = true, isDefault = false)
        host.click("layout_keyboard_switch")
        assertTrue(SetupFlow.waitFor(host) { host.current is KeyboardPickerActivity })
        // The click must start the floating window service besides opening the picker screen.
        val service = shadowOf(host.app).nextStartedService
        assertEquals(MyFloatWindowService::class.java.name, service.component?.className)
        // Thread.sleep lets real time pass before settling; then the picker is treated as closed
        // and focus returns to the front.
        Thread.sleep(400); host.settle(100) // the picker is asked for; when it closes, the picker screen goes
        host.focusFront(true)
        assertTrue("${host.current}", host.current is MainActivity)

        // the system runs the floating window; its button opens the picker screen
        Robolectric.buildService(MyFloatWindowService::class.java, service).create().startCommand(0, 1)
        // The shadow window manager keeps the views the service added, where the floating button
        // is looked for.
        val wm = shadowOf(host.app.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl
        // firstNotNullOf throws if no added view holds R.id.floating.
        val floating = wm.views.firstNotNullOf { it.findViewById<android.view.View>(R.id.floating) }
        floating.performClick()
        val picker = shadowOf(host.app).nextStartedActivity
        assertEquals(KeyboardPickerActivity::class.java.name, picker.component?.className)
        // The picker is started from a service context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(picker.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
