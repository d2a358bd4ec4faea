/*
 * Shows a time-limited retention offer for a VIP package and runs its purchase. A countdown to an
 * end time kept in MMKVUtil closes the page when it runs out, and the server's endAt can replace
 * that end time. Confirm requires login and a loaded package before createOrder. The order data
 * starts a WeChat or Alipay payment. Every success path then calls paySuccess, and only the
 * queryOrder result updates the local user to VIP.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.garvevex.ime.utils.toast
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityHomePurchasingDetainmentBinding
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.sdk.countDownByFlow
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购买挽留页
 */
@Route(path = RoutePath.HomePurchasingDetainment)
class HomePurchasingDetainmentActivity : BaseActivity<ActivityHomePurchasingDetainmentBinding>() {

    /** 套餐信息 */
    private var vipThemePackageData: VipThemePackageBean? = null

    /** 支付方式 0 微信 1 支付宝 */
    private var payMethod = 0

    /** 来源 */
    private var fromFloat = false

    override fun initView(savedInstanceState: Bundle?) {
        SDKHelper.preInit(MyApplication.application)
        fromFloat = intent.getBooleanExtra("fromFloat", false)
        // Scales the confirm button between 90% and 100% around its centre, reversing every 500 ms
        // without end, so the button pulses.
        val animation = ScaleAnimation(
            0.9f,
            1.0f,
            0.9f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
        )
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        animation.duration = 500L
        binding.confirmBtn.startAnimation(animation)
        // Runs before startTimer, which computes its remaining time from
        // MMKVUtil.detainmentEndTime.
        MMKVUtil.tryDetainmentActivityStart()
        startTimer()
        viewModel.vipThemePackageData.observe(this) {
            // endAt is in seconds and the stored end time is in milliseconds. For example, stored
            // 1,000,000 ms against endAt 1,015 s gives 1,015,000 ms. The gap of 15,000 ms is over
            // 10,000, so the end time is reset and the countdown restarts.
            if ((it?.endAt ?: 0L) > 0) {
                // 服务端结束时间与本地相差超过 10 秒时以服务端为准
                val shouldReset = abs(MMKVUtil.detainmentEndTime() - (it?.endAt ?: 0L) * 1000) > 10 * 1000
                if (shouldReset) {
                    MMKVUtil.resetDetainmentEndTime((it?.endAt ?: 0L) * 1000)
                    startTimer()
                }
            }
            // Only the first emission fills the package, pay method and UI. Later emissions, such
            // as the onResume refresh, can only move the end time above.
            if (vipThemePackageData != null) {
                return@observe
            }
            it.floatUrl?.let {
                MMKVUtil.saveDetainmentFloatUrl(it)
            }

            vipThemePackageData = it
            // A default pay method of 1 selects Alipay (1). Any other value selects WeChat (0).
            payMethod = if (it.defaultPayMethod() == 1) {
                1
            } else {
                0
            }
            if (vipThemePackageData?.vipBean?.subscribeType == 4) {
                // 订阅类型 4：forceWechat 时使用微信，否则使用支付宝
                payMethod = if (vipThemePackageData!!.forceWechat()) {
                    0
                } else {
                    1
                }
            }

            refreshGoodUi(it)
        }
        // Sends the remaining seconds, truncated by integer division. This can be zero or negative
        // once the stored end time has passed.
        viewModel.getDetainmentGood(((MMKVUtil.detainmentEndTime() - System.currentTimeMillis()) / 1000).toInt())
        binding.confirmBtn.setOnClickListener {
            EventHelper.event("lk_ifcancel_lqyh")
            // Login returns through onActivityResult with request code 3033, which clicks confirm
            // again if the user is now logged in.
            if (!UserManager.isLogin()) {
                ARouter.getInstance().build("/app/huaweiLogin").navigation(this, 3033)
                return@setOnClickListener
            }
            if (vipThemePackageData?.vipBean == null) {
                ToastUtil.show("套餐未成功加载")
                return@setOnClickListener
            }
            viewModel.createOrder(vipThemePackageData!!.vipBean!!, payMethod, 19) { code, msg ->
                when (code) {
                    // Besides closing the page, this code also calls MMKVUtil.endDetainment. Code
                    // 10011 only closes it.
                    10012 -> {
                        toast("不符合购买条件")
                        MMKVUtil.endDetainment()
                        finish()
                    }

                    10011 -> {
                        toast("您已经是会员，无需购买")
                        finish()
                    }
                }
            }
        }
        // payMethod picks the field: pay for WeChat, pays for Alipay. The WeChat result comes back
        // as a PayResultEvent whose source matches the 2 passed here. For Alipay, only result code
        // "9000" counts as success.
        viewModel.orderData.observe(this) {
            if (payMethod == 0) {
                WxSdk.wxPay(it.pay!!, 2)
            } else {
                SDKHelper.aliPay(this, it.pays!!) { resultCode, msg ->
                    if (resultCode == "9000") {
                        paySuccess()
                    } else {
                        ToastUtil.show(msg)
                    }
                }
            }
        }
        viewModel.queryOrderData.observe(this) {
            // Status above 1 counts as paid. The local user becomes VIP with an expiry set to one
            // minute from now, formatted as yyyy-MM-dd HH:mm:ss, and is then saved.
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                UserManager.currentUser?.accountBean?.vipExpiredAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60 * 1000)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                VipSuccessDialog(this) {
                    finish()
                }.show()
            }
        }
        EventHelper.event("lk_ifcancel_page")
    }

    private val viewModel: PurchasingViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(PurchasingViewModel::class.java)
    }

    override fun isTransparentNavigationBar() = false

    override fun onResume() {
        super.onResume()
        // Refreshes only after the first package has loaded, so returning to the page can resync
        // the end time through the observer.
        if (UserManager.isLogin() && vipThemePackageData != null) {
            viewModel.getDetainmentGood(((MMKVUtil.detainmentEndTime() - System.currentTimeMillis()) / 1000).toInt())
        }
    }

    private fun refreshGoodUi(vipThemePackageBean: VipThemePackageBean) {
        vipThemePackageBean.vipBean?.let { vipBean ->
            binding.goodName.text = vipBean.showName
            binding.goodTipsTv.text = vipBean.recText
            binding.tipsTv.text = vipBean.recText
            binding.originPriceTv.text = "￥${vipBean.originalPrice}"
            binding.priceTv.text = "优惠后 ￥${vipBean.avgPrice}/月"
            binding.originPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    private var job: Job? = null

    private fun startTimer() {
        // Cancels any earlier countdown so that a reset end time does not leave two timers writing
        // timeTv.
        job?.cancel()
        job = (((MMKVUtil.detainmentEndTime() - System.currentTimeMillis()) / 1000)).toInt().countDownByFlow(lifecycleScope, {
            // Formats the remaining seconds as mm:ss; for example 125 gives "02" and "05", shown
            // as "02:05". Finishing the countdown closes the page.
            val minute = (it / 60).toString().padStart(2, '0')
            val second = (it % 60).toString().padStart(2, '0')
            binding.timeTv.text = "$minute:$second"
        }) {
            finish()
        }
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        // For 10010 the page closes after an 800 ms delay, after the base handling has run.
        if (code == 10010) {
            binding.confirmBtn.postDelayed({
                finish()
            }, 800L)
            return
        }
    }

    /**
     * Being sticky, the last posted event is delivered even if it was posted before subscribing.
     * It is removed once handled so that it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlePaySuccess(event: PayResultEvent) {
        if (event.source == 2) {
            if (event.result == 1) {
                paySuccess()
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult: $requestCode , $resultCode")
        // Request code 123123 does not confirm payment by itself; it only triggers an order query.
        if (requestCode == 123123) {
            paySuccess()
        } else if (requestCode == 3033) {
            if (UserManager.isLogin()) {
                binding.confirmBtn.performClick()
            }
            return
        }
    }

    private fun paySuccess() {
        // Only queries the order. The queryOrderData observer decides whether the payment actually
        // succeeded.
        viewModel.queryOrder()
    }

    override fun onBackPressed() {
        // The tracking event is sent after the base back handling.
        super.onBackPressed()
        EventHelper.event("lk_ifcancel_gb")
    }
}
