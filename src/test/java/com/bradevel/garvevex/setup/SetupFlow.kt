package com.bradevel.garvevex.setup

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.vip.loginBySms
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.activity.SplashActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.garvevex.ime.ImeService
import com.garvevex.ime.utils.ImePrefs
import com.bradevel.garvevex.account.acceptPrivacyAsGuest
import com.bradevel.garvevex.account.freshDevice
import com.bradevel.garvevex.account.pageView
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** Test-side states for the keyboard-setup jobs, reached through the app's own flows. */
object SetupFlow {
    const val OTHER_IME = "com.android.inputmethod.latin/.LatinIME"

    fun ourIme(ctx: Context) = "${ctx.packageName}/${ImeService::class.java.name}"

    /** What the system settings hold after the user enabled (and picked) the keyboard. */
    fun imeState(ctx: Context, enabled: Boolean, isDefault: Boolean) {
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val other = InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Latin", null)
        val ours = InputMethodInfo(ctx.packageName, ImeService::class.java.name, "Lovekey", null)
        val list = if (enabled) listOf(other, ours) else listOf(other)
        shadowOf(imm).setEnabledInputMethodInfoList(list)
        shadowOf(imm).setInputMethodInfoList(listOf(other, ours))
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ENABLED_INPUT_METHODS,
            list.joinToString(":") { it.id })
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD,
            if (enabled && isDefault) ourIme(ctx) else OTHER_IME)
    }

    /**
     * Waits until [cond] holds, at most [wallMs] of real time: network answers come on OkHttp threads. Each round
     * sleeps 30 ms and lets 100 ms of app time pass in bounded steps (never an unbounded idle(), which endless
     * animations would keep busy); with [results], finished pages hand their results to the page below.
     */
    fun until(host: AppHost, wallMs: Long = 60000, results: Boolean = false, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + wallMs
        while (System.currentTimeMillis() < end) {
            if (cond()) return true
            Thread.sleep(30)
            if (results) host.settleHandingResults(100) else host.settle(100)
        }
        return cond()
    }

    /** The resumed fragment of type [T] on the front activity (pager pages share view ids). */
    inline fun <reified T : androidx.fragment.app.Fragment> page(host: AppHost): T =
        (host.current as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<T>().first { it.isResumed }

    /** Waits (app time) until [cond] holds, at most [ms]. */
    fun waitFor(host: AppHost, ms: Long = 30000, cond: () -> Boolean): Boolean {
        var left = ms
        while (left > 0) {
            if (cond()) return true
            Thread.sleep(20)
            host.settle(100)
            left -= 100
        }
        return cond()
    }

    /**
     * Launch, accept privacy, guest session from the backend, main screen. The first-run guide is marked
     * done and the keyboard enabled, default and its layout chosen, unless [keyboardReady] is false.
     */
    /** The keyboard's preferences object is kept in a static from the first test's app: start each test with it empty. */
    fun resetImePrefs() {
        val f = ImePrefs::class.java.getDeclaredField("preferenceManager\$delegate").apply { isAccessible = true }
        val lazy = f.get(ImePrefs) as Lazy<*>
        if (lazy.isInitialized()) (lazy.value as android.content.SharedPreferences).edit().clear().commit()
    }

    fun toMain(host: AppHost, server: BackendServer, keyboardReady: Boolean = true, keepIme: Boolean = false): Activity {
        resetClickDebounce()
        dropStaleSubscribers()
        UserManager.login(null)
        resetImePrefs()
        host.useBackend(server)
        MMKVUtil.setGuid(false)
        if (!keepIme) imeState(host.app, keyboardReady, keyboardReady)
        if (keyboardReady) ImePrefs.ImeMode.selectInputType()
        if (host.launch() is PrivacyAgreementActivity) host.click("btn_ok")
        check(waitFor(host) { host.current !is PrivacyAgreementActivity && host.current !is SplashActivity }) {
            "not past the splash: ${host.current}\n${host.dump()}"
        }
        host.settle(300)
        return host.current
    }

    /** The debounced clicks share a static last-click time that outlives a test, while each test's clock starts anew. */
    fun resetClickDebounce() {
        Class.forName("com.garvevex.ime.utils.ExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /**
     * Activities and fragments of earlier tests in this JVM stay registered on the app's static event bus and
     * would answer this test's events (e.g. save their own role on the editor's "done"): drop them.
     */
    fun dropStaleSubscribers() {
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        val f = bus.javaClass.getDeclaredField("typesBySubscriber").apply { isAccessible = true }
        val stale = (f.get(bus) as Map<*, *>).keys.filter { it is android.app.Activity || it is androidx.fragment.app.Fragment }
        stale.forEach { runCatching { bus.unregister(it) } }
    }

    /** Pages that need an account send a guest to the login page first: log in there by SMS if it showed. */
    fun loginIfAsked(host: AppHost, phone: String) {
        if (until(host, 1500) { host.current is com.bradevel.garvevex.activity.LoginActivity }) host.loginBySms(phone)
    }

    /**
     * Launch on a fresh device, accept privacy, go through the first-run guide (gender, birthday, a tag: the
     * user's own profile), on to keyboard setup (already enabled and picked), then open the app again: main.
     */
    fun toMainGuided(host: AppHost, server: BackendServer): Activity {
        guideToKeyboardSetup(host, server)
        // the user leaves the setup pages (closed one by one) and opens the app again
        repeat(8) { host.current.finish(); host.settle(100) }
        host.launch()
        if (host.current is PrivacyAgreementActivity) host.click("btn_ok")
        check(until(host) { host.current is com.bradevel.garvevex.activity.MainActivity }) { "not on main: ${host.current}" }
        host.settle(300)
        return host.current
    }

    /** The first part of [toMainGuided]: from a fresh device's launch through the first-run guide to keyboard setup. */
    fun guideToKeyboardSetup(host: AppHost, server: BackendServer) {
        resetClickDebounce()
        dropStaleSubscribers()
        resetImePrefs()
        imeState(host.app, enabled = true, isDefault = true)
        ImePrefs.ImeMode.selectInputType()
        host.freshDevice(server)
        host.acceptPrivacyAsGuest()
        host.click("btn_first")
        check(host.current is com.bradevel.garvevex.activity.GuideActivity) { "no guide: ${host.current}" }
        host.pageView("f0", "layout_girl").performClick()
        host.pageView("f0", "btn_next").performClick(); host.settle()
        host.pageView("f1", "btn_next").performClick(); host.settle()
        val tags = host.pageView("f2", "rlv_tag") as androidx.recyclerview.widget.RecyclerView
        check(until(host) { (tags.adapter?.itemCount ?: 0) > 0 })
        tags.measure(android.view.View.MeasureSpec.makeMeasureSpec(tags.width, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(tags.height, android.view.View.MeasureSpec.EXACTLY))
        tags.layout(tags.left, tags.top, tags.right, tags.bottom)
        tags.getChildAt(0).findViewById<android.view.View>(com.bradevel.garvevex.R.id.layout_label).performClick()
        host.pageView("f2", "btn_next").performClick()
        check(until(host) { host.current is com.bradevel.garvevex.activity.KeyboardTryActivity || host.current is com.bradevel.garvevex.activity.KeyboardEnableActivity }) { "guide not done: ${host.current}" }
    }

    /** The text of the latest toast (ToastUtil shows its text in a view of its own). */
    fun toastText(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
            ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
    }

}
