/*
 * Robolectric tests for the keyboard vibration switch and its level, both read back from MMKVUtil,
 * and for the language row on the mine page. Each test builds its own AppHost and reaches the main
 * screen through SetupFlow against the class's shared server.
 */
package com.bradevel.garvevex.setup

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.utils.MMKVUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

/** Keyboard vibration (my keyboard, settings page) and the language picker as this flavour shows it. */
@RunWith(RobolectricTestRunner::class)
class KeyboardSettingsTest {
    companion object {
        private val server: BackendServer by lazy { BackendServer.start() }
        @JvmStatic @AfterClass fun stop() = server.stop()
    }

    /**
     * Sends a DOWN and an UP 50 ms apart at x, halfway down the view, which the view handles as a
     * tap at that point.
     */
    private fun tap(v: View, x: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.height / 2f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, v.height / 2f, 0))
    }

    @Test
    fun vibrationSwitchAndLevel() {
        // Stored values are reset before the app starts, so the switch begins off and the level
        // begins at 1 whatever earlier tests left.
        MMKVUtil.setKeyboardVibrate(false)
        MMKVUtil.setKeyboardVibrateLevel(1)
        val host = AppHost()
        SetupFlow.toMain(host, server)
        (host.current as MainActivity).changeTabPosition(MainActivity.TAB_KEYBOARD)
        host.settle(300)
        host.click("keyboardSetting")
        host.settle(300)
        val switch = host.view("keyboardVibrateSwitch") as CompoundButton
        assertTrue(!switch.isChecked)
        switch.performClick(); host.settle()
        assertTrue(MMKVUtil.keyboardVibrate())
        // a tap at the right end of the bar picks the strongest level
        val bar = host.view("snapSeekBar")
        // width - 1 is the last pixel inside the bar; a 500 px bar is tapped at x 499, and the
        // stored level must then be 5.
        tap(bar, bar.width - 1f); host.settle()
        assertEquals(5, MMKVUtil.getKeyboardVibrateLevel())
        // A second click on the same switch must turn vibration off again.
        switch.performClick(); host.settle()
        assertTrue(!MMKVUtil.keyboardVibrate())
    }

    @Test
    fun languagePickerHiddenInThisFlavour() {
        val host = AppHost()
        SetupFlow.toMain(host, server)
        host.click("mineIv")
        host.settle(300)
        // the mine page asks a guest to log in first
        assertTrue("${host.current}", host.current is com.bradevel.garvevex.activity.LoginActivity)
        host.loginBySms("13800003333")
        assertTrue("${host.current}", SetupFlow.waitFor(host) { host.current is MineActivity })
        assertEquals(View.GONE, host.view("layout_language").visibility)
    }
}
