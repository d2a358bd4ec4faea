/*
 * Screen for binding a phone number to the current account: it checks the field lengths, asks
 * LoginViewModel for a verification code and starts a 60-second resend countdown, then submits the
 * phone and code through bindPhone. A successful bind either logs in with returned user data or
 * patches the cached account's phone, then finishes with RESULT_OK. Error codes from the bind call
 * choose between logging in anyway, a confirmation dialog that retries with isSure set to 1, an
 * already-used dialog, or a plain toast. The screen also closes itself when a LoginSuccessEvent or
 * RejectLoginEvent arrives on the main thread.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.garvevex.ime.utils.clickDelay
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityNewBindPhoneBinding
import com.bradevel.garvevex.event.LoginSuccessEvent
import com.bradevel.garvevex.event.RejectLoginEvent
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.BindPhoneHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RoutePath.NewBindPhone)
class NewBindPhoneActivity : BaseActivity<ActivityNewBindPhoneBinding>() {

    /**
     * Built lazily through the base factory, so it is first created by whichever click reaches it
     * first.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(LoginViewModel::class.java)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        // The isFinishing check stops finish from running again when the screen is already
        // closing.
        if (!isFinishing) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRejectLoginEvent(event: RejectLoginEvent) {
        Log.e("onRejectLoginEvent","----receive")
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Counts down 60 seconds in 1-second ticks; with 45300 ms left, integer division shows 45. The
     * button stays disabled from the send callback until onFinish re-enables it.
     */
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.btnSendCode.text = "(${millisUntilFinished / 1000})秒后重试"
        }

        override fun onFinish() {
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.text = "重新发送"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets the initial state of the delete icon; the watcher below keeps it in step with every
        // later edit.
        binding.ivDelete.isVisible = !binding.etPhone.text.isNullOrEmpty()
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivDelete.isVisible = !s.isNullOrEmpty()
            }
        })

        binding.ivDelete.setOnClickListener {
            binding.etPhone.setText("")
        }
        binding.btnSendCode.setOnClickListener {
            // Only the length is checked, so any text of 11 or more characters passes, and null
            // text counts as 0.
            val phoneNum = binding.etPhone.text?.toString()?.length ?: 0
            if (phoneNum < 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            // The callback runs only after the code is sent, so the button stays tappable and can
            // resend until that point.
            loginViewModel.getBindPhoneCode(binding.etPhone.text!!.toString()
            ) {
                ToastUtil.show("验证码发送成功")
                binding.btnSendCode.isEnabled = false
                countDownTimer.start()
            }
        }
        binding.btnBind.setOnClickListener {
            val phoneNum = binding.etPhone.text?.toString()?.length ?: 0
            if (phoneNum < 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            val codeNum = binding.etCode.text?.toString()?.length ?: 0
            if (codeNum < 4) {
                ToastUtil.show("请输入正确的验证码")
                return@setOnClickListener
            }
            // Binding is attempted only when UserManager reports a formal user; anyone else just
            // gets a toast.
            if (UserManager.isFormal()) {
                bindPhone()
            } else {
                ToastUtil.show("请先登录")
            }
        }
        binding.serviceTv.clickDelay {
            WxSdk.wxCustomerService()
        }
    }

    /**
     * isSure is 0 on the first attempt and 1 only on the retry made after the user confirms in the
     * dialog.
     */
    private fun bindPhone(isSure: Int = 0) {
        loginViewModel.bindPhone(binding.etPhone.text!!.toString(), binding.etCode.text!!.toString()
            ,isSure , {
                ToastUtil.show("绑定成功")
                // Returned user data replaces the whole session; without it, only the cached phone
                // is changed and then saved locally.
                if (it != null) {
                    UserManager.login(it)
                } else {
                    UserManager.currentUser?.accountBean?.phone = binding.etPhone.text!!.toString()
                    UserManager.updateLocalUser()
                }
                setResult(RESULT_OK)
                finish()
            }, { errorCode, msg ,data->
                when {
                    // 返回了用户数据，直接登录
                    errorCode == 1217 && data != null -> {
                        // This error branch is still handled as a successful bind, because usable
                        // user data came back with it.
                        UserManager.login(data)
                        ToastUtil.show("绑定成功")
                        setResult(RESULT_OK)
                        finish()
                    }
                    // 弹出确认弹窗
                    errorCode == 100001 -> {
                        // Only a true answer retries, and the retry reads the phone and code
                        // fields again at that moment.
                        BindPhoneHelper.confirmBind(this) {
                            if (it) {
                                bindPhone(1)
                            }
                        }
                    }
                    // 该手机号已被绑定
                    errorCode == 100002 || errorCode == 100004 -> {
                        // A null field is passed as an empty string.
                        BindPhoneHelper.showAlreadyUseDialog(this,binding.etPhone.text?.toString() ?: "")
                    }
                    else -> {
                        ToastUtil.show(msg)
                    }
                }

            })
    }

    override fun onDestroy() {
        // Cancelled before destruction, so no later tick writes to the button of a destroyed
        // screen.
        countDownTimer.cancel()
        super.onDestroy()
    }

}
