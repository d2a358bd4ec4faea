/*
 * Runs a phone-number and SMS-code login screen backed by LoginViewModel. The send-code button
 * checks the number, asks the view model for a code, then disables itself and starts a 60-second
 * countdown that re-enables it. The login button checks both fields and calls codeLogin. The
 * result comes back through the loginData observer, which stores the user and closes the screen.
 * Destroying the activity always posts RejectLoginEvent and cancels the countdown.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.garvevex.ime.utils.clickDelay
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityPhoneNumberLoginBinding
import com.bradevel.garvevex.event.RejectLoginEvent
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import org.greenrobot.eventbus.EventBus

@Route(path = RoutePath.PhoneNumberLogin)
class PhoneNumberLoginActivity : BaseActivity<ActivityPhoneNumberLoginBinding>() {

    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(LoginViewModel::class.java)
    }

    /**
     * Read once from the launching intent. A missing intent or extra gives false, which makes
     * onSuccess set a result before finishing.
     */
    private val fromIme: Boolean by lazy {
        intent?.getBooleanExtra("FromIme", false) ?: false
    }

    private val fromAlreadyUseDialog: Boolean by lazy {
        intent?.getBooleanExtra("fromAlreadyUseDialog", false) ?: false
    }


    override fun initView(savedInstanceState: Bundle?) {
        // Success handling lives here, not in the button handler, because codeLogin reports its
        // result through this lifecycle-bound LiveData.
        loginViewModel.loginData.observe(this) {
            UserManager.login(it)
            ToastUtil.show("登录成功")
            MMKVUtil.migrateDetainmentTime()
            onSuccess()
        }

        // Sets the delete icon for any text already present, since the watcher below reacts only
        // to later edits.
        binding.ivDelete.visibility = if (binding.etPhone.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                binding.ivDelete.visibility = if (p0?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
        binding.ivDelete.setOnClickListener {
            binding.etPhone.setText("")
        }

        binding.btnSendCode.setOnClickListener {
            // Only the length is checked, so 11 or more characters of any kind pass; a
            // 10-character entry is rejected.
            if ((binding.etPhone.text?.toString()?.length ?: 0) < 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            loginViewModel.getLoginCode(binding.etPhone.text.toString()) {
                ToastUtil.show("验证码发送成功")
                // The button stays disabled until countDownTimer.onFinish, which blocks repeat
                // requests for the full 60 seconds.
                binding.btnSendCode.isEnabled = false
                countDownTimer.start()
            }
        }

        binding.btnBind.setOnClickListener {
            if ((binding.etPhone.text?.toString()?.length ?: 0) < 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            if ((binding.etCode.text?.toString()?.length ?: 0) < 4) {
                ToastUtil.show("请输入正确的验证码")
                return@setOnClickListener
            }
            loginViewModel.codeLogin(binding.etPhone.text.toString(),binding.etCode.text.toString())
        }

        binding.serviceTv.clickDelay {
            WxSdk.wxCustomerService()
        }

        // The setText call fires the text watcher, so a prefilled number also shows the delete
        // icon.
        MMKVUtil.getLastLoginPhone()?.let {
            if(it.isNotEmpty()){
                binding.etPhone.setText(it)
                binding.etPhone.setSelection(it.length)
            }

        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
    }

    override fun onDestroy() {
        // Posted on every destroy, including after a successful login.
        EventBus.getDefault().post(RejectLoginEvent())
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Counts down from 60 seconds, ticking every second. With 42,300 ms left, integer division
     * shows 42. As a property, it is built during construction, before initView uses it.
     */
    private val countDownTimer = object : CountDownTimer(60_000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.btnSendCode.text = "(${millisUntilFinished / 1000})秒后重试"
        }

        override fun onFinish() {
            binding.btnSendCode.isEnabled = true
            binding.btnSendCode.text = "重新发送"
        }
    }

    private fun onSuccess() {
        if (fromIme) {
            finish()
        } else {
            // -1 is Activity.RESULT_OK, so the caller sees success. The fromIme path finishes
            // without setting a result.
            setResult(-1)
            finish()
        }
    }


}
