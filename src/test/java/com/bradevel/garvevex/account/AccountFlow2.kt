package com.bradevel.garvevex.account

import android.content.Intent
import android.os.Bundle
import com.bradevel.garvevex.AppHost
import com.bradevel.garvevex.activity.LoginActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.WXPayEntryActivity
import com.bradevel.garvevex.misc.MiscFlow
import com.bradevel.garvevex.activity.PurchasingActivity
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.vip.payYearPlanByWechat

/**
 * On the Mine page of a logged-in user: the VIP card opens the purchasing page, the year plan is bought with
 * WeChat; the purchasing page is left and Mine is in front again.
 */
fun AppHost.buyVipFromMine() {
    click("layout_vip")
    check(waitUntil { current is PurchasingActivity })
    payYearPlanByWechat()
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
