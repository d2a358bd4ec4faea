package com.bradevel.garvevex.setup

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.activity.SplashActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.garvevex.ime.ImeService
import com.garvevex.ime.utils.ImePrefs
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
     * done and the keyboard enabled, default and its layout chosen (as after J3-J5), unless [keyboardReady] is false.
     */
    /** The keyboard's preferences object is kept in a static from the first test's app: start each test with it empty. */
    fun resetImePrefs() {
        val f = ImePrefs::class.java.getDeclaredField("preferenceManager\$delegate").apply { isAccessible = true }
        val lazy = f.get(ImePrefs) as Lazy<*>
        if (lazy.isInitialized()) (lazy.value as android.content.SharedPreferences).edit().clear().commit()
    }

    fun toMain(host: AppHost, server: BackendServer, keyboardReady: Boolean = true, keepIme: Boolean = false): Activity {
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

    /** The text of the latest toast (ToastUtil shows its text in a view of its own). */
    fun toastText(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()
            ?: org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
    }

    /** On the login page: agree, log in by phone with the SMS code the backend sent. */
    fun smsLogin(host: AppHost, phone: String) {
        (host.view("checkbox") as android.widget.CheckBox).isChecked = true
        host.click("loginWith2")
        host.type("et_phone", phone)
        host.click("btn_send_code")
        check(waitFor(host) { BackendServer.lastSmsCode(phone) != null }) { "no sms code" }
        host.type("etCode", BackendServer.lastSmsCode(phone)!!)
        host.click("btn_bind")
        check(waitFor(host) { UserManager.isLogin() }) { "not logged in: ${host.current}" }
        host.settle(300)
    }
}
