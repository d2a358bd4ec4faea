package com.bradevel.garvevex.account

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.WXPayEntryActivity
import com.bradevel.garvevex.misc.MiscFlow
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.vip.pickPlan
import com.bradevel.garvevex.vip.wechatAnswersPay
import standin.backend.BackendServer

/**
 * On the Mine page of a logged-in user: the VIP card opens the purchasing page, the year plan is bought with
 * WeChat (the client is missing, the order stays open), the backend marks the order paid and WeChat reports
 * it; the purchasing page is left and Mine is in front again.
 */
fun AppHost.buyVipFromMine() {
    click("layout_vip")
    check(waitUntil { current is PurchasingActivity })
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
    current.finish()
    check(waitUntil { current is MineActivity })
}

/** WeChat's answer to the app's SendAuth request, through the app's entry activity. */
fun AppHost.wechatAnswersAuth(code: String) {
    val answer = Bundle().apply {
        putInt("_wxapi_command_type", com.tencent.mm.opensdk.constants.ConstantsAPI.COMMAND_SENDAUTH)
        putString("_wxapi_sendauth_resp_token", code)
    }
    start(Intent(app, WXPayEntryActivity::class.java).putExtras(answer))
}

/** Launcher -> main -> mine icon -> login page, logged in with WeChat only (no phone) -> Mine. */
fun AppHost.mineAsWechatUser(code: String) {
    MiscFlow.toMain(this)
    click("mineIv")
    check(waitUntil { current is LoginActivity })
    click("layout_privacy")
    click("loginWith1")
    wechatAnswersAuth(code)
    check(waitUntil { UserManager.isLogin() && current is MineActivity }) { "WeChat login failed" }
}
