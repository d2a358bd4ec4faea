package com.bradevel.garvevex.vip

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.account.requestSmsCode
import com.bradevel.garvevex.activity.PurchasingActivity
import org.junit.Assert.assertTrue
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.PhoneNumberLoginActivity
import com.bradevel.garvevex.activity.WXPayEntryActivity
import org.robolectric.shadows.ShadowToast
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import standin.backend.BackendServer

/**
 * Brings the app from its launcher to the main screen as a guest whose first-run guide is done (the app's own
 * MMKV flag): accept privacy, guest login on the splash, main screen. [keyboardGuideDone] is the app's flag that
 * makes the main screen open the VIP offer over itself (set by the keyboard-try guide).
 */
fun AppHost.toMainAsGuest(keyboardGuideDone: Boolean = false) {
    UserManager.setCurrentUser(null)                         // statics and the MMKV store outlive a test in this JVM
    MMKVUtil.setGuid(false)
    MMKVUtil.setKeyboardGuideShow(keyboardGuideDone)
    org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()   // pay results of earlier tests
    launch()
    if (current is com.bradevel.garvevex.activity.PrivacyAgreementActivity) click("btn_ok")
    waitUntil { current is MainActivity }
    settle(500)
}

/**
 * Runs the main looper until [done] holds (network answers arrive on OkHttp threads): each round lets 50 ms of
 * app time pass and waits 30 ms of real time. With [handResults], finishing activities hand their result to the
 * one below (as the system does for pages started for a result).
 */
fun AppHost.waitUntil(timeoutMs: Long = 30000, handResults: Boolean = false, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        looper.idleFor(java.time.Duration.ofMillis(50))
        if (handResults) settleHandingResults() else settle()
        if (done()) return true
        Thread.sleep(30)
    }
    settle()
    return done()
}

/** On the login page the app opened: agree, choose SMS login, ask for a code for [phone] and type the one the backend sent. */
fun AppHost.loginBySms(phone: String = "13800138000") {
    check(waitUntil { current is LoginActivity }) { "no login page: on ${current.javaClass.simpleName}" }
    if (!(view("checkbox") as android.widget.CheckBox).isChecked) click("layout_privacy")
    click("loginWith2")
    check(waitUntil { current is PhoneNumberLoginActivity })
    type("etCode", requestSmsCode(phone))
    // The login pages hand their results down as they close (from the tap on): a page that asked for the login for a
    // result gets it.
    view("btn_bind").performClick()
    settleHandingResults()
    check(waitUntil(handResults = true) { UserManager.isLogin() && current !is PhoneNumberLoginActivity && current !is LoginActivity }) {
        "login did not finish: on ${current.javaClass.simpleName}"
    }
}

/**
 * The WeChat client's answer to a payment, delivered to the app's entry activity as the client does
 * (command type 5 = pay, error code 0 = the client reports paid).
 */
fun AppHost.wechatAnswersPay(errCode: Int) {
    start(Intent(app, WXPayEntryActivity::class.java).putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", errCode))
    settle()
}

/** The text of the latest toast (the app's toasts are custom views with android:id/message). */
fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
    ?: (ShadowToast.getLatestToast()?.view?.findViewById<View>(android.R.id.message) as? TextView)?.text?.toString()

/** From the launcher to the purchasing page through home's VIP entry (a guest logs in by SMS on the way). */
fun AppHost.openPurchasing(): PurchasingActivity {
    toMainAsGuest()
    @Suppress("DEPRECATION") current.onBackPressed(); settle()   // the keyboard-enable guide over the main screen
    assertTrue(current is MainActivity)
    click("vipTv")                                                 // a guest logs in first, then the page opens
    loginBySms()
    val page = current as PurchasingActivity
    check(waitUntil { (view("rlv_list") as RecyclerView).childCount > 0 })
    return page
}

fun AppHost.pickPlan(index: Int) {
    val list = view("rlv_list") as RecyclerView
    list.scrollToPosition(index)
    settle(100)
    val row = list.layoutManager!!.findViewByPosition(index)!!
    row.findViewById<View>(app.resources.getIdentifier("layout", "id", app.packageName)).performClick()
    settle(200)
}

/**
 * On the purchasing page: the year plan by WeChat (the client is missing, the order stays open), the backend marks
 * the order paid and WeChat reports it; waits until the app has made the user VIP.
 */
fun AppHost.payYearPlanByWechat() {
    check(waitUntil { (view("rlv_list") as RecyclerView).childCount > 0 })
    pickPlan(3)
    if ((view("tv_paytype") as TextView).text != "微信支付") click("layout_paytype")
    check((view("tv_paytype") as TextView).text == "微信支付")
    val before = BackendServer.lastOrderNo()
    click("btn_pay")
    check(waitUntil { BackendServer.lastOrderNo() != before && latestToast() == "当前手机未安装微信App" }) { "no WeChat order" }
    check(BackendServer.markOrderPaid(BackendServer.lastOrderNo()!!))
    wechatAnswersPay(0)
    check(waitUntil { UserManager.isVip() }) { "not VIP after payment" }
}


/** The page's own view with this id, not one of the same id inside a list row. */
fun AppHost.pageView(name: String): View {
    val id = app.resources.getIdentifier(name, "id", app.packageName)
    fun find(v: View): View? {
        if (v.id == id) return v
        if (v is RecyclerView || v !is android.view.ViewGroup) return null
        for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    return find(current.window.decorView) ?: error("no view #$name on ${current.javaClass.simpleName}")
}

fun AppHost.pageText(name: String): String = (pageView(name) as TextView).text.toString()

/**
 * From the launcher to the main screen as a guest (privacy accepted, first-run guide counted done), leaving the
 * keyboard-enable guide with Back whenever it shows (it opens over main as main starts and resumes).
 */
fun AppHost.toMainPastGuides(): MainActivity {
    UserManager.setCurrentUser(null)
    MMKVUtil.setGuid(false)
    MMKVUtil.setKeyboardGuideShow(false)
    org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents()
    launch()
    if (current is com.bradevel.garvevex.activity.PrivacyAgreementActivity) click("btn_ok")
    check(waitUntil(60000) {
        if (current is com.bradevel.garvevex.activity.KeyboardEnableActivity) { @Suppress("DEPRECATION") current.onBackPressed(); settle() }
        current is MainActivity
    }) { "not on main: ${current.javaClass.simpleName}" }
    return current as MainActivity
}
