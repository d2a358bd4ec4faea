package com.bradevel.garvevex.account

import com.bradevel.garvevex.AppHost

/** Runs the main looper while network calls on real threads finish, until [cond] holds or [timeoutMs] passes. */
fun AppHost.waitUntil(timeoutMs: Long = 30000, tickMs: Long = 100, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        settle(tickMs)
        if (cond()) return true
        Thread.sleep(20)
    }
    return cond()
}

/** A fresh device: no session, privacy not yet accepted, first-run guide pending, pointed at [server]. */
fun AppHost.freshDevice(server: standin.backend.BackendServer) {
    com.bradevel.garvevex.utils.UserManager.login(null)
    com.bradevel.garvevex.utils.MMKVUtil.setPrivacyPolicyAgree(false)
    com.bradevel.garvevex.utils.MMKVUtil.setGuid(true)
    useBackend(server)
}

/** From the launcher: accepts the privacy agreement and waits on the splash screen for the guest session. */
fun AppHost.acceptPrivacyAsGuest() {
    launch()
    click("btn_ok")
    check(waitUntil { com.bradevel.garvevex.utils.UserManager.getCurrentUser()?.accessToken != null }) { "no guest session" }
}

/** A view with this id name inside the fragment of the front activity's view pager page [tag] ("f0", "f1", ...). */
fun AppHost.pageView(tag: String, name: String): android.view.View {
    val fa = current as androidx.fragment.app.FragmentActivity
    val f = fa.supportFragmentManager.findFragmentByTag(tag) ?: error("no fragment $tag on ${current.javaClass.simpleName}")
    val id = app.resources.getIdentifier(name, "id", app.packageName)
    return f.requireView().findViewById(id) ?: error("no view #$name in $tag")
}

/** From the launcher as a new guest: the splash screen's login button, agreement ticked, on the login page. */
fun AppHost.openLoginPage() {
    acceptPrivacyAsGuest()
    click("btn_login")
    check(current is com.bradevel.garvevex.activity.LoginActivity) { "not on the login page: ${current.javaClass.simpleName}" }
    click("checkbox")
}

/** From the launcher to the SMS login page (through the login page's phone entry). */
fun AppHost.openSmsLogin() {
    openLoginPage()
    click("loginWith2")
    check(current is com.bradevel.garvevex.activity.PhoneNumberLoginActivity) { "not on the SMS login page: ${current.javaClass.simpleName}" }
}

/**
 * On the SMS login page: asks for a code for [phone], waits until the stand-in's SMS gateway sent a new one (a code
 * sent in an earlier test of the class is used up) and the page took it.
 */
fun AppHost.requestSmsCode(phone: String): String {
    type("et_phone", phone)
    val earlier = standin.backend.BackendServer.lastSmsCode(phone)
    click("btn_send_code")
    var code: String? = null
    check(waitUntil { standin.backend.BackendServer.lastSmsCode(phone)?.takeIf { it != earlier }?.also { code = it } != null }) { "no SMS for $phone" }
    check(waitUntil { latestToast() == "验证码发送成功" }) { "the page did not take the sent code" }
    return code!!
}

/** The text of the latest toast (ToastUtil shows it in its own view, in android:id/message). */
fun latestToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString()

/** Every activity the app creates from now on, in order (also those that finish before a wait sees them). */
fun AppHost.openedActivities(): List<android.app.Activity> {
    val out = mutableListOf<android.app.Activity>()
    app.registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: android.app.Activity, b: android.os.Bundle?) { out += a }
        override fun onActivityStarted(a: android.app.Activity) {}
        override fun onActivityResumed(a: android.app.Activity) {}
        override fun onActivityPaused(a: android.app.Activity) {}
        override fun onActivityStopped(a: android.app.Activity) {}
        override fun onActivitySaveInstanceState(a: android.app.Activity, b: android.os.Bundle) {}
        override fun onActivityDestroyed(a: android.app.Activity) {}
    })
    return out
}

/**
 * Runs [block] with Robolectric's choreographer paused: frames then come only as the looper's clock is advanced
 * (settle(ms), waitUntil), so endless animations (the role generating screen's stars) cannot keep the main
 * looper from idling. Views are laid out only on those frames meanwhile.
 */
fun <T> AppHost.withPausedFrames(block: () -> T): T {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    try {
        return block()
    } finally {
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
    }
}
