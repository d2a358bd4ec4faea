/*
 * Launches the app from its launcher under Robolectric and checks that the first screen is the
 * privacy agreement, that its text includes the agreement index string and that both answer
 * buttons appear.
 */
package com.bradevel.garvevex

import android.widget.TextView
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsPrivacyScreen() {
        val host = AppHost()
        val activity = host.launch()
        assertTrue(activity is PrivacyAgreementActivity)
        val text = (host.view("tv_privacy") as TextView).text.toString()
        assertTrue(text.contains(activity.getString(R.string.privacy_agreement_index)))
        // isShown is true only when the view and every ancestor are visible.
        assertTrue(host.view("btn_ok").isShown && host.view("btn_no").isShown)
    }
}
