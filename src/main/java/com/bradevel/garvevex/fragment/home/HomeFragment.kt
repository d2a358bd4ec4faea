/*
 * Builds the home screen: a pulsing intimacy gauge, a grid of the user's keyboards, a banner
 * carousel and shortcut buttons. It also runs a chain of purchase prompts. Each index-data
 * emission goes to handleUnpaidOrder, which can pass to handleVipDiscount, which calls
 * initDiscountView and then showHomePurchasingDialog, which ends in showRecommendRoleDialog and
 * tryShowNewRoleDialog. Shared fields hold the latest index data and the dialogs, which are built
 * once and reused. While the mine-icon guide is showing, dialogs set wait flags instead of
 * appearing, and the guide's dismiss callback shows them. Payment results arrive as a sticky
 * EventBus event, and order-status observers then mark the local user as VIP.
 */
package com.bradevel.garvevex.fragment.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import cn.jiguang.imui.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.garvevex.ime.utils.ImePrefs
import com.garvevex.ime.utils.clickDelay
import com.garvevex.ime.utils.dayOfYear
import com.garvevex.ime.utils.dp
import com.qw.curtain.lib.Curtain
import com.qw.curtain.lib.IGuide
import com.qw.curtain.lib.shape.RoundShape
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.activity.FullWebViewActivity
import com.bradevel.garvevex.activity.HomeThemePackagePayActivity
import com.bradevel.garvevex.activity.KeyboardEnableActivity
import com.bradevel.garvevex.activity.MainActivity
import com.bradevel.garvevex.activity.MineActivity
import com.bradevel.garvevex.activity.WebViewActivity
import com.bradevel.garvevex.adapter.HomeBannerAdapter
import com.bradevel.garvevex.adapter.MainKeyboardListAdapter
import com.bradevel.garvevex.base.BaseFragment
import com.bradevel.garvevex.databinding.ActivityOldMainBinding
import com.bradevel.garvevex.dialog.HomePurchasingDialog
import com.bradevel.garvevex.dialog.HomeVipDiscountDialog
import com.bradevel.garvevex.dialog.NewRoleDialog
import com.bradevel.garvevex.dialog.NewUserDiscountDialog
import com.bradevel.garvevex.dialog.UnpaidOrderDialog
import com.bradevel.garvevex.dialog.VipSuccessDialog
import com.bradevel.garvevex.dialog.VipUpdateDiscountDialog
import com.bradevel.garvevex.dialog.VipUpdateSuccessDialog
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.entity.AdBanner
import com.bradevel.garvevex.model.entity.IndexDataBean
import com.bradevel.garvevex.model.entity.RoleBean
import com.bradevel.garvevex.model.entity.UnpaidOrder
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.sdk.countDownByFlow
import com.bradevel.garvevex.utils.DeviceUtil
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.PackageHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.utils.timeToMillis
import com.bradevel.garvevex.view.GridSpacingItemDecoration
import com.bradevel.garvevex.viewmodel.HomeViewModel
import com.bradevel.garvevex.viewmodel.PurchasingViewModel
import com.bradevel.garvevex.viewmodel.RoleViewModel
import com.bradevel.garvevex.viewmodel.UserViewModel
import com.youth.banner.indicator.RectangleIndicator
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment<ActivityOldMainBinding>() {

    /**
     * One instance shared by the wave view for its whole life. It scales from 100% to 90% around
     * the view's centre, and its duration is recomputed from currentProgress wherever the progress
     * changes.
     */
    private val scaleAnimation = ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    /**
     * Intimacy value shown on the gauge. It falls back to intimacyRecommend and then to 0 when the
     * user or their info is missing.
     */
    private var currentProgress: Int = 0

    private val viewModel: UserViewModel by viewModel()
    private val homeViewMode: HomeViewModel by viewModel()
    private val roleViewModel: RoleViewModel by viewModel()
    private val purchasingViewModel: PurchasingViewModel by viewModel()

    /**
     * Serial of the order most recently sent to payment from the unpaid-order dialog. It is later
     * passed to viewModel.queryOrder from the pay callback, handlePaySuccess and request code
     * 123123.
     */
    private var currentOrderSn: String? = null

    /**
     * True until the first onResume finishes. It is passed to getMyKeyboardList, gates the
     * index-data request on the first resume, and suppresses the lk_home_page event that first
     * time.
     */
    private var isFirst = true

    /**
     * Set by the mine-icon guide's onShow and cleared in its onDismiss. While it is true, the
     * unpaid-order and new-user discount dialogs set waitShowUnpaidOrderDialog or
     * waitShowEventDialog instead of showing.
     */
    private var showingGuide = false

    /**
     * Created at most once in handleUnpaidOrder while the fragment is resumed. Later index data is
     * pushed into it with setOrder rather than building a new dialog.
     */
    var unpaidOrderDialog: UnpaidOrderDialog? = null

    /**
     * Latest value from homeViewMode.indexData. The discount methods read it through safe calls,
     * so every check treats a missing value like a missing package.
     */
    private var indexData: IndexDataBean? = null

    companion object {
        fun newInstance(): HomeFragment {
            // The bundle stays empty; nothing in this class reads arguments.
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title bar grows by the action bar height and is padded by the status bar height, so
        // its content sits below the status bar.
        val layoutTitleParams = binding.layoutTitle.layoutParams as ConstraintLayout.LayoutParams
        layoutTitleParams.height += ImmersionBar.getActionBarHeight(this)
        binding.layoutTitle.layoutParams = layoutTitleParams
        binding.layoutTitle.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
        setupScrollBackground()

        // Example: intimacy null and intimacyRecommend 60 gives 60; with no user at all it gives
        // 0.
        currentProgress = UserManager.currentUser?.userInfo?.intimacy ?:
        UserManager.currentUser?.userInfo?.intimacyRecommend ?: 0

        // The recommend icon is visible only when the shown progress equals the user's recommended
        // value, and is INVISIBLE (still taking space) otherwise.
        binding.icRecommend.visibility = if(UserManager.currentUser?.userInfo != null){
            if (currentProgress == UserManager.currentUser?.userInfo?.intimacyRecommend) View.VISIBLE else View.INVISIBLE
        } else  View.INVISIBLE

        binding.tryKeyboard.setOnClickListener {
            goTry()
        }

        initWaveView()

        binding.waveView.setOnClickListener {
            jumpToChange()
        }

        binding.tvIntimacy.setOnClickListener {
            jumpToChange()
        }

        binding.vipTv.setOnClickListener {
            ARouter.getInstance().build("/app/purchasing").navigation(requireContext())
            EventHelper.event("lk_home_VIP")
            EventHelper.event("lk_vip_page", "lastpage" to "首页")
        }

        binding.ivSetting.setOnClickListener {
            ARouter.getInstance().build("/app/user_center").navigation(requireContext())
        }

        binding.layoutSort.setOnClickListener {
            ARouter.getInstance().build("/app/custom_home").navigation(requireContext())
            EventHelper.event("lk_home_dzltrs")
        }

        binding.layoutUpdate.setOnClickListener {
            (requireActivity() as? MainActivity)?.changeTabPosition(MainActivity.TAB_ROLE)
            EventHelper.event("lk_home_ltrssc")
        }

        binding.tvModifySorting.setOnClickListener {
            (requireActivity() as? MainActivity)?.changeTabPosition(MainActivity.TAB_KEYBOARD)
            EventHelper.event("lk_home_xgjppx")
        }

        binding.layoutKeyboardSwitch.setOnClickListener {
            // Runs in a fresh MainScope on the IO dispatcher, so the switch call is not cancelled
            // with this fragment's lifecycle.
            MainScope().launch(Dispatchers.IO) {
                PackageHelper.changeKeyboard(requireActivity())
            }
            EventHelper.event("lk_home_qhsrf")
        }

        // Three columns with 8dp spacing; the false argument is passed to
        // GridSpacingItemDecoration as is.
        binding.rlvKeyboard.addItemDecoration(GridSpacingItemDecoration(3, DisplayUtil.dp2px(requireContext(), 8f), false))

        // Each emission builds a new adapter over at most the first nine keyboards, so the grid
        // never shows more than three rows.
        viewModel.keyboardListData.observe(this, { data ->
            val dataList = data.take(9).toMutableList()
            val mAdapter = MainKeyboardListAdapter(dataList)
            binding.rlvKeyboard.adapter = mAdapter
        })

        // User info comes from the host activity's shared view model. It is stored as the account
        // or the visitor depending on UserManager.isFormal and persisted, then the gauge is
        // refreshed and index data and banner position 1 are requested again.
        val mainActivity = requireActivity() as MainActivity
        mainActivity.userViewModel.userInfoData.observe(this, {
            if (UserManager.isFormal) {
                UserManager.currentUser?.accountBean = it
            } else {
                UserManager.currentUser?.visitor = it
            }
            UserManager.updateLocalUser()
            currentProgress = UserManager.currentUser?.userInfo?.intimacy ?:
                    UserManager.currentUser?.userInfo?.intimacyRecommend ?: 0
            binding.waveView.progress = currentProgress
            binding.tvIntimacy.setText("$currentProgress%")

            // Higher intimacy gives a faster pulse: progress 50 gives 950 ms, progress 100 gives
            // 700 ms, and any progress that drives the result below 10 falls back to 300 ms.
            val aLong = 1200 - currentProgress * 5L
            scaleAnimation.duration = if (aLong < 10) 300 else aLong
            binding.waveView.animation.reset()

            binding.icRecommend.visibility = if(UserManager.currentUser?.userInfo != null){
                if (currentProgress == UserManager.currentUser?.userInfo?.intimacyRecommend) View.VISIBLE else View.INVISIBLE

            } else View.INVISIBLE

            getIndexData()
            roleViewModel.getBannerByPosition(1)
        })

        // On overseas builds the two decorations are hidden but keep their space.
        if (SDKHelper.isOverseas) {
            binding.dec1.visibility = View.INVISIBLE
            binding.dec2.visibility = View.INVISIBLE
        }

        viewModel.unpaidOrder.observe(this, {
        })

        // Only status 6 counts here. The local account is then marked memberVip 1 with an expiry
        // one minute from now, the unpaid bar and float are hidden, and unpaidPayDone is sent with
        // the order serial (empty if null) and 4.
        viewModel.queryOrderData.observe(this) {
            if (it.status == 6) {
                UserManager.currentUser?.accountBean?.vipExpiredAt =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60000L)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                binding.ivFloat.visibility = View.GONE
                binding.layoutUnpaid.visibility = View.GONE
                ToastUtil.show(getString(R.string.payment_successful))
                viewModel.unpaidPayDone(it.orderSn ?: "", 4)
            }
        }

        // Unlike the observer above, any status above 1 is handled. It also hides the discount
        // float, dismisses the activity discount dialog and opens VipSuccessDialog with an empty
        // callback.
        purchasingViewModel.queryOrderData.observe(this) {
            if (it.status > 1) {
                UserManager.currentUser?.accountBean?.vipExpiredAt =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 60000L)
                UserManager.currentUser?.accountBean?.memberVip = 1
                UserManager.updateLocalUser()
                binding.ivFloat.visibility = View.GONE
                binding.floatDiscount.visibility = View.GONE
                homeVipDiscountDialog?.dismiss()
                ToastUtil.show(getString(R.string.payment_successful))
                VipSuccessDialog(requireContext()) {
                }.show()
            }
        }

        // Every emission is stored first, because handleUnpaidOrder and the methods after it read
        // indexData. The handling runs in a lifecycleScope coroutine, so it stops with the
        // fragment.
        homeViewMode.indexData.observe(this) {
            indexData = it
            lifecycleScope.launch {
                handleUnpaidOrder(it.unpaidOrder)
            }
        }

        // Requested before the observer is attached; LiveData hands the latest value to an
        // observer when it becomes active, so an early response is not lost.
        roleViewModel.getBannerByPosition(1)

        roleViewModel.positionBannerData.observe(this) {
            initBannerView(it.adBanners)
        }

        // Marks the payment as a discount purchase, so handlePaySuccess queries
        // purchasingViewModel rather than the unpaid order, then starts the WeChat payment with
        // the returned pay data.
        purchasingViewModel.orderData.observe(this) {
            isDiscountPay = true
            WxSdk.wxPay(it.pay!!, 1)
        }

        binding.flipLayout.autoPlay = true

        binding.layoutQuestion.setOnClickListener {
            WebViewActivity.toThis("https://h5.app.example/tutorial")
            EventHelper.event("lk_home_cjwt")
        }
        binding.layoutTheme.setOnClickListener {
            ARouter.getInstance().build("/app/keyboard_theme").navigation(requireActivity())
            EventHelper.event("lk_home_jppf")
        }

        binding.btnDiscountClose.setOnClickListener {
            binding.layoutDiscount.visibility = View.GONE
        }

        binding.detainmentFloat.setOnClickListener {
            ARouter.getInstance().build("/app/home_purchasing_detainment")
                .withBoolean("fromFloat",true)
                .navigation()
        }

        binding.mineIv.clickDelay {
            MineActivity.toThis(requireActivity())
        }
    }

    /**
     * The scroll background fades in linearly over the first 120dp of scroll. For example, at
     * density 3 the threshold is 360 px, so scrollY 180 gives alpha 0.5 and anything past 360
     * stays at 1.
     */
    private fun setupScrollBackground() {
        // 初始为透明，滚动后渐变显示
        binding.ivBgScroll.alpha = 0f
        binding.ivBgScroll.visibility = View.VISIBLE

        binding.homeScrollView.setOnScrollChangeListener { _: View?, _: Int, scrollY: Int, _: Int, _: Int ->
            // 120dp 作为渐变的滚动阈值
            val thresholdPx = (120f * resources.displayMetrics.density).coerceAtLeast(1f)
            val progress = (scrollY / thresholdPx).coerceIn(0f, 1f)
            binding.ivBgScroll.alpha = progress
        }
    }

    /**
     * Decides whether a discount prompt takes priority, and the result becomes
     * showHomePurchasingDialog's discountViewShow. If the live package's dialog is due (per MMKV),
     * the dialog is shown and true is returned; if not due, only the card is shown and false is
     * returned. With no relevant package it hides the card and returns false. If the package
     * exists but endAt has passed, no branch matches and it returns true. endAt is in seconds, so
     * endAt 1000 compares as 1,000,000 ms.
     */
    private fun initDiscountView(): Boolean {
        if (UserManager.isVip && indexData?.userPromptThemePkg != null
            && (indexData?.userPromptThemePkg?.endAt ?: 0) * 1000L > System.currentTimeMillis()) {
            if (MMKVUtil.homeVipUpdateDiscountShow()) {
                // Confirm opens the pay screen with item id 13; the other callback falls back to
                // the inline card and then the role recommendation.
                VipUpdateDiscountDialog(
                    requireActivity(),
                    indexData?.userPromptThemePkg,
                    {
                        HomeThemePackagePayActivity.toThis(requireActivity(), indexData!!.userPromptThemePkg!!, 13)
                    }, {
                        showVipDiscountItem()
                        showRecommendRoleDialog()
                    }
                ).show()
                return true
            } else {
                showVipDiscountItem()
            }
            return false
        }
        if (!UserManager.isVip && indexData?.newUserPackageBean != null
            && (indexData?.newUserPackageBean?.endAt ?: 0) * 1000L > System.currentTimeMillis()) {
            if (MMKVUtil.newUserDiscountShow()) {
                // Kept in a field so the guide's onDismiss can show it later. Confirm opens the
                // pay screen with item id 11.
                val newUserDiscountDialog = NewUserDiscountDialog(
                    requireActivity(),
                    indexData?.newUserPackageBean,
                    {
                        HomeThemePackagePayActivity.toThis(requireActivity(), indexData!!.newUserPackageBean!!, 11)
                    }, {
                        showVipDiscountItem()
                        showRecommendRoleDialog()
                    }
                )
                this.newUserDiscountDialog = newUserDiscountDialog
                // When the guide is up, the dialog is deferred, but true is still returned so the
                // caller treats a discount prompt as shown.
                if (showingGuide) {
                    waitShowEventDialog = true
                } else {
                    newUserDiscountDialog.show()
                }
                return true
            } else {
                showVipDiscountItem()
            }
            return false
        }
        if (UserManager.isVip && indexData?.userPromptThemePkg == null) {
            binding.layoutDiscount.visibility = View.GONE
            return false
        }
        if (!UserManager.isVip && indexData?.newUserPackageBean == null) {
            binding.layoutDiscount.visibility = View.GONE
            return false
        }
        return true
    }

    /**
     * Drives the remaining-time text on the discount card. clearVipDiscountCountDown cancels it
     * before a new one is made and when the view or fragment is destroyed.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept so startVipAnim can cancel a running reveal before starting another.
     */
    private var vipRevealAnimator: ValueAnimator? = null
    private var newUserDiscountDialog: NewUserDiscountDialog? = null
    /**
     * Built lazily in handleVipDiscount and reused; the purchasing observer and handlePaySuccess
     * dismiss it after payment.
     */
    private var homeVipDiscountDialog: HomeVipDiscountDialog? = null
    /**
     * Fills the discount card from the VIP upgrade package (for VIP users only) or else from the
     * new-user package, which is not checked against VIP status here. The pay button targets item
     * 14 or 12, and an expired or missing package hides the card. The old countdown is always
     * cleared first, so at most one timer updates the card.
     */
    private fun showVipDiscountItem() {
        var title: String
        var priceFlag: String
        var subTitle: String
        var bgDrawable: Int
        val colors = intArrayOf(Color.parseColor("#FF5E75FA"), Color.parseColor("#FF15F3B4"))
        var itemId: Int
        var pkg: VipThemePackageBean? = null
        clearVipDiscountCountDown()
        if (UserManager.isVip && indexData?.userPromptThemePkg != null
            && (indexData?.userPromptThemePkg?.endAt ?: 0) * 1000L > System.currentTimeMillis()) {
            title = indexData?.userPromptThemePkg?.title ?: ""
            priceFlag = indexData?.userPromptThemePkg?.priceTitle ?: ""
            subTitle = indexData?.userPromptThemePkg?.subTitle ?: ""
            itemId = 14
            bgDrawable = R.drawable.home_vip_update_discount_left_bg
            pkg = indexData?.userPromptThemePkg
            binding.btnDiscountPay.text = "领取优惠"
            binding.btnDiscountPay.setTextColor(Color.parseColor("#FFFD5050"))
            binding.btnDiscountPay.helper.backgroundColorNormal = Color.parseColor("#FFFFE8E5")
        } else if (indexData?.newUserPackageBean != null
            && (indexData?.newUserPackageBean?.endAt ?: 0) * 1000L > System.currentTimeMillis()) {
            title = indexData?.newUserPackageBean?.title ?: ""
            priceFlag = indexData?.newUserPackageBean?.priceTitle ?: ""
            subTitle = indexData?.newUserPackageBean?.subTitle ?: ""
            Color.parseColor("#FFC552FF")
            Color.parseColor("#FF5E75FA")
            itemId = 12
            bgDrawable = R.drawable.home_new_user_discount_left_bg
            pkg = indexData?.newUserPackageBean
            binding.btnDiscountPay.text = "一键升级"
            binding.btnDiscountPay.setTextColor(Color.parseColor("#ffd628f3"))
            binding.btnDiscountPay.helper.backgroundColorNormal = Color.parseColor("#FFFDE8FF")
        } else {
            binding.layoutDiscount.visibility = View.GONE
            return
        }

        // The gradient runs from x 0 to the measured width of the price text, so the two colours
        // span exactly the price; CLAMP holds the end colour past that width.
        val linearGradient = LinearGradient(
            0f, 0f, binding.tvDiscountPrice.paint.measureText(priceFlag), 0f,
            colors, null, Shader.TileMode.CLAMP
        )
        binding.tvDiscountItemTitle.text = title
        binding.tvDiscountPrice.text = priceFlag
        binding.tvDiscountVipCount.text = subTitle
        binding.tvDiscountPrice.paint.shader = linearGradient

        // pkg and itemId are captured now, so a later refresh replaces this listener rather than
        // changing it.
        binding.btnDiscountPay.setOnClickListener {
            HomeThemePackagePayActivity.toThis(requireActivity(), pkg!!, itemId)
            EventHelper.event("lk_home_hdcell")
        }
        binding.ivDiscountItemLeftBg.setImageResource(bgDrawable)
        // Slides the card down from 92dp above its place over 500 ms.
        val animator = ObjectAnimator.ofFloat(
            binding.layoutDiscount, "translationY",
            -DisplayUtil.dp2px(requireContext(), 92f).toFloat(), 0f
        )
        animator.duration = 500
        animator.interpolator = DecelerateInterpolator()
        // The slide is played only when the card was not already visible, so refreshing an open
        // card does not replay it.
        val isPlay = binding.layoutDiscount.visibility == View.VISIBLE
        binding.layoutDiscount.visibility = View.VISIBLE
        if (!isPlay) {
            animator.start()
        }

        // Duration is the package end time minus now, ticking every second. A past end time gives
        // a non-positive duration.
        countDownTimer = object : CountDownTimer(
            (pkg?.endAt ?: 0) * 1000 - System.currentTimeMillis(),
            1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 90,061,000 ms left shows 1 day, 01:01:01; hours, minutes and seconds
                // are zero-padded, days are not.
                val days = millisUntilFinished / (24 * 60 * 60 * 1000L)
                val hour = (millisUntilFinished % (24 * 60 * 60 * 1000L) / (60 * 60 * 1000L)).toString().padStart(2, '0')
                val minute = (millisUntilFinished % (60 * 60 * 1000L) / (60 * 1000L)).toString().padStart(2, '0')
                val second = (millisUntilFinished % (60 * 1000L) / 1000).toString().padStart(2, '0')
                binding.tvDiscountItemTime.text = "剩${days}天 $hour:$minute:$second"
            }

            // At expiry the card is hidden, and if the purchasing dialog is open it is dismissed
            // and the role recommendation is tried instead.
            override fun onFinish() {
                binding.layoutDiscount.visibility = View.GONE
                val dialog = homePurchasingDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                    showRecommendRoleDialog()
                }
            }
        }
        countDownTimer!!.start()
    }

    private fun clearVipDiscountCountDown() {
        // Nulling the field after cancel makes repeated calls from onDestroyView and onDestroy
        // harmless.
        countDownTimer?.cancel()
        countDownTimer = null
    }


    private fun initBannerView(adBanners: List<AdBanner>?) {
        // A null or empty list hides the carousel entirely.
        if (adBanners.isNullOrEmpty()) {
            binding.banner.visibility = View.GONE
            return
        }
        binding.banner.visibility = View.VISIBLE
        val adapter = HomeBannerAdapter(adBanners)
        adapter.setOnBannerListener { data: AdBanner, _: Int ->
            EventHelper.event("lk_home_banner")
            // Jump modes 4 and 8 are in-app routes. The exact link ChatAnalysisFragment switches
            // the main activity to tab 1, and any other link is routed with the preset id as
            // eventId (or -1). Other modes open the link in a full web view, and a null link does
            // nothing.
            if (data.jumpMode == 4 || data.jumpMode == 8) {
                val linkUrl = data.linkUrl
                if (linkUrl != null) {
                    if (linkUrl == "ChatAnalysisFragment") {
                        MainActivity.openTab(requireContext(), 1)
                    } else {
                        ARouter.getInstance().build(linkUrl)
                            .withInt("eventId", data.presetId ?: -1)
                            .navigation(requireActivity())
                    }
                }
                return@setOnBannerListener
            }
            val linkUrl = data.linkUrl
            if (linkUrl != null) {
                FullWebViewActivity.toThis(linkUrl)
            }
        }
        binding.banner.setAdapter(adapter)
            .setIndicator(RectangleIndicator(requireContext()))
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Both teardown hooks clear the timers; each cancel nulls its field, so running both is
        // harmless.
        clearVipDiscountCountDown()
        cancelTimerFloat()
        super.onDestroy()
    }

    override fun onDestroyView() {
        clearVipDiscountCountDown()
        cancelTimerFloat()
        super.onDestroyView()
    }

    internal fun handleUnpaidOrder(data: UnpaidOrder?) {
        // Overseas VIP users never see the unpaid bar, and the prompt chain stops here for them.
        if (SDKHelper.isOverseas && UserManager.isVip) {
            binding.layoutUnpaid.visibility = View.GONE
            return
        }
        // When the home tab is not current, the whole chain is skipped; the next index-data
        // emission retries.
        if ((activity as MainActivity).currentPos != 0) {
            return
        }
        // With no unpaid order, or memberVip above 1, the bar is hidden and control passes
        // straight to handleVipDiscount.
        if (data?.orderSn.isNullOrBlank()) {
            binding.layoutUnpaid.visibility = View.GONE
            handleVipDiscount()
            return
        }
        if ((UserManager.currentUser?.accountBean?.memberVip ?: 0) > 1) {
            binding.layoutUnpaid.visibility = View.GONE
            handleVipDiscount()
            return
        }
        // Tapping the bar reopens the dialog, deferring it while the guide is up.
        binding.layoutUnpaid.setOnClickListener {
            if (showingGuide) {
                waitShowUnpaidOrderDialog = true
            } else {
                unpaidOrderDialog?.show()
            }
            EventHelper.event("lk_home_dzfqsy")
        }

        // Overseas builds show the percentage off. Otherwise the saving in yuan is rounded to a
        // whole number: original 30 and price 18 show ¥12, and missing prices count as 0.
        binding.tvOffer.text = if (SDKHelper.isOverseas) "${data?.vip?.reducePercent}%" else "¥${
            String.format("%.0f",
            (data?.vip?.originalPrice?.toDouble() ?: 0.0) - (data?.vip?.price?.toDouble() ?: 0.0)
        )}"
        binding.tvOfferSuffix.visibility = if (DeviceUtil.getLanguage() == "en") View.VISIBLE else View.GONE
        // The dialog is built only while the fragment is resumed; returning early leaves the field
        // null, so a later call retries the build.
        if (unpaidOrderDialog == null) {
            if (!isResumed) return
            unpaidOrderDialog = UnpaidOrderDialog(requireContext(), data, { order ->
                if ((order.isCloseWechat && order.pay != null) || (order.isCloseAli && order.pays != null)) {
                    purchasingViewModel.createOrderCallBack(
                        order.packageId.toString(),
                        order.defaultPayMethod(),
                        order.payfor
                    ) { payData ->
                        if (payData != null) {
                            currentOrderSn = payData.order?.orderSn
                            SDKHelper.pay(requireActivity(), payData) {
                                viewModel.queryOrder(currentOrderSn ?: "")
                            }
                        }
                    }
                    return@UnpaidOrderDialog
                }
                currentOrderSn = order.orderSn
                SDKHelper.pay(requireActivity(), order) {
                    viewModel.queryOrder(order.orderSn!!)
                }
            }, {
                // Second callback: the bar stays visible and the chain continues to the discount
                // prompts and the role dialog.
                binding.layoutUnpaid.visibility = View.VISIBLE
                handleVipDiscount()
                tryShowNewRoleDialog()
            }).apply {
                // Dismissing the unpaid dialog retries the role dialog, which tryShowNewRoleDialog
                // refuses while this dialog is showing.
                setOnDismissListener {
                    tryShowNewRoleDialog()
                }
            }
            // On overseas builds the order is set and the dialog shown inside a lifecycleScope
            // coroutine; elsewhere it is shown directly.
            if (SDKHelper.isOverseas) {
                lifecycleScope.launch {
                    unpaidOrderDialog?.setOrder(data)
                    if (showingGuide) {
                        waitShowUnpaidOrderDialog = true
                    } else {
                        unpaidOrderDialog?.show()
                    }
                }
            } else {
                if (showingGuide) {
                    waitShowUnpaidOrderDialog = true
                } else {
                    unpaidOrderDialog?.show()
                }
            }

        } else {
            // An existing dialog is only updated, not reopened, so the unpaid prompt pops up once
            // per dialog instance.
            unpaidOrderDialog?.setOrder(data)
            binding.layoutUnpaid.visibility = View.VISIBLE
            handleVipDiscount()
        }
    }

    /**
     * Job of the detainment countdown flow started by startTimer.
     */
    private var timerJob: Job? = null
    /**
     * Role waiting to be shown. While it is non-null, showRecommendRoleDialog does nothing; the
     * dialog's dismiss listener clears it.
     */
    private var pendingNewRoleBean: RoleBean? = null
    private var newRoleDialog: NewRoleDialog? = null
    /**
     * True between creating a discount order and receiving its PayResultEvent; handlePaySuccess
     * resets it.
     */
    private var isDiscountPay = false
    /**
     * Set when the new-user discount dialog was deferred by the guide; consumed in the guide's
     * onDismiss.
     */
    private var waitShowEventDialog = false

    private var showUnpaidOrder = false

    private var currencyPayfor = 1
    private var homePurchasingDialog: HomePurchasingDialog? = null
    private var currencyPackageBean: VipThemePackageBean? = null
    /**
     * With no activity package (null or id 0) the float is hidden and control goes to the inline
     * discount and purchasing prompts. Otherwise the float's icon depends on activityType 1, and
     * its click builds the dialog if needed and shows it unless it is already added. The dialog
     * opens by itself when MMKV says it is due, or it is already visible, and the home tab is
     * current; that records the show time. When not due, the purchasing chain runs and the float
     * is shown in place of ivFloat.
     */
    private fun handleVipDiscount() {
        if (indexData?.userActivityPkg == null || indexData?.userActivityPkg?.id == 0) {
            binding.floatDiscount.visibility = View.GONE
            // initDiscountView runs before showHomePurchasingDialog, since its result is the
            // argument, so a discount dialog is raised before the purchasing checks.
            showHomePurchasingDialog(initDiscountView())
            return
        }
        binding.ivFloatDiscountBack.setImageResource(if (indexData?.userActivityPkg != null && indexData?.userActivityPkg?.activityType != null
            && indexData?.userActivityPkg?.activityType == 1) R.drawable.ic_float_discount_renewal else R.drawable.ic_float_discount_old)
        binding.floatDiscount.setOnClickListener {
            if (homeVipDiscountDialog == null) {
                homeVipDiscountDialog = HomeVipDiscountDialog(
                    requireContext(),
                    indexData?.userActivityPkg!!,
                    {
                        // Creates the discount order with the package id, the unpaid order's
                        // default pay method (0 if none) and payfor 9; the result reaches the
                        // orderData observer, which starts payment.
                        purchasingViewModel.createOrder(
                            indexData?.userActivityPkg?.id!!.toString(),
                            indexData?.unpaidOrder?.defaultPayMethod() ?: 0,
                            9
                        )
                    }, {
                        binding.floatDiscount.visibility = View.VISIBLE
                        showHomePurchasingDialog(initDiscountView())
                    }, {
                        binding.floatDiscount.visibility = View.GONE
                    }
                )
            }
            if (homeVipDiscountDialog?.isAdded == true) return@setOnClickListener
            homeVipDiscountDialog?.show(childFragmentManager, "")
        }
        // This branch builds the dialog with the same callbacks as the click handler, so whichever
        // path runs first creates the shared instance.
        if (MMKVUtil.homeVipDiscountShow() || homeVipDiscountDialog?.isVisible == true) {
            if (homeVipDiscountDialog == null) {
                homeVipDiscountDialog = HomeVipDiscountDialog(
                    requireContext(),
                    indexData?.userActivityPkg!!,
                    {
                        purchasingViewModel.createOrder(
                            indexData?.userActivityPkg?.id!!.toString(),
                            indexData?.unpaidOrder?.defaultPayMethod() ?: 0,
                            9
                        )
                    }, {
                        binding.floatDiscount.visibility = View.VISIBLE
                        showHomePurchasingDialog(initDiscountView())
                    }, {
                        binding.floatDiscount.visibility = View.GONE
                    }
                )
            }
            // The show time is recorded only when the dialog is actually attempted on the home
            // tab, so leaving the tab keeps the prompt due.
            if ((requireActivity() as MainActivity).currentPos == 0) {
                MMKVUtil.setHomeVipDiscountShowTime()
                if (homeVipDiscountDialog?.isAdded == true) return
                homeVipDiscountDialog?.show(childFragmentManager, "")
            }
        } else {
            showHomePurchasingDialog(initDiscountView())
            binding.floatDiscount.visibility = View.VISIBLE
            binding.ivFloat.visibility = View.GONE
        }
    }



    private fun showHomePurchasingDialog(discountViewShow: Boolean) {
        // VIP users skip the purchasing float and go straight to the role recommendation.
        if (UserManager.isVip) {
            showRecommendRoleDialog()
            return
        }
        // App config arrives asynchronously and VIP status is checked again inside, since it can
        // change while the config loads.
        viewModel.getAppConfig { config ->
            MyApplication.hwBtn = config?.hwBtn ?: false
            if (config?.conf?.androidFloatUrl != null) {
                if (UserManager.isVip) {
                    showRecommendRoleDialog()
                    return@getAppConfig
                }
                // Preloads the preset activity image so later screens can show it from Glide's
                // cache.
                Glide.with(this).load(config.presetActEnImg).preload()
                binding.ivFloat.setOnClickListener {
                    ARouter.getInstance().build("/app/home_purchasing")
                        .withString("lastpage", "活动悬浮窗")
                        .navigation()
                    EventHelper.event("lk_home_hdxf")
                }
                // Both listener methods return false, so Glide still performs its normal handling
                // and puts the float image into ivFloat.
                Glide.with(requireContext()).load(config.conf!!.androidFloatUrl)
                    .listener(
                        object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                return false
                            }
                        }
                    ).into(binding.ivFloat)
                // With no discount prompt and no purchasing prompt shown today, the float and its
                // timer appear unless the discount float already occupies the spot, and the event
                // is logged. The other branches show the same float and, unless the purchasing
                // dialog is open, the role recommendation.
                if (!discountViewShow && !MMKVUtil.homePurchasingTodayShowed()) {
                    if (binding.floatDiscount.visibility != View.VISIBLE) {
                        binding.ivFloat.visibility = View.VISIBLE
                        tryShowTimerFloat()
                    }
                    showRecommendRoleDialog()
                    EventHelper.event("lk_home_tchyhd")
                } else if (homePurchasingDialog?.isShowing != true) {
                    showRecommendRoleDialog()

                    if (binding.floatDiscount.visibility != View.VISIBLE) {
                        binding.ivFloat.visibility = View.VISIBLE
                        tryShowTimerFloat()
                    }
                } else if (binding.floatDiscount.visibility != View.VISIBLE) {
                    binding.ivFloat.visibility = View.VISIBLE
                    tryShowTimerFloat()
                }
            } else {
                showRecommendRoleDialog()
            }
        }
    }

    /**
     * Stops when a role dialog is showing or pending, when the account was created today, or when
     * MMKV says recommendations are not due. Then it requests the last preset. The observer is
     * attached only when none is present, so repeated calls do not stack handlers. Each result
     * picks the first role not yet shown and marks its id (-1 when null) as shown right after
     * trying to display it.
     */
    private fun showRecommendRoleDialog() {
        if (newRoleDialog?.isShowing == true || pendingNewRoleBean != null) return
        val createdAtDate = UserManager.currentUser?.userInfo?.createdAt?.run(String::timeToMillis)
        if (createdAtDate != null && TimeUtils.isToday(createdAtDate)) return
        if (!MMKVUtil.roleRecommendShow()) return
        roleViewModel.getLastPreset()
        if (!roleViewModel.lastRoleListData.hasObservers()) {
            roleViewModel.lastRoleListData.observe(this, { data ->
                val newBean = data.roleRecommend.firstOrNull { bean ->
                    !MMKVUtil.isRecommendRoleShowed(bean.id ?: -1)
                } ?: return@observe
                pendingNewRoleBean = newBean
                tryShowNewRoleDialog()
                MMKVUtil.saveRecommendRoleShowedId(newBean.id ?: -1)
            })
        }
    }

    private fun tryShowNewRoleDialog() {
        // Nothing is shown without a pending role, or while another role dialog or the
        // unpaid-order dialog is open; the unpaid dialog's dismiss listener calls this again.
        val roleBean = pendingNewRoleBean ?: return
        if (newRoleDialog?.isShowing == true || unpaidOrderDialog?.isShowing == true) return
        val label = roleBean.label
        newRoleDialog = NewRoleDialog(
            requireContext(),
            roleBean,
            {
                EventHelper.event("lk_home_gbrstj", "persona" to label.toString())
            },
            {
                EventHelper.event("lk_home_byrstj", "persona" to label.toString())
            }
        ) { dialog ->
            EventHelper.event("lk_home_tjrstj", "persona" to label.toString())
            // Confirming as a non-formal user opens login. A VIP-only role for a non-VIP opens
            // purchasing with payFor 10. Otherwise the role is added to the keyboard, and on
            // success the dialog closes and the role tab opens, while failure shows the server
            // message.
            if (!UserManager.isFormal) {
                ARouter.getInstance().build("/app/huaweiLogin").navigation()
                return@NewRoleDialog
            }
            if (roleBean.isVip == 1 && !UserManager.isVip) {
                ARouter.getInstance().build("/app/purchasing").withInt("payFor", 10)
                    .navigation(requireActivity())
                EventHelper.event("lk_vip_page", "lastpage" to "首页")
            } else {
                roleBean.id?.let { roleId ->
                    roleViewModel.addToKeyboard(
                        roleId,
                        1,
                        {
                            ToastUtil.show("已添加到键盘")
                            val activity = requireActivity()
                            (activity as? MainActivity)?.changeTabPosition(MainActivity.TAB_ROLE)
                            dialog.dismiss()
                        }, { _, msg ->
                            ToastUtil.show(msg)
                        })
                }
            }
        }
        // Clearing the pending role on dismiss is what allows the next recommendation.
        newRoleDialog?.setOnDismissListener {
            pendingNewRoleBean = null
        }
        newRoleDialog?.show()
        EventHelper.event("lk_home_tcrstj", "persona" to label.toString())
    }

    private fun initWaveView() {
        // Same duration rule as elsewhere, with an endless reverse repeat so the gauge keeps
        // pulsing in and out.
        val aLong = 1200 - currentProgress * 5L
        scaleAnimation.duration = if (aLong < 10) 300 else aLong
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        binding.waveView.startAnimation(scaleAnimation)
        binding.tvIntimacy.text = "$currentProgress%"
        binding.waveView.progress = currentProgress
        // The gauge cannot be dragged; changes go through jumpToChange and come back in
        // onActivityResult.
        binding.waveView.canChange = false
    }

    private fun goTry() {
        EventHelper.event("lk_home_qyjp")
        // Checks run in order: enabling the keyboard first, then choosing it as input method, and
        // only when both pass the try-out screen.
        val path = if (KeyboardEnableActivity.needToShow(requireContext())) "/app/keyboard/enable"
                   else if (!ImePrefs.ImeMode.inputTypeSelected()) "/app/keyboard/switch"
                   else "/app/keyboard/try"
        ARouter.getInstance().build(path).navigation(requireActivity())
    }

    /**
     * Only source 1 is handled. A success queries either the unpaid order (when currentOrderSn is
     * set) or the discount order, depending on isDiscountPay. As a sticky subscriber it also
     * receives an event posted before subscription, so the event is removed after handling to keep
     * it from being handled again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun handlePaySuccess(event: PayResultEvent) {
        if (event.source == 1) {
            if (event.result == 1) {
                if (!isDiscountPay && !currentOrderSn.isNullOrBlank()) {
                    viewModel.queryOrder(currentOrderSn!!)
                }
                if (isDiscountPay) {
                    homeVipDiscountDialog?.dismiss()
                    purchasingViewModel.queryOrder()
                }
            }
            isDiscountPay = false
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Progress is reread on every resume because it may have changed on other screens.
        currentProgress = UserManager.currentUser?.userInfo?.intimacy ?:
            UserManager.currentUser?.userInfo?.intimacyRecommend ?: 0
        binding.waveView.progress = currentProgress
        binding.tvIntimacy.text = "$currentProgress%"

        val aLong = 1200 - currentProgress * 5L
        scaleAnimation.duration = if (aLong < 10) 300 else aLong
        binding.waveView.animation.reset()
        binding.icRecommend.visibility = if(UserManager.currentUser?.userInfo != null){
            if (currentProgress == UserManager.currentUser?.userInfo?.intimacyRecommend) View.VISIBLE else View.INVISIBLE
        } else View.INVISIBLE
        // The unpaid dialog and bar are reset on each resume; a fresh index-data response brings
        // them back through handleUnpaidOrder.
        unpaidOrderDialog?.dismiss()
        binding.layoutUnpaid.visibility = View.GONE
        viewModel.getMyKeyboardList(isFirst)
        // On the first resume index data is requested only for VIP users or when the activity's
        // purchasing prompt is showing. The second argument is 1 only when that prompt is showing,
        // the user is not VIP and isGuided is 1.
        if (!isFirst || UserManager.isVip || (activity as MainActivity).homePurchasingIsShow) {
            homeViewMode.requestIndexData(false, if ((activity as MainActivity).homePurchasingIsShow && !UserManager.isVip && UserManager.currentUser?.userInfo?.isGuided == 1) 1 else 0)
        }
        Log.e("detmain:", "isDetainmentActive()${MMKVUtil.isDetainmentActive()} getDetainmentFloatUrl()${MMKVUtil.getDetainmentFloatUrl()} guest${UserManager.currentUser?.userInfo?.guset}")
        if (UserManager.isVip) {
            binding.ivFloat.visibility = View.GONE
            binding.detainmentFloat.visibility = View.GONE
        } else if (MMKVUtil.isDetainmentActive() && !MMKVUtil.getDetainmentFloatUrl().isNullOrEmpty() && UserManager.currentUser?.userInfo?.isWlNewUser != false) {
            Glide.with(this).load(MMKVUtil.getDetainmentFloatUrl()).into(binding.detainmentFloatIv)
            startTimer()

            binding.detainmentFloat.visibility = View.VISIBLE
            binding.detainmentFloatIv.visibility = View.VISIBLE
            binding.timerTv.visibility = View.VISIBLE

            binding.floatGroup.visibility = View.GONE

        } else {
            binding.floatGroup.visibility = View.VISIBLE
            binding.detainmentFloat.visibility = View.GONE
            binding.timerTv.visibility = View.GONE
        }
        if (!isFirst)
            EventHelper.event("lk_home_page")
        isFirst = false

        // Stores config values with defaults of 5, an empty list and 1 when the config or field is
        // missing.
        viewModel.getAppConfig {
            MMKVUtil.saveSuperWordingNum(it?.chsPreNum ?: 5)
            MMKVUtil.saveFunctionStatus(it?.cnStatus ?: emptyList())
            MMKVUtil.saveSuperSwitch(it?.superSwitch ?: 1)
        }

        binding.vipFlagIv.visibility =
            if (UserManager.isForeverVip) View.VISIBLE
            else View.GONE
        // Forever-VIP users get the badge instead of the VIP button; everyone else sees the button
        // revealed again.
        if (UserManager.isForeverVip) {
            binding.vipTv.visibility = View.GONE
        } else
            startVipAnim()
        tryShowTimerFloat()
    }

    private fun startTimer() {
        // Any earlier countdown is cancelled so two flows never write the same text. Remaining
        // seconds come from the stored end time; 125 seconds shows 02:05. At the end the normal
        // float group returns and the detainment float is hidden.
        timerJob?.cancel()
        timerJob = (MMKVUtil.detainmentEndTime().minus(System.currentTimeMillis()) / 1000).toInt()
            .countDownByFlow(lifecycleScope, { currentSecond ->
                binding.timerTv.text = "${(currentSecond / 60).toString().padStart(2, '0')}:${(currentSecond % 60).toString().padStart(2, '0')}"
            }, {
                binding.floatGroup.visibility = View.VISIBLE
                binding.detainmentFloat.visibility = View.GONE
            })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 99 comes from jumpToChange and carries the new progress, defaulting to the current
        // one. The gauge, pulse speed and recommend icon are then refreshed as in onResume.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                currentProgress = data.getIntExtra("progress", currentProgress)
                binding.tvIntimacy.text = "$currentProgress%"
                binding.waveView.progress = currentProgress
                val aLong = 1200 - currentProgress * 5L
                scaleAnimation.duration = if (aLong < 10) 300 else aLong
                binding.waveView.animation.reset()
                binding.icRecommend.visibility = if(UserManager.currentUser?.userInfo != null){
                    if (currentProgress == UserManager.currentUser?.userInfo?.intimacyRecommend) View.VISIBLE else View.INVISIBLE

                } else View.INVISIBLE
            }
        } else if (requestCode == 123123) {
            viewModel.queryOrder(currentOrderSn!!)
        } else if (requestCode == 9771 && UserManager.isVip) {
            val payfor = data?.getIntExtra("payfor", 0)
            if ((payfor == 14) || payfor == 13) {
                VipUpdateSuccessDialog(requireContext()).show()
            }
        }
    }

    fun jumpToChange() {
        EventHelper.event("lk_home_intimacy")
        // Request code 99 ties this launch to the matching branch in onActivityResult.
        ARouter.getInstance().build("/app/keyboard/intimacychange").navigation(requireActivity(), 99)
    }

    fun getIndexData() {
        // Uses requestIndexData's default arguments, unlike onResume which passes explicit ones.
        homeViewMode.requestIndexData()
    }

    /**
     * Set when the unpaid-order dialog was deferred by the guide; consumed in the guide's
     * onDismiss.
     */
    private var waitShowUnpaidOrderDialog = false

    fun showMineIconGuide() {
        val location = intArrayOf(1, 1)
        // The icon's window position anchors the guide art: its centre is taken as top plus 17dp,
        // and the art's top margin is that centre minus 31dp.
        binding.mineIv.getLocationInWindow(location)
        val mineCenterY = location[1] + 17.dp
        Curtain(this)
            .with(binding.mineIv)
            .setCancelBackPressed(false)
            .setTopView(R.layout.layout_guide_home_mine_icon).setCancelBackPressed(true)
            .withShape(binding.mineIv, RoundShape(100.dp))
            .setCallBack(
                object : Curtain.CallBack {
                    override fun onShow(curtain: IGuide) {
                        // showingGuide is raised as soon as the guide shows, so prompts arriving
                        // meanwhile are queued through the wait flags.
                        showingGuide = true
                        val iconMine: View = curtain.findViewByIdInTopView(R.id.iconMine)
                        iconMine.layoutParams = (iconMine.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(leftMargin, mineCenterY - 31.dp, rightMargin, bottomMargin)
                        }
                    }

                    override fun onDismiss(curtain: IGuide) {
                        // On dismiss the queued dialogs are shown and both flags reset, so each
                        // deferred dialog appears at most once per guide.
                        showingGuide = false
                        if (waitShowUnpaidOrderDialog)
                            unpaidOrderDialog?.show()
                        waitShowUnpaidOrderDialog = false
                        if (waitShowEventDialog)
                            newUserDiscountDialog?.show()
                        waitShowEventDialog = false
                    }
                }
            )
            .addOnTopViewClickListener(R.id.rootLayout) { _, curtain ->
                curtain?.dismissGuide()
            }
            .show()
    }

    private fun startVipAnim() {
        // Cancels any earlier reveal and makes the button visible before measuring.
        vipRevealAnimator?.cancel()
        binding.vipTvContainer.visibility = View.VISIBLE
        binding.vipTv.visibility = View.VISIBLE
        fun startReveal() {
            val textWidth = binding.vipTvContainer.width
            val textHeight = binding.vipTvContainer.height
            if (textWidth <= 0 || textHeight <= 0) return
            // 初始可见矩形：完全隐藏
            binding.vipTvContainer.clipBounds = Rect(textWidth, 0, textWidth, textHeight)
            val animator = ValueAnimator.ofInt(textWidth, 0)
            animator.duration = 1000
            animator.addUpdateListener { valueAnimator ->
                val right = valueAnimator.animatedValue as Int
                // 显示区域：从右到左展开
                binding.vipTvContainer.clipBounds = Rect(right, 0, textWidth, textHeight)
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                }
                override fun onAnimationStart(animation: Animator) {
                }
            })
            animator.start()
            vipRevealAnimator = animator
        }
        // Before layout the size is zero, so the reveal waits for doOnLayout; startReveal also
        // returns early on a zero size.
        if (binding.vipTvContainer.width > 0 && binding.vipTvContainer.height > 0) {
            startReveal()
        } else {
            (binding.vipTvContainer).doOnLayout { startReveal() }
        }
    }
    
    
    private var timerFloatCountDownTimer: CountDownTimer? = null

    /**
     * Main-thread handler; it is only cleared here, so removeCallbacksAndMessages drops anything
     * queued on it.
     */
    private val timerFloatHandler = Handler(Looper.getMainLooper())
    
    /** 取消悬浮计时器 */
    private fun cancelTimerFloat() {
        // Also clears the timer stored in the layout's tag, so tag and field never point to a
        // stopped timer.
        timerFloatCountDownTimer?.cancel()
        timerFloatCountDownTimer = null
        binding.floatTimerLayout.setTag(R.id.count_down_timer, null)
        timerFloatHandler.removeCallbacksAndMessages(null)
    }
    
    /** 首页悬浮计时：从首次计时开始倒计时12小时 */
    private fun tryShowTimerFloat() {
        // The float timer shows only when ivFloat is visible, the user is not VIP, and either the
        // account's creation day of year matches today or less than 12 hours have passed since the
        // stored start. A negative stored start (treated as unset below) makes lastTime exceed 12
        // hours, so the timer can first start only on a day matching the creation day.
        val lastTime = System.currentTimeMillis() - MMKVUtil.homePurchasingTimerStartTime
        val createdAtDate = UserManager.currentUser?.userInfo?.createdAt?.run(String::timeToMillis)
        val firstDialy = if (createdAtDate != null && createdAtDate.dayOfYear() == System.currentTimeMillis().dayOfYear()) true else false
        val shouldShowFloatTimer = binding.ivFloat.visibility == View.VISIBLE && !UserManager.isVip && !(!firstDialy && lastTime>= 12 * 60 * 60 * 1000L)
        cancelTimerFloat()
        if (shouldShowFloatTimer) {
            var startTimerTime: Long
            // The start time is stored on first use and kept, so the 12 hours run across app
            // restarts.
            if (MMKVUtil.homePurchasingTimerStartTime < 0){
                MMKVUtil.startHomePurchasingTimerStartTime()
                startTimerTime = System.currentTimeMillis()
            } else
                startTimerTime = MMKVUtil.homePurchasingTimerStartTime
            // Despite its name, elapsedSeconds holds milliseconds. A start three hours ago leaves
            // a nine-hour countdown, and 12 hours or more hides the timer.
            val elapsedSeconds = System.currentTimeMillis() - startTimerTime
            timerFloatHandler.removeCallbacksAndMessages(null)
            if (elapsedSeconds >= 12 * 60 * 60 * 1000L) {
                binding.floatTimerLayout.visibility = View.GONE
            } else {
                binding.floatTimerLayout.visibility = View.VISIBLE
                startTimerFloat(12 * 60 * 60 * 1000L - elapsedSeconds)
            }
        } else {
            binding.floatTimerLayout.visibility = View.GONE
        }
    }

    /** 启动悬浮倒计时 */
    private fun startTimerFloat(elapsedSeconds: Long) {
        // The parameter is the remaining duration in milliseconds. Example: 32,405,000 ms shows
        // 09:00:05, and hours are not wrapped at 24.
        val timer = object : CountDownTimer(elapsedSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 显示剩余时间，格式 HH:MM:SS
                val hours = (millisUntilFinished / (1000 * 60 * 60)).toString().padStart(2, '0')
                val minutes = (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60)).toString().padStart(2, '0')
                val seconds = (millisUntilFinished % (1000 * 60) / 1000).toString().padStart(2, '0')
                binding.hourTimeTv.text = hours
                binding.minutesTimeTv.text = minutes
                binding.secondsTimeTv.text = seconds
            }

            override fun onFinish() {
                // 倒计时结束，隐藏悬浮布局
                binding.floatTimerLayout.visibility = View.GONE
            }
        }
        timerFloatCountDownTimer = timer
        // The timer is also stored as a tag on the layout so cancelTimerFloat can clear both
        // together.
        binding.floatTimerLayout.setTag(R.id.count_down_timer, timer)
        timer.start()
    }
}
