/*
 * Handles the account-cancellation flow. Confirming requires the agreement checkbox unless
 * SDKHelper.isOverseas() is true. A VIP user first sees a warning dialog whose left button
 * continues, while everyone else goes straight to cancelAccount. The success dialog built in that
 * callback clears the login and starts a guest login. The loginData observer then stores the guest
 * user, opens /app/main with CLEAR_TOP and finishes this screen.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityLogOutBinding
import com.bradevel.garvevex.dialog.SimpleTipDialog
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.UserViewModel

/**
 * 账号注销
 */
@Route(path = RoutePath.LogOut)
class LogOutActivity : BaseActivity<ActivityLogOutBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(UserViewModel::class.java)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.btnConfirm.setOnClickListener {
            if (!binding.checkbox.isChecked && !SDKHelper.isOverseas()) {
                ToastUtil.show(getString(R.string.read_the_cancellation_agreement))
                return@setOnClickListener
            }
            when {
                // The right button only dismisses the dialog, so nothing is cancelled.
                UserManager.isVip() -> SimpleTipDialog(this)
                    .setLeftBtnText(getString(R.string.confirm_logout))
                    .setLeftBtnClickListener {
                        showSuccessDialog()
                    }
                    .setRightBtnText(getString(R.string.wrong_click))
                    .setRightBtnClickListener {}
                    .setHtmlMsg(getString(R.string.membership_rights_have_not_expired))
                    .show()
                else -> {
                    showSuccessDialog()
                }
            }
        }
        viewModel.loginData.observe(this, Observer {//游客登录
            UserManager.currentUser = it
            UserManager.updateLocalUser()
            ARouter.getInstance().build("/app/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation()
            finish()
        })
        binding.layoutAgreement.visibility = if (SDKHelper.isOverseas()) View.GONE else View.VISIBLE
        binding.layoutAgreement.setOnClickListener {
            WebViewActivity.toThis("https://www.app.example/agreement/cancel.html")
        }
    }

    private fun showSuccessDialog() {
        // The dialog is built inside the callback given to cancelAccount, so it shows only after
        // that call reports back.
        viewModel.cancelAccount {
            SimpleTipDialog(this)
                .setRightBtnText(getString(R.string.knew))
                .setRightBtnClickListener {
                    // The current user is cleared before the guest login is requested, so the old
                    // account's data is not kept while the request runs.
                    UserManager.login(null)
                    viewModel.guestLogin()
                }
                .setTitle(getString(R.string.cancellation_application_successful))
                .setMsg(getString(R.string.account_cancellation_within7days))
                .show()
        }
    }
}
