package com.bradevel.garvevex.misc

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.activity.KeyboardEnableActivity
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import org.robolectric.Shadows.shadowOf

/** Test helper of the misc jobs: brings the app from its launcher to the main screen as a guest, and more. */
object MiscFlow {
    /** Launcher, accept privacy, guest login on the splash screen (first-run guide counted done) -> main. */
    fun toMain(host: AppHost, timeoutMs: Long = 15000): MainActivity {
        resetClickDebounce()
        UserManager.login(null)
        MMKVUtil.setGuid(false)
        MMKVUtil.setPrivacyPolicyAgree(false)
        host.launch()
        host.click("btn_ok")
        val main = waitFor(host, timeoutMs) {
            // The keyboard is not enabled yet: main opens the enable page, which the user leaves with Back.
            if (host.current is KeyboardEnableActivity) { host.current.onBackPressed(); host.settle() }
            host.current as? MainActivity
        }
        host.settle(1000)
        return main
    }

    /**
     * The debounced clicks share one last-click time, a static that outlives the test that set it while the
     * looper clock starts anew in each test: a later test's clicks would all count as too early.
     */
    fun resetClickDebounce() {
        Class.forName("com.garvevex.ime.utils.ExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Main -> the mine icon of the home tab; a guest is sent to the login page first, which the user leaves. */
    fun toMine(host: AppHost): MineActivity {
        host.click("mineIv")
        if (host.current is LoginActivity) {
            host.current.onBackPressed()
            host.settle()
        }
        return waitFor(host) { host.current as? MineActivity }
    }

    /** Main -> the mine icon; the guest is sent to the login page and logs in by phone there -> Mine, logged in. */
    fun toMineLoggedIn(host: AppHost, phone: String = "13900005757"): MineActivity {
        host.click("mineIv")
        host.loginBySms(phone)
        return waitFor(host) { host.current as? MineActivity }
    }

    /** The text of the latest toast; the app's toasts carry their text in their own view (android:id/message). */
    fun toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
        ?: (org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<View>(android.R.id.message) as? android.widget.TextView)?.text?.toString()

    /** Runs the main looper and takes the next activity start, without following it. */
    fun nextStarted(host: AppHost): Intent? {
        host.looper.idle()
        return shadowOf(host.app).nextStartedActivity
    }

    fun webView(v: View = throw IllegalArgumentException()): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) webView(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Runs the main looper (not following activities) until an activity start matching [match] shows; takes it. */
    fun waitStarted(host: AppHost, timeoutMs: Long = 10000, match: (Intent) -> Boolean): Intent {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            host.looper.idleFor(java.time.Duration.ofMillis(100))
            while (true) {
                val next = shadowOf(host.app).nextStartedActivity ?: break
                if (match(next)) return next
            }
            if (System.currentTimeMillis() > end) error("no matching activity start on ${host.current.javaClass.simpleName}")
            Thread.sleep(50)
        }
    }

    /** Settles in steps of 100 ms until [probe] gives a value (network calls run on real threads). */
    fun <T> waitFor(host: AppHost, timeoutMs: Long = 30000, probe: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            host.settle(100)
            probe()?.let { return it }
            if (System.currentTimeMillis() > end) error("timed out on ${host.current.javaClass.simpleName}:\n${host.dump()}")
            Thread.sleep(30)
        }
    }
}
