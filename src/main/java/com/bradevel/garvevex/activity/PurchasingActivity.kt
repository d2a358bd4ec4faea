/*
 * Runs the VIP purchase screen: it loads plans through PurchasingViewModel, lets the user pick a
 * plan and a WeChat or Alipay payment method, creates an order and hands it to the matching
 * payment SDK. The selection lives in currentVip and currentPay, which the adapter callback, the
 * observers, the back dialog and the pay button all rewrite; updatePayTypeUi runs after those
 * changes so the label, icon and agreement text match. Success can arrive from the Alipay
 * callback, a sticky PayResultEvent with source 3, or an activity result with request code 123123,
 * and each of them calls paySuccess, which queries the order. The queryOrderData observer then
 * marks the local user as VIP. Pressing back may first show a one-time retention dialog offering
 * backVip.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.arc.fast.core.extensions.dpToPx
import com.garvevex.ime.utils.clickDelay
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.GoodsListAdapter
import com.bradevel.garvevex.adapter.PurchasingBannerAdapter
import com.bradevel.garvevex.adapter.PurchasingCommentAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityPurchasingBinding
import com.bradevel.garvevex.dialog.PurchasingBackDialog
import com.bradevel.garvevex.dialog.RenewalTipDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.CommentBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.utils.log
import com.bradevel.garvevex.view.PurchasingIndicator
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import com.youth.banner.config.IndicatorConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat

@Route(path = RoutePath.Purchasing)
class PurchasingActivity : BaseActivity<ActivityPurchasingBinding>() {
    private val userViewModel by viewModel<UserViewModel>()
    private val viewModel by viewModel<PurchasingViewModel>()
    /**
     * Shared with GoodsListAdapter by reference, so product loads clear and refill it in place and
     * then call notifyDataSetChanged instead of creating a new list.
     */
    private val vipDataList = arrayListOf<Vip>()
    // 0微信，1是支付宝
    private var currentPay = 0
    /**
     * Null until the user taps a plan, the intent supplies a "vip" extra, or the pay button falls
     * back to the plan whose isMain is 1.
     */
    private var currentVip: Vip? = null
    private var vipProducts: VipProducts? = null
    /**
     * When true and MainActivity has not started, leaving this screen launches MainActivity
     * instead of just finishing; it also stops productListData from re-highlighting currentVip
     * until the user taps a plan.
     */
    private var fromFloat = false
    /**
     * Passed to createOrder and analytics; accepting the back dialog overwrites it with 3.
     */
    private var payFor = 0
    /**
     * Set 500 ms after the login route is opened, so onResume can retry the payment once the user
     * comes back logged in.
     */
    private var goLogin = false

    private lateinit var backDialog: PurchasingBackDialog

    /**
     * Filled with the first product from backDialogGoodsListData; while it is null the back dialog
     * is never offered.
     */
    private var backVip: Vip? = null
    /**
     * Never reset, so the retention dialog appears at most once per activity instance.
     */
    private var backDialogIsShow = false
    override fun initView(savedInstanceState: Bundle?) {
        SDKHelper.preInit(MyApplication.application)
        fromFloat = intent.getBooleanExtra("fromFloat", false)
        payFor = intent.getIntExtra("payFor", 0)
        // The adapter reports a tapped index into vipDataList; this selects that plan, refreshes
        // the price texts and picks the pay method from the plan type.
        val adapter = GoodsListAdapter(vipDataList) { index ->
            if (fromFloat) {
                fromFloat = false
            }
            currentVip = vipDataList[index]
            binding.tipsTv.text = currentVip?.subscription ?: ""
            // The posted update waits 100 ms. %.0f rounds, so a price of "29.9" shows as "¥30",
            // and a null price shows "¥0".
            binding.tvPrice.postDelayed({
                binding.tvPrice.text =
                    "¥" + String.format("%.0f 购买${currentVip?.showName}", currentVip?.price?.toDouble() ?: 0.0)
                binding.tvOldPrice.text = "¥" + String.format("%.0f", currentVip?.originalPrice?.toDouble() ?: 0.0)
            }, 100)

            // Subscription type 4 uses WeChat only if forceWechat() is true and otherwise Alipay;
            // other types use Alipay only when defaultPayMethod() is 1.
            if (currentVip?.subscribeType == 4) {
                currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                updatePayTypeUi()
            } else {
                currentPay = if (vipProducts?.defaultPayMethod() == 1) 1 else 0
                updatePayTypeUi()
            }
        }
        binding.tvOldPrice.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Pulses the pay button between 90% and 100% size around its centre, 500 ms each way,
        // repeating forever.
        val scaleAnimation = ScaleAnimation(
            0.9f, 1f, 0.9f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            duration = 500
        }
        binding.btnPay.startAnimation(scaleAnimation)
        binding.rlvList.adapter = adapter
        // Toggles 0 and 1; the productListData observer replaces this listener with a no-op when
        // one payment method is closed.
        binding.layoutPaytype.setOnClickListener {
            currentPay = if (currentPay == 0) 1 else 0
            updatePayTypeUi()
            EventHelper.event("lk_vip_qhzf")
        }

        // Shows the subscription manager entry when channelSubscribeSwitch is positive; a null
        // config or switch leaves its visibility as the layout set it.
        userViewModel.getAppConfig { config ->
            config?.channelSubscribeSwitch?.let {
                if (it > 0) {
                    binding.tvPayManager.isVisible = true
                } else {
                    binding.tvPayManager.isGone = true
                }
            }
        }
        viewModel.productListData.observe(this) {
            if (it.isCloseAli() || it.isCloseWechat()) {
                binding.tvPaytype.helper.setIconNormalRight(null)
                binding.layoutPaytype.setOnClickListener { }
            }
            vipProducts = it
            // Each load resets currentPay from defaultPayMethod, replacing a method chosen before
            // the data arrived.
            currentPay = if (it?.defaultPayMethod() == 1) 1 else 0
            if (it.vip != null) {
                vipDataList.clear()
                vipDataList.addAll(it.vip!!)
                // Re-highlights a plan chosen before the list arrived, unless the screen was
                // opened with fromFloat and no plan has been tapped since.
                currentVip?.let { p -> if (!fromFloat) adapter.setCurrentVip(p) }
                adapter.notifyDataSetChanged()
            }
            it.banner?.let { it1 ->
                binding.banner.isAutoLoop(true)
                    .setAdapter(PurchasingBannerAdapter(it1))
                    .setIndicator(PurchasingIndicator(this))
                    .setIndicatorGravity(2)
                    .setIndicatorMargins(IndicatorConfig.Margins(0, 0, 20.dpToPx, 4.dpToPx))
            }

            updatePayTypeUi()
        }
        binding.tvVipExchange.setOnClickListener {
            if (UserManager.isFormal()) {
                WebViewActivity.toThis("https://h5.shop.example/coupon")
            } else {
                ARouter.getInstance().build("/app/huaweiLogin").navigation()
                ToastUtil.show("请先登录")
            }
        }
        binding.tvPayManager.setOnClickListener {
            ARouter.getInstance().build("/app/subscription_manager").navigation()
        }
        // Only an explicit false hides the exchange entry; a null config or null flag keeps it
        // visible.
        viewModel.getAppConfig {
            if (it?.adrEcSwitch == false) {
                binding.tvVipExchange.isGone = true
            }
        }
        viewModel.getGoods()
        // Order of checks: login first, then a default plan, then the agreement rule for
        // auto-renewing Alipay, and only then order creation.
        binding.btnPay.setOnClickListener {
            "${TAG}==>btnPay->onClickListener".log()
            EventHelper.event("lk_vip_jsvip","payfor" to payFor)
            if (!UserManager.isLogin()) {
                ARouter.getInstance().build("/app/huaweiLogin").navigation()
                binding.btnPay.postDelayed({
                    goLogin = true
                }, 500)
                return@setOnClickListener
            }
            if (currentVip == null) {
                // With nothing selected, the plan flagged isMain == 1 is used; if none is flagged
                // the toast below stops the purchase.
                currentVip = vipDataList.find { it.isMain == 1 }
                binding.tipsTv.text = currentVip?.subscription ?: ""
                if (currentVip?.subscribeType == 4) {
                    currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                    updatePayTypeUi()
                }
            }
            if (currentVip == null) {
                ToastUtil.show("请选择套餐")
                return@setOnClickListener
            } else if (currentVip!!.subscribeType == 4) {
                // Auto-renewing plans paid with Alipay need the agreement checkbox; if it is
                // unchecked, RenewalTipDialog's callback creates the order instead.
                if (currentPay == 1 && !binding.cbProtocol.isChecked) {
                    RenewalTipDialog(this) {
                        viewModel.createOrder(currentVip!!, currentPay, payFor)
                    }.show()
                    return@setOnClickListener
                }
            }
            viewModel.createOrder(currentVip!!, currentPay, payFor)
        }
        // The pay route follows currentPay at the moment the order arrives. Alipay's code "9000"
        // is its success status; any other code is logged and its message is shown.
        viewModel.orderData.observe(this) {
            if (currentPay == 0) {
                // The 3 passed to wxPay is the same value that handlePaySuccess requires as the
                // event source.
                WxSdk.wxPay(it.pay!!, 3)
            } else {
                SDKHelper.aliPay(this, it.pays!!) { code, msg ->
                    if (code.equals("9000")) {
                        paySuccess()
                    } else {
                        Log.e(TAG, "initView: $code , $msg")
                        ToastUtil.show(msg)
                    }
                }
            }
        }

        viewModel.queryOrderData.observe(this) {
            // A status above 1 counts as paid. The local expiry is set to one minute from now and
            // memberVip to 1, then saved, so the UI treats the user as VIP before a full refresh.
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                UserManager.currentUser?.accountBean?.vipExpiredAt =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60 * 1000)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                if (fromFloat && !MyApplication.mainIsStarted) {
                    val intent = Intent(this, MainActivity::class.java)
                    MyApplication.clearTask = true
                    startActivity(intent)
                    finish()
                } else {
                    VipSuccessDialog(this) {
                        setResult(RESULT_OK)
                        finish()
                    }.show()
                }
            }
        }
        (intent.getParcelableExtra<Vip>("vip")?.also {
            currentVip = it
        })?.let {
            // Runs only when the intent carries a Vip: it preselects that plan, shows its price,
            // chooses the pay method and presses pay at once.
            adapter.setCurrentVip(it)
            binding.tipsTv.text = currentVip?.subscription ?: ""
            binding.tvPrice.postDelayed({
                binding.tvPrice.text =
                    "¥" + String.format("%.0f 购买${currentVip?.showName}", currentVip?.price?.toDouble() ?: 0.0)
                binding.tvOldPrice.text = "¥" + String.format("%.0f", currentVip?.originalPrice?.toDouble() ?: 0.0)
            }, 100)
            currentPay = 0
            // An extra currentPayGateway of 1 sets Alipay and yields true, which skips the type-4
            // rule. A missing extra gives -1, takeIf returns null, and a type-4 plan falls to
            // forceWechat; vipProducts is still null until productListData delivers, which yields
            // Alipay.
            if ((intent?.getIntExtra("currentPayGateway", -1)?.takeIf { it >= 0 }?.let { payWay ->
                    currentPay = payWay
                    updatePayTypeUi()
                    true
                } == null) && (currentVip!!.subscribeType == 4)) {
                currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                updatePayTypeUi()
            }

            // If the user is not logged in, this click opens login and sets goLogin, and onResume
            // presses pay again after return.
            binding.btnPay.performClick()
            "${TAG}==>initView->performClick".log()
        }

        // 返回弹框
        backDialog = PurchasingBackDialog(
            this,
            {
                // Accepting the retention offer switches to backVip with payFor 3 and pays at
                // once; backVip is non-null here because onBackPressed shows the dialog only when
                // it is set.
                payFor = 3
                currentVip = backVip
                adapter.setCurrentVip(currentVip!!)
                EventHelper.event("lk_vip_qhtc")
                binding.tvPrice.postDelayed({
                    binding.tvPrice.text =
                        "¥" + String.format("%.0f 购买${currentVip?.showName}", currentVip?.price?.toDouble() ?: 0.0)
                    binding.tvOldPrice.text = "¥" + String.format("%.0f", currentVip?.originalPrice?.toDouble() ?: 0.0)
                }, 100)
                if (currentVip?.subscribeType == 4) {
                    currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                    updatePayTypeUi()
                }
                binding.btnPay.performClick()
                EventHelper.event("lk_vip_tcwlvip")
            },
            {
                // Declining leaves the screen the same way onBackPressed does, but always with
                // RESULT_CANCELED on the finish path.
                Log.e(TAG, "initViewMainIsStarted: ${MyApplication.mainIsStarted}")
                if (fromFloat && !MyApplication.mainIsStarted) {
                    val intent = Intent(this, MainActivity::class.java)
                    MyApplication.clearTask = true
                    startActivity(intent)
                    finish()
                } else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        )
        viewModel.backDialogGoodsListData.observe(this) { products ->
            val vip = products.vip
            if (vip.isNullOrEmpty().not()) {
                backVip = vip?.get(0)
            }
        }
        viewModel.getBackDialogGoods()
        initCommentView()

        // On the Huawei channel btnBackNew is shown and forwards its click to btnBack, so both
        // share one handler.
        binding.btnBack.isVisible = !ChannelHelper.isHuawei()
        binding.btnBackNew.isVisible = ChannelHelper.isHuawei()
        binding.btnBackNew.clickDelay {
            binding.btnBack.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        "$TAG==>onResume->$goLogin,${UserManager.isLogin()}".log()
        if (goLogin) {
            goLogin = false
            // Retries only for launches that carried a Vip extra; a manual purchase attempt just
            // returns to the screen after login.
            if (UserManager.isLogin() && intent.getParcelableExtra<Vip>("vip") != null) {
                binding.btnPay.performClick()
            }
        }
    }

    /**
     * Must run after every change to currentPay or currentVip, because it also rebuilds the
     * agreement text and checkbox visibility.
     */
    private fun updatePayTypeUi() {
        binding.tvPaytype.text = if (currentPay == 0) "微信支付" else "支付宝"
        val drawable = resources.getDrawable(
            if (currentPay == 0) R.drawable.ic_pay_wechat else R.drawable.ic_pay_alipay
        )
        // A drawable needs bounds before it can be drawn; intrinsic size keeps the icon unscaled.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.tvPaytype.helper.setIconNormalLeft(drawable)
        initProtocolTv()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        "$TAG==>onActivityResult->$requestCode,$resultCode".log()
        Log.e(TAG, "onActivityResult: $requestCode , $resultCode")
        when (requestCode) {
            // Request code 123123 triggers an order query whatever the result code is.
            123123 -> {
                paySuccess()
            }
        }
    }

    override fun onBackPressed() {
        EventHelper.event("lk_vip_gb")
        if (backVip != null && backDialogIsShow.not()) {
            val accountBean = UserManager.currentUser?.accountBean
            val prefKeyHasVip = accountBean?.memberVip ?: 0
            // A missing account counts as 0, so the offer goes to users whose memberVip is below
            // 2.
            if (prefKeyHasVip < 2) {
                backDialog.setVip(backVip!!)
                backDialogIsShow = true
                backDialog.show()
                EventHelper.event("lk_vip_tcwl")
                return
            }
        }
        if (fromFloat && !MyApplication.mainIsStarted) {
            val intent = Intent(this, MainActivity::class.java)
            MyApplication.clearTask = true
            startActivity(intent)
            finish()
        } else {
            setResult(RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    /**
     * Being sticky, an event posted before this screen is subscribed is still delivered; it is
     * removed only when source is 3, leaving events from other sources in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlePaySuccess(event: PayResultEvent) {
        "${TAG}==>handlePaySuccess->$event".log()
        event.apply {
            if (source == 3) {
                if (result == 1) {
                    paySuccess()
                }
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    private fun initCommentView() {
        val commentList = arrayListOf(
            CommentBean("清风徐来", "用这个键盘，比以前在应用里复制粘贴要方便很多"),
            CommentBean("山间明月", "很不错，很适合不会跟女生聊天的我，不知道回什么的时候，就复制给键盘，让它帮我回"),
            CommentBean("远行的人", "值得一用，不需要我自己聊天，就会帮我回，只需要点击发送就行！"),
        )
        val adapter = PurchasingCommentAdapter(commentList)
        binding.vpComment.adapter = adapter
        (binding.vpComment.getChildAt(0) as RecyclerView).apply { //设置滑动左右间距
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            clipToPadding = false
            val offset = DisplayUtil.dp2px(this@PurchasingActivity, 80f)
            setPadding(0,0,offset,0)
        }
        binding.vpComment.setCurrentItem(Int.MAX_VALUE / 2, false) //设置viewPager初始位置
    }

    /**
     * Payment clients only report an outcome; membership is applied only after queryOrder returns
     * through queryOrderData.
     */
    private fun paySuccess() {
        viewModel.queryOrder()
    }

    private fun initProtocolTv() {
        // The renewal wording and checkbox appear only for an auto-renewing plan paid with Alipay,
        // the same condition btnPay checks.
        val showType = if (currentVip?.subscribeType == 4 && currentPay == 1) {
            "我已阅读并同意《自动续费协议》《会员协议》"
        } else {
            "点击支付即表示已阅读并同意《会员协议》"
        }
        val stringBuilder = SpannableString(showType)
        // The span ends use string lengths: "《自动续费协议》" has 8 characters and "《会员协议》" has 6,
        // brackets included.
        if (showType.indexOf("《自动续费协议》") != -1)
            stringBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }
                },
                showType.indexOf("《自动续费协议》"),
                showType.indexOf("《自动续费协议》") + 8,
                0
            )
        binding.cbProtocol.isGone = !(currentVip?.subscribeType == 4 && currentPay == 1)
        stringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            },
            showType.indexOf("《会员协议》"),
            showType.indexOf("《会员协议》") + 6,
            0
        )
        binding.protocolTv.text = stringBuilder
        // LinkMovementMethod is needed for ClickableSpan taps to register; a transparent highlight
        // hides the press colour.
        binding.protocolTv.movementMethod = LinkMovementMethod.getInstance()
        binding.protocolTv.highlightColor = Color.TRANSPARENT
    }

    override fun isTransparentNavigationBar(): Boolean {
        return false
    }
}
