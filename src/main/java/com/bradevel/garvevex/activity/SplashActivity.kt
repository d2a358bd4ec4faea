package com.bradevel.garvevex.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivitySplashBinding
import com.bradevel.garvevex.model.constant.RoutePath
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.SplashViewModel

/**
 * Start screen after the privacy agreement. It points the app at the saved startup base URL, makes
 * sure a session exists (a guest login when there is none), then opens the first-run guide while
 * it has not been completed (MMKV isGuid), else the main page. On the first run the user picks
 * between starting right away (btnFirst) and logging in first (btnLogin). A failed request shows
 * the network error view, whose refresh button tries again.
 */
@Route(path = RoutePath.Splash)
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[SplashViewModel::class.java]
    }

    /** Set once a target page was opened, so a late callback cannot open a second one. */
    private var navigated = false

    /** The login page was opened from here; on return a formal session continues the start. */
    private var waitingLogin = false

    override fun isBaseOnWidth() = false

    override fun initView(savedInstanceState: Bundle?) {
        // Before the first request of this start, so every later call goes to the saved host.
        MMKVUtil.getStartupBaseUrl()?.takeIf { it.isNotBlank() }?.let {
            RetrofitUtil.switchBaseUrl(it)
        }
        binding.layoutBtn.visibility = View.GONE
        binding.llNetworkError.visibility = View.GONE

        viewModel.loginData.observe(this) {
            UserManager.login(it)
            onSessionReady()
        }
        binding.tvRefreshNetwork.setOnClickListener {
            binding.llNetworkError.visibility = View.GONE
            start()
        }
        binding.tvContact.setOnClickListener {
            runCatching {
                SDKHelper.preInit(MyApplication.application)
                WxSdk.wxCustomerService()
            }
        }
        binding.btnFirst.setOnClickListener {
            goNext()
        }
        binding.btnLogin.setOnClickListener {
            waitingLogin = true
            ARouter.getInstance().build(RoutePath.Login).navigation(this)
        }
        start()
    }

    private fun start() {
        if (UserManager.getCurrentUser()?.accessToken.isNullOrEmpty()) {
            viewModel.guestLogin(showLoading = false, needWait = true)
        } else {
            onSessionReady()
        }
    }

    private fun onSessionReady() {
        if (MMKVUtil.isGuid() && !UserManager.isFormal()) {
            // First run as a guest: the user chooses between starting and logging in.
            binding.layoutBtn.visibility = View.VISIBLE
        } else {
            goNext()
        }
    }

    override fun onResume() {
        super.onResume()
        if (waitingLogin && UserManager.isFormal()) {
            waitingLogin = false
            goNext()
        }
    }

    private fun goNext() {
        if (navigated) return
        navigated = true
        ARouter.getInstance()
            .build(if (MMKVUtil.isGuid()) RoutePath.Guide else RoutePath.Main)
            .withTransition(0, 0)
            .navigation(this)
        finish()
    }

    override fun onRequestFailed(code: Int, msg: String?) {
        super.onRequestFailed(code, msg)
        if (!navigated) {
            binding.layoutBtn.visibility = View.GONE
            binding.llNetworkError.visibility = View.VISIBLE
        }
    }

}
