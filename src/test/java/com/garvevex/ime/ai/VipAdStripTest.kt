/*
 * Makes the test user a member through the app's purchase page, paid at the local backend, and
 * checks that this sets the keyboard ad flag. A new keyboard then has to fill vipViewContainer. A
 * tap on the strip must start KeyboardVipThemePackageActivity, and its btn_close must empty the
 * container and clear the flag.
 */
package com.garvevex.ime.ai

import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.KeyboardVipThemePackageActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.vip.openPurchasing
import com.bradevel.garvevex.vip.payYearPlanByWechat
import com.garvevex.ime.ImeHost
import com.garvevex.ime.ImeManager
import com.garvevex.ime.ai.AiFlow.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** A member's keyboard shows the theme-package ad strip; a tap opens the package page, close hides it for the day. */
@RunWith(RobolectricTestRunner::class)
class VipAdStripTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun memberSeesTheStripTapOpensThePackageCloseHidesItForTheDay() {
        val host = AppHost()
        // The app is pointed at this test's server, the same one @After stops.
        host.useBackend(server)
        // A member, through the app's purchase page (the order marked paid at the backend).
        host.openPurchasing()
        host.payYearPlanByWechat()
        // The flag is checked here so that a missing strip later points to the keyboard and not to
        // the purchase.
        assertTrue(MMKVUtil.keyboardAdViewShow())

        // A new keyboard is shown after the purchase, so the strip is looked for on one built with
        // the flag already set.
        AiFlow.freshKeyboard()
        val ime = ImeHost.show(ImeHost.fieldActivity())
        val strip = ImeManager.mBinding.vipViewContainer
        // The strip is added later, so the test waits for the container's first child.
        assertTrue(ime.waitFor { strip.childCount > 0 })
        // nextStartedActivity pops Robolectric's queue until it returns null, so the activity
        // checked after the tap can only be the one the tap started.
        while (shadowOf(host.app).nextStartedActivity != null) Unit
        strip.getChildAt(0).performClick()
        assertNotNull(AiFlow.started(host, KeyboardVipThemePackageActivity::class.java))
        // btn_close is looked up by name in the app's resources and searched inside the strip's
        // own view.
        strip.getChildAt(0).findViewById<android.view.View>(host.app.resources.getIdentifier("btn_close", "id", host.app.packageName)).performClick()
        // The keyboard's looper gets 600 ms to remove the strip before the child count is read.
        ime.settle(600)
        assertEquals(0, strip.childCount)
        assertFalse(MMKVUtil.keyboardAdViewShow())
    }
}
