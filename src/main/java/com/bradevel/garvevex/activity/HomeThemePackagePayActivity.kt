/*
 * Runs a transparent purchase screen for a theme package: it reads the package and `payfor`
 * extras, sends a logged-out user to the login route (request 100), then asks
 * `PurchasingViewModel` to create an order. The `orderData` observer pays through WeChat when
 * `pay.appid` is set and through Alipay otherwise. A WeChat result arrives as a sticky
 * `PayResultEvent` tagged 8, while an Alipay result comes back through a callback. Both success
 * paths call `queryOrder`, and the `queryOrderData` observer then finishes the screen, first
 * marking the local user as VIP and setting RESULT_OK when the order status is above 1.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityTransparentBinding
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RoutePath.HomeThemePackagePay)
class HomeThemePackagePayActivity : BaseActivity<ActivityTransparentBinding>() {
    private var packageBean: VipThemePackageBean? = null
    private var toWx = false

    /**
     * Echoed back in the RESULT_OK intent; defaults to 1 when the extra is absent.
     */
    private var payfor = 1

    companion object {
        /**
         * The caller receives this screen's result under this request code.
         */
        const val requestCode = 9771
        /**
         * Opens this screen for a result with no transition animation; a null packageBean makes
         * initView finish straight away.
         */
        fun toThis(activity: Activity, packageBean: VipThemePackageBean?, payfor: Int) {
            ARouter.getInstance()
                    .build("/app/home_theme_package_pay")
                    .withInt("payfor", payfor)
                    .withParcelable("package", packageBean)
                    .withTransition(0, 0)
                    .navigation(activity, requestCode)
        }
    }

    private val purchasingViewModel: PurchasingViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(PurchasingViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        packageBean = intent.getParcelableExtra("package")
        payfor = intent.getIntExtra("payfor", 1)
        if (packageBean == null) {
            finish()
            return
        }

        // Request code 100 is the only code onActivityResult acts on; after a login there it calls
        // createPackage.
        if (!UserManager.isLogin()) {
            //进行登录
            ARouter.getInstance()
                .build("/app/huaweiLogin")
                .withTransition(0, 0)
                .navigation(this, 100)
        } else {
            createPackage()
        }

        // Status 2 or more counts as paid, and status 0 or 1 just closes without a result. On
        // success the local expiry becomes now plus 60000 ms (one minute) and memberVip becomes 1.
        purchasingViewModel.queryOrderData.observe(this, {
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                UserManager.currentUser?.accountBean?.apply {
                    this.vipExpiredAt = sdf.format(System.currentTimeMillis() + 60000)
                }
                UserManager.currentUser?.accountBean?.apply {
                    this.memberVip = 1
                }
                UserManager.updateLocalUser()
                val intent = Intent().apply {
                    putExtra("payfor", payfor)
                }
                setResult(RESULT_OK, intent)
            }
            finish()
        })

        // Which branch runs depends only on whether the order carries a WeChat appid.
        purchasingViewModel.orderData.observe(this, { it ->
            it.also { wrap ->
                // 先判断是微信支付还是支付宝支付
                if (wrap.pay?.appid != null) {
                    // 微信支付
                    toWx = true
                    // The 8 here is the source value that handlePaySuccess accepts.
                    WxSdk.wxPay(wrap.pay, 8)
                } else {
                    // 支付宝支付
                    SDKHelper.aliPay(this, wrap.pays!!) { resultStatus, resultInfo ->
                        if (resultStatus == "9000") {
                            purchasingViewModel.queryOrder()
                        } else {
                            ToastUtil.show(resultInfo)
                            finish()
                        }
                    }
                }

            }
        })
    }

    /**
     * Being sticky, an event posted before this subscriber registers is still delivered. A failed
     * event is removed so it is not delivered again, and an event from any source other than 8
     * just closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun handlePaySuccess(event: PayResultEvent) {
        if (event.source == 8) {
            if (event.result == 1) {
                purchasingViewModel.queryOrder()
            } else {
                EventBus.getDefault().removeStickyEvent(event)
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Picks the pay-policy flag. With no vip or a subscribeType other than 4, payPolicy == 1 alone
     * gives 1. With subscribeType 4, the flag becomes 0 exactly when forceWechat() is true, e.g.
     * payPolicy 1 plus forceWechat true gives 0.
     */
    private fun createPackage() {
        var beautyPayPolicy = packageBean != null && packageBean!!.payPolicy == 1
        val vip = packageBean?.vipBean
        val canBeauty =
                packageBean != null && vip != null && vip.subscribeType == 4
        if (canBeauty) {
            beautyPayPolicy = packageBean?.forceWechat() != true
        }
        purchasingViewModel.createOrder(packageBean!!.vipBean!!, if (beautyPayPolicy) 1 else 0, payfor)
    }

    /**
     * When the screen comes back to the front, every pending sticky event is dropped and the order
     * is polled directly, so the queryOrderData observer decides the outcome.
     */
    override fun onRestart() {
        super.onRestart()
        EventBus.getDefault().removeAllStickyEvents()
        purchasingViewModel.queryOrder()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Any failed request closes the screen.
     */
    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (UserManager.isLogin()) {
                // 是否是从输入法点击的购买
                if (intent?.getBooleanExtra("fromIme", false) == true && UserManager.isForeverVip) {
                    ToastUtil.show("永久会员，无需购买")
                    Handler(Looper.getMainLooper()).postDelayed({
                        finish()
                    }, 1000)
                } else {
                    createPackage()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Makes the task teardown in finish() run at most once, even if finish() is entered again.
     */
    private var isFinishingTask = false

    override fun finish() {
        // 是否是从输入法点击的购买
        val fromIme = intent?.getBooleanExtra("fromIme", false) == true
        // Only when the screen was opened from the input method and the main screen has not
        // started, it finishes and removes the task of every tracked activity before the normal
        // finish.
        if (fromIme && !isFinishingTask && !MyApplication.mainIsStarted) {
            isFinishingTask = true
            for (activity in ActivityUtils.getActivityList()) {
                activity.finishAndRemoveTask()
            }
            finishAndRemoveTask()
        }
        super.finish()
    }
}
