/*
 * Runs a VIP plan purchase screen: it loads plans and payment settings through
 * PurchasingViewModel, lets the user pick a plan and switch between WeChat and Alipay, then
 * creates an order and passes its payload to the matching payment SDK. Payment results arrive
 * through the Alipay callback, a sticky PayResultEvent or an activity result, and each of these
 * calls paySuccess, which queries the order; the queryOrderData observer then marks the local user
 * as VIP and shows a success dialog. List clicks, the pay-type toggle and the product observer all
 * change currentVip, currentPay and vipProducts, and updatePayTypeUi must run after each change to
 * keep the labels, icons and protocol text in step. Closing the page can route back to the main
 * screen and then open a retention page.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.dayOfYear
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.adapter.HomeGoodsListAdapter
import com.bradevel.garvevex.adapter.HomePurchasingCommentAdapter
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.databinding.ActivityHomePurchasingBinding
import com.bradevel.garvevex.dialog.RenewalTipDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.HomePuchasingCommentBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.utils.log
import com.bradevel.garvevex.utils.timeToMillis
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import java.text.SimpleDateFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered with ARouter, so other screens open it by path with extras such as "fromFloat",
 * "vip", "from" and "lastpage".
 */
@Route(path = RoutePath.HomePurchasing)
class HomePurchasingActivity : BaseActivity<ActivityHomePurchasingBinding>() {
    /**
     * Supplied by Koin. It owns the goods, order-creation and order-query streams that this screen
     * observes.
     */
    private val viewModel: PurchasingViewModel by viewModel()
    private val userViewModel: UserViewModel by viewModel()
    /**
     * Decides whether the success dialog closes the whole task with finishAffinity or only this
     * activity.
     */
    private var fromFloat = false
    override fun initView(savedInstanceState: Bundle?) {
        // Runs before anything else so the timer start is recorded as soon as the page opens.
        tryStartTimer()
        SDKHelper.preInit(MyApplication.application)
        fromFloat = intent.getBooleanExtra("fromFloat", false)
        // The callback receives the clicked row index and reads the plan from the same vipDataList
        // the adapter displays.
        val adapter = HomeGoodsListAdapter(vipDataList, 1, R.layout.item_home_goods_list) {
            // Fires only when a plan was already selected, so the first pick is not logged as a
            // switch.
            if (currentVip != null) {
                EventHelper.event("lk_enablevip_xztc")
            }
            currentVip = vipDataList[it]

            binding.confirmTv.text = currentVip?.activityPayBtnDesc?.takeIf { it.isNotEmpty() } ?: "继续"
            // Auto-renew plans (subscribeType 4) use WeChat (0) only when forceWechat is true and
            // Alipay (1) otherwise. Other plans follow defaultPayMethod, where 1 means Alipay.
            if (currentVip?.subscribeType == 4) {
                currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                updatePayTypeUi()
            } else {
                currentPay = if (vipProducts?.defaultPayMethod() == 1) 1 else 0
                updatePayTypeUi()
            }
        }
        binding.rlvList.adapter = adapter
        // Scales from 90% to 100% around the view's centre, pulsing the pay button.
        val scaleAnimation = ScaleAnimation(
            0.9f,
            1.0f,
            0.9f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ) // 缩放动画

        scaleAnimation.repeatMode = Animation.REVERSE // 往返播放
        scaleAnimation.repeatCount = Animation.INFINITE // 设置为无限次循环
        scaleAnimation.duration = 500 // 动画持续时间

        binding.btnPay.startAnimation(scaleAnimation)
        // Flips between 0 (WeChat) and 1 (Alipay). The product observer replaces this listener
        // with a no-op when either channel is closed.
        binding.layoutPaytype.setOnClickListener {
            currentPay = if (currentPay == 0) 1 else 0
            updatePayTypeUi()
            EventHelper.event("lk_enablevip_qhzf")
        }
        viewModel.productListData.observe(this) {
            // With one channel closed, the arrow icon is removed and the toggle is disabled, which
            // locks the current method.
            if (it.isCloseAli() || it.isCloseWechat()) {
                binding.tvPaytype.helper.setIconNormalRight(null)
                binding.layoutPaytype.setOnClickListener {
                }
            }
            vipProducts = it

            // Resets the method to the product default on every emission, overriding any earlier
            // choice, including the one made for the "vip" extra.
            currentPay = if (it.defaultPayMethod() == 1) 1 else 0
            // A null plan list leaves the previous list and selection untouched.
            it.vip?.run {
                vipDataList.clear()
                vipDataList.addAll(this)

                // Re-applies an earlier selection after the list is replaced. The kept object is
                // the old instance, not one looked up in the new list.
                currentVip?.let {
                    adapter.setCurrentVip(it)
                    binding.confirmTv.text = currentVip?.activityPayBtnDesc?.takeIf { it.isNotEmpty() } ?: "继续"

                }
                adapter.notifyDataSetChanged()
            }
            updatePayTypeUi()
        }
        binding.tvVipAgreement.setOnClickListener {
            WebViewActivity.toThis("https://docs.example/agreement/member.html")
        }
        binding.tvPrivacy.setOnClickListener {
            WebViewActivity.toThis("https://docs.example/agreement/privacy.html")
        }
        // Requests the plans. The result arrives through the productListData observer registered
        // above.
        viewModel.getGoods("activity")

        binding.btnPay.setOnClickListener {
            "${TAG}==>btnPay->onClickListener".log()
            EventHelper.event(
                "lk_enablevip_jsvip",
                "lastpage" to lastpage
            )
            // Opens login with request code 3033, and onActivityResult uses that code to resume
            // payment.
            if (!UserManager.isLogin) {
                ARouter.getInstance().build("/app/huaweiLogin").navigation(
                    this@HomePurchasingActivity,
                    3033
                )
                return@setOnClickListener
            }
            // With no selection, it falls back to the first plan whose isMain is 1. If no plan has
            // that flag, a toast is shown and the click ends.
            currentVip=currentVip?:vipDataList.firstOrNull { it.isMain==1 }
            if (currentVip == null) {
                ToastUtil.show("请选择套餐")
                return@setOnClickListener
            }

            // Only an auto-renew plan paid with Alipay while the protocol box is unchecked goes
            // through RenewalTipDialog, whose callback creates the same order. Every other case
            // orders directly. The value 2 is also the event source that handlePaySuccess accepts.
            if (currentVip?.subscribeType == 4 && currentPay == 1&&!binding.cbProtocol.isChecked) {
                RenewalTipDialog(this){
                    viewModel.createOrder(currentVip!!, currentPay, 2)
                }.show()
            }else{
                viewModel.createOrder(currentVip!!, currentPay, 2)
            }

        }
        // Branches on currentPay when the response arrives. The WeChat result returns later as a
        // PayResultEvent. The Alipay callback calls paySuccess for status "9000" and shows the
        // memo for any other status.
        viewModel.orderData.observe(this) {
            if (currentPay == 0) {
                WxSdk.wxPay(it.pay!!, 2)
            } else {
                SDKHelper.aliPay(this, it.pays!!) { status, memo ->
                    if (status == "9000") {
                        paySuccess()
                    } else {
                        ToastUtil.show(memo)
                    }
                }
            }
        }
        // Shows the subscription-manager entry only when channelSubscribeSwitch is above 0. A null
        // config or switch leaves visibility as inflated.
        userViewModel.getAppConfig {
            it?.channelSubscribeSwitch?.let {
                if (it > 0) {
                    binding.tvPayManager.visibility = View.VISIBLE
                } else {
                    binding.tvPayManager.visibility = View.GONE
                }
            }
        }
        binding.tvPayManager.setOnClickListener {
            ARouter.getInstance().build("/app/subscription_manager").navigation()
        }
        // Only status above 1 counts as paid, and lower statuses are ignored silently. The local
        // user is updated before the dialog: expiry becomes one minute after now in yyyy-MM-dd
        // HH:mm:ss, memberVip becomes 1, and updateLocalUser saves it.
        viewModel.queryOrderData.observe(this) {
            if (it.status > 1) {
                ToastUtil.show("支付成功")
                UserManager.currentUser?.accountBean?.vipExpiredAt =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60 * 1000)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                VipSuccessDialog(this@HomePurchasingActivity) {
                    if (fromFloat) {
                        finishAffinity()
                    } else {
                        finish()
                    }
                }
                    .show()
            }
        }
        // The "vip" extra preselects a plan and clicks pay at once. If the products have not
        // arrived yet, vipProducts is null, so forceWechat yields false and an auto-renew plan
        // gets Alipay.
        intent.getParcelableExtra<Vip>("vip")?.let {
            currentVip = it
            adapter.setCurrentVip(it)
            binding.confirmTv.text = currentVip?.activityPayBtnDesc?.takeIf { it.isNotEmpty() } ?: "继续"
            currentPay = 0
            if (currentVip?.subscribeType == 4) {
                currentPay = if (vipProducts?.forceWechat() == true) 0 else 1
                updatePayTypeUi()
            }
            "${TAG}==>initView->performClick".log()
            binding.btnPay.performClick()
        }
        initCommentView()
        EventHelper.event("lk_enablevip_page", "lastpage" to lastpage)
        // Exactly one back button is visible, depending on the Huawei channel check. The new one
        // forwards its click to the old one.
        binding.btnBack.isVisible = !ChannelHelper.isHuawei()
        binding.btnBackNew.isVisible = ChannelHelper.isHuawei()
        binding.btnBackNew.clickDelay {
            binding.btnBack.performClick()
        }
        // Caches the config values, using 5 and an empty list when the config or its fields are
        // null.
        viewModel.getAppConfig {
            MMKVUtil.saveSuperWordingNum(it?.chsPreNum ?: 5)
            MMKVUtil.saveFunctionStatus(it?.cnStatus ?: emptyList())
        }
    }


    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        "${TAG}==>onRequestFailed:$code,$msg".log()

        // For this code the page closes after 800 ms. Posting on btnPay runs the finish on the
        // main thread.
        if (code == 10010) {
            binding.btnPay.postDelayed({
                finish()
            }, 800)
        }
    }

    /**
     * Rebuilds every view that depends on currentVip and currentPay. INVISIBLE keeps the tip's
     * space, so the layout does not shift between plan types.
     */
    private fun updatePayTypeUi() {
        binding.subTipsTv.text = currentVip?.subscription ?: ""
        binding.subTipsTv.visibility = if (currentVip?.subscribeType == 4) View.VISIBLE else View.INVISIBLE
        binding.tvPaytype.text = if (currentPay == 0) "微信支付" else "支付宝"
        val wxDrawable = resources.getDrawable(if (currentPay == 0) R.drawable.ic_pay_wechat else R.drawable.ic_pay_alipay)
        wxDrawable.setBounds(0, 0, wxDrawable.intrinsicWidth, wxDrawable.intrinsicHeight)
        binding.tvPaytype.helper.setIconNormalLeft(wxDrawable)
        // The protocol text depends on the same two fields, so it is rebuilt here too.
        initProtocolTv()
    }

    /**
     * Stays null until a plan is clicked, passed as an extra, or defaulted in the pay click.
     */
    private var currentVip: Vip? = null

    /**
     * Because the event is sticky, one posted before this screen registered is still delivered.
     * Only source 2 is handled and removed, and a result other than 1 is dropped without a
     * message.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlePaySuccess(event: PayResultEvent) {
        "${TAG}==>handlePaySuccess:${event.source},${event.result}".log()
        if (event.source == 2) {
            if (event.result == 1) {
                paySuccess()
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    /**
     * Shared with HomeGoodsListAdapter and mutated in place before notifyDataSetChanged, so the
     * instance must not be replaced.
     */
    private val vipDataList = ArrayList<Vip>()


    /**
     * Inside the anonymous NavigationCallback, super would refer to the callback's own supertype,
     * so this helper reaches the activity's base finish.
     */
    private fun superFinish() {
        super.finish()
    }

    /**
     * When "from" is 1, the page navigates to main and finishes only on arrival, so lost or
     * interrupted navigation leaves it open. Otherwise it finishes at once. Both paths open the
     * retention page afterwards when openDetainment is set.
     */
    override fun finish() {
        if (intent.getIntExtra("from", 0) == 1) {
            ARouter.getInstance().build("/app/main")
                .withBoolean("first", true)
                .withBoolean("homePurchasingIsShow", true)
                .navigation(this, object : NavigationCallback {
                    override fun onFound(postcard: Postcard?) {
                    }

                    override fun onLost(postcard: Postcard?) {
                    }

                    override fun onArrival(postcard: Postcard?) {
                        superFinish()
                        if(openDetainment) jumpPurchasingDetainment()
                    }

                    override fun onInterrupt(postcard: Postcard?) {
                    }
                })
        } else {
            super.finish()
            if (openDetainment) jumpPurchasingDetainment()
        }
    }

    override fun onDestroy() {
        // Recycles the plan rows, which stops their countdowns.
        binding.rlvList.adapter = null
        super.onDestroy()
    }

    override fun isTransparentNavigationBar(): Boolean {
        return false
    }

    /**
     * Request code 123123 is treated as a payment return and queries the order. After login
     * (3033), memberVip below 2 retries the pay click and exactly 2 shows a toast and closes. A
     * missing memberVip counts as 0, and other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        "${TAG}==>onActivityResult:$requestCode,$resultCode".log()
        Log.e(TAG, "onActivityResult: $requestCode , $resultCode")

        if (requestCode == 123123) {
            paySuccess()
        } else if (requestCode == 3033 && UserManager.isLogin &&
            (UserManager.currentUser?.userInfo?.memberVip ?: 0) < 2
        ) { // 登录返回后继续支付
            binding.btnPay.performClick()
        }  else if (requestCode == 3033 && UserManager.isLogin &&
            (UserManager.currentUser?.userInfo?.memberVip ?: 0) == 2
        ) { // 登录返回后已是永久会员
            ToastUtil.show("永久会员，无需购买")
            finish()
        }
    }


    //评论区
    private fun initCommentView() {
        // Three fixed local images feed the comment carousel.
        val imgList = arrayListOf(
            HomePuchasingCommentBean(R.drawable.home_purchasing_vp_comment_1),
            HomePuchasingCommentBean(R.drawable.home_purchasing_vp_comment_2),
            HomePuchasingCommentBean(R.drawable.home_purchasing_vp_comment_3)
        )
        val adapter = HomePurchasingCommentAdapter(imgList)
        binding.vpComment.adapter = adapter
        (binding.vpComment.getChildAt(0) as RecyclerView).apply {
            isNestedScrollingEnabled = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            clipToPadding = false
            setPadding(0, 0, DisplayUtil.dp2px(this@HomePurchasingActivity, 104f), 0)
        }
        binding.vpComment.setCurrentItem(1073741823, false) // 从中间位置开始，便于双向无限轮播
    }

    /**
     * Only queries the order. The success UI waits for queryOrderData to report a status above 1.
     */
    private fun paySuccess() {
        viewModel.queryOrder()
    }
    /**
     * 0 means WeChat and 1 means Alipay, both here and in the orderData observer.
     */
    private var currentPay: Int = 0
    private var vipProducts: VipProducts? = null

    /**
     * Span ends are the title start plus its length: the renewal title is 8 characters and the
     * member title is 6, brackets included. Both texts contain the member title, so its span needs
     * no check.
     */
    private fun initProtocolTv() {
        val protocolContent = if(currentVip?.subscribeType == 4&&currentPay==1)"我已阅读并同意《自动续费协议》《会员协议》" else "点击支付即表示已阅读并同意《会员协议》"
        SpannableString(protocolContent).apply {
            if (protocolContent.indexOf("《自动续费协议》") != -1) {
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewActivity.toThis("https://docs.example/agreement/renewal.html")
                    }
                }, protocolContent.indexOf("《自动续费协议》"), protocolContent.indexOf("《自动续费协议》")+8, 0)

            }
            // The checkbox appears in exactly the case the pay click checks before showing
            // RenewalTipDialog.
            binding.cbProtocol.isVisible =currentVip?.subscribeType==4&&currentPay==1
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.toThis("https://docs.example/agreement/member.html")
                }
            }, protocolContent.indexOf("《会员协议》"), protocolContent.indexOf("《会员协议》")+6, 0)
            binding.protocolTv.text = this
            binding.protocolTv.movementMethod = LinkMovementMethod.getInstance()
            binding.protocolTv.highlightColor = Color.TRANSPARENT
        }
    }
    /**
     * Read once on first use, defaulting when the extra is absent.
     */
    private val lastpage: String by lazy {
        intent?.getStringExtra("lastpage") ?: "其他"
    }
    /**
     * Set only in onBackPressed, so other closes open the retention page only if it is already
     * true.
     */
    private var openDetainment=false
    override fun onBackPressed() {
        // All four must hold: no detainment end time recorded (0), the user not marked as non-new
        // (null counts as new), not VIP, and retention available.
        openDetainment=MMKVUtil.detainmentEndTime()==0L && UserManager.currentUser?.userInfo?.isWlNewUser!=false
                && !UserManager.isVip && MMKVUtil.vipRetentionAvailable()
        finish()
        EventHelper.event("lk_enablevip_gb", "lastpage" to lastpage)

    }

    /**
     * The flag is cleared first, so a later finish does not open the page again.
     */
    private fun jumpPurchasingDetainment(){
            openDetainment=false
            ARouter.getInstance().build("/app/home_purchasing_detainment").navigation(this, object : NavigationCallback {
                override fun onFound(postcard: Postcard?) {
                }

                override fun onLost(postcard: Postcard?) {
                }

                override fun onArrival(postcard: Postcard?) {
                }

                override fun onInterrupt(postcard: Postcard?) {
                }
            })
    }

    /**
     * Starts the timer only for a non-VIP user whose creation time has today's day-of-year, and
     * only when no start is stored (a negative value). A null createdAt compares as not equal, so
     * nothing starts.
     */
    private fun tryStartTimer() {
        val regTimeCondition: Boolean = if (UserManager.isVip) false else {
            UserManager.currentUser?.userInfo?.createdAt?.timeToMillis()?.dayOfYear() ==
                    System.currentTimeMillis().dayOfYear()
        }
        if (regTimeCondition && MMKVUtil.homePurchasingTimerStartTime < 0L) MMKVUtil.startHomePurchasingTimerStartTime()
    }
}
