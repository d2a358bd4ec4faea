package com.bradevel.garvevex.activity

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityLoginBinding
import com.bradevel.garvevex.dialog.LoginPrivacyDialog
import com.bradevel.garvevex.event.RejectLoginEvent
import com.bradevel.garvevex.model.constant.RoutePath
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.model.entity.WxLoginEvent
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.QuickBindHelper
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The login page (/app/huaweiLogin). The main button logs in with the carrier's one-key login
 * (a token from the number-auth SDK, sent to POST /v2/device/phone); when no token can be had it
 * falls back to the SMS login page. loginWith1 logs in with WeChat (the SendAuth code comes back as
 * WxLoginEvent and goes to POST v2/device/third/wechat), loginWith2 opens the SMS login page. The
 * agreements must be accepted first (the check box, or the agreement dialog). On success the
 * session is stored, the login kind is remembered for the "last login" badges, the route that
 * asked for the login (extra targetPath) is opened, and the page closes with RESULT_OK.
 */
@Route(path = RoutePath.Login)
class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    private val page by lazy { LoginPage(this, binding, loginViewModel) }

    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this))[LoginViewModel::class.java]
    }

    override fun initView(savedInstanceState: Bundle?) {
        page.setUp(targetPath = intent?.getStringExtra("targetPath"))
    }

    override fun onResume() {
        super.onResume()
        // Back from the SMS login page with a formal session: this page is done too.
        if (UserManager.isLogin()) page.finishWithSuccess()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxLogin(event: WxLoginEvent) {
        page.onWxCode(event.code)
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(RejectLoginEvent())
        super.onBackPressed()
    }
}

/**
 * The login page's behaviour, shared by LoginActivity and the keyboard's login dialog
 * (ImeHuaweiLoginDialogActivity), which use the same layout.
 */
internal class LoginPage(
    private val activity: BaseActivity<ActivityLoginBinding>,
    private val binding: ActivityLoginBinding,
    private val viewModel: LoginViewModel,
) {
    private var targetPath: String? = null
    private var pendingType = LOGIN_TYPE_PHONE
    private var done = false

    fun setUp(targetPath: String?) {
        this.targetPath = targetPath
        viewModel.loginData.observe(activity) { onLogin(it) }
        showLastLogin()
        setUpPrivacyText()
        binding.ivClose.setOnClickListener {
            EventBus.getDefault().post(RejectLoginEvent())
            activity.finish()
        }
        binding.layoutLogin.setOnClickListener { withAgreement { oneKeyLogin() } }
        binding.loginWith1.setOnClickListener {
            withAgreement {
                pendingType = LOGIN_TYPE_WECHAT
                // On a first run no page has set up the WeChat API yet (MainActivity does it).
                SDKHelper.preInit(MyApplication.application)
                if (!WxSdk.wxInstalled()) {
                    ToastUtil.show("当前手机未检测到微信")
                } else {
                    WxSdk.doLogin()
                }
            }
        }
        binding.loginWith2.setOnClickListener { withAgreement { smsLogin() } }
    }

    fun onWxCode(code: String) {
        pendingType = LOGIN_TYPE_WECHAT
        viewModel.wechatLogin(code)
    }

    private fun oneKeyLogin() {
        QuickBindHelper.tryQuickBind(activity, cancelListener = {}) { token, _ ->
            if (token.isNullOrEmpty()) {
                smsLogin()
            } else {
                pendingType = LOGIN_TYPE_PHONE
                viewModel.oneKeyLogin(token)
            }
        }
    }

    private fun smsLogin() {
        pendingType = LOGIN_TYPE_PHONE
        ARouter.getInstance().build(RoutePath.PhoneNumberLogin).navigation(activity)
    }

    private fun onLogin(user: UserBean) {
        UserManager.login(user)
        MMKVUtil.migrateDetainmentTime()
        ToastUtil.show("登录成功")
        finishWithSuccess()
    }

    fun finishWithSuccess() {
        if (done) return
        done = true
        // Also the SMS login's end (onResume), so the "last login" badge knows it too.
        MMKVUtil.setLastLoginType(pendingType)
        targetPath?.takeIf { it.isNotBlank() && it != RoutePath.Login }?.let {
            ARouter.getInstance().build(it).navigation(activity)
        }
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    private fun withAgreement(action: () -> Unit) {
        if (binding.checkbox.isChecked) {
            action()
        } else {
            LoginPrivacyDialog(activity) {
                binding.checkbox.isChecked = true
                action()
            }.show()
        }
    }

    private fun showLastLogin() {
        val last = MMKVUtil.getLastLoginType()
        binding.ivLastLoginPhone.visibility = if (last == LOGIN_TYPE_PHONE) View.VISIBLE else View.GONE
        binding.ivLastLoginWx.visibility = if (last == LOGIN_TYPE_WECHAT) View.VISIBLE else View.GONE
    }

    private fun setUpPrivacyText() {
        val text = "我已阅读并同意《用户协议》和《隐私协议》"
        val span = SpannableString(text)
        linkSpan(span, "《用户协议》", "https://www.app.example/agreement/user.html")
        linkSpan(span, "《隐私协议》", "https://www.app.example/agreement/privacy.html")
        binding.tvPrivacy.text = span
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.highlightColor = Color.TRANSPARENT
        binding.layoutPrivacy.setOnClickListener { binding.checkbox.isChecked = !binding.checkbox.isChecked }
    }

    private fun linkSpan(span: SpannableString, title: String, url: String) {
        val start = span.indexOf(title)
        if (start < 0) return
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.toThis(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.color = Color.parseColor("#006bff")
            }
        }, start, start + title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        /** MMKV last_login_type: a phone login (one-key or SMS code). */
        const val LOGIN_TYPE_PHONE = 1
        /** MMKV last_login_type: a WeChat login. */
        const val LOGIN_TYPE_WECHAT = 2
    }
}
