/*
 * Hosts a web page for buying a VIP package and completes the purchase natively. The page calls
 * the "Android" bridge with a product id and payment method, and purchasingViewModel then creates
 * an order. An order carrying pay.appid goes to WeChat pay, and any other order goes to Alipay.
 * Both routes end in paySuccess(), directly for Alipay and through a sticky PayResultEvent with
 * source 8 for WeChat. That call re-queries the order, and a confirmed status marks the local user
 * as VIP before the screen closes with RESULT_OK.
 */
package com.bradevel.garvevex.activity

import android.os.Bundle
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.just.agentweb.AgentWeb
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityKeyboardVipThemePackageBinding
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.BindPhoneHelper
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

class KeyboardVipThemePackageActivity : BaseActivity<ActivityKeyboardVipThemePackageBinding>() {

    /**
     * Assigned in initView; onBackPressed uses it, so back must not run before initView.
     */
    private lateinit var mAgentWeb: AgentWeb

    private val purchasingViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(PurchasingViewModel::class.java)
    }

    /**
     * WxSdk is initialised before any order observer can call WxSdk.wxPay.
     */
    override fun initView(savedInstanceState: Bundle?) {
        WxSdk.init(application)
        val upgradeUrl = "https://h5.app.example/activity/upgrade"
        val currentUser = UserManager.currentUser
        // Logged-in users get token, channel and version appended as query parameters
        val url = if (currentUser != null) {
            // The separator depends on whether the URL already has a query, so "…/upgrade" becomes
            // "…/upgrade?token=…&channel=…" and "…?a=1" becomes "…?a=1&token=…".
            upgradeUrl + (if (upgradeUrl.contains("?")) "&" else "?") + "token=" + currentUser.accessToken +
                "&channel=" + ChannelHelper.channelCode + "&version=1.9.2"
        } else {
            upgradeUrl
        }

        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.layoutWeb, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebViewClient(WebViewActivity.MyWebViewClient())
            .addJavascriptInterface("Android", MyJsInterface(this))
            .setWebChromeClient(WebViewActivity.MyWebChromeClient())
            .createAgentWeb()
            .ready()
            .go(url)

        purchasingViewModel.queryOrderData.observe(this, Observer {
            // Only a status above 1 counts as paid; a status of 0 or 1 leaves the screen open with
            // no message.
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                // Writes a local expiry one minute (60_000 ms) ahead, formatted as yyyy-MM-dd
                // HH:mm:ss, and sets memberVip to 1 before saving the user locally.
                UserManager.currentUser?.accountBean?.vipExpiredAt =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60_000)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                // RESULT_OK and finish run inside the callback, so they happen only after the
                // phone-bind step hands control back.
                BindPhoneHelper.tryQuickBindAfterPurchase(this) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        })
        purchasingViewModel.orderData.observe(this, Observer {
            if (it.pay?.appid != null) {//微信支付
                // The 8 passed here is the source that handlePaySuccess filters on.
                WxSdk.wxPay(it.pay, 8)
            } else {//支付宝
                // pays is force-unwrapped, so an order with neither pay.appid nor pays throws
                // here. Only code "9000" re-queries the order; any other code just shows msg.
                SDKHelper.aliPay(this, it.pays!!) { code, msg ->
                    if (code == "9000") paySuccess() else ToastUtil.show(msg)
                }
            }
        })
    }

    private fun paySuccess() {
        purchasingViewModel.queryOrder()
    }

    /**
     * The event is sticky, so a result posted before this subscriber is registered is still
     * delivered. It is removed only when its source is 8, so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlePaySuccess(event: PayResultEvent) {
        if (event.source == 8) {
            EventBus.getDefault().removeStickyEvent(event)
            if (event.result == 1) paySuccess()
        }
    }

    /**
     * super is not called, so the back key never closes the screen directly; it only calls the
     * page's window.back().
     */
    override fun onBackPressed() {
        mAgentWeb.jsAccessEntrace.callJs("window.back()")
    }

    inner class MyJsInterface(private val webActivity: KeyboardVipThemePackageActivity) {
        @JavascriptInterface
        fun pay(id: String, method: String) {
            Log.e(TAG, "pay: $id , $method")
            runOnUiThread {
                purchasingViewModel.createOrder(id, method.toInt(), 15)
            }
        }

        @JavascriptInterface
        fun back() {
            // Lets the page close the screen, which the back key alone does not do.
            webActivity.finish()
        }
    }
}
