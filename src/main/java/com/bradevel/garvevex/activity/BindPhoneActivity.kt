/*
 * Runs a one-tap phone binding flow. It sets up the gateway auth SDK's page with a custom layout,
 * requests a token and passes it to the view model to bind the number to the current user. The
 * token callbacks pick the next step: bind, retry, close, or route to the manual screen at
 * "/app/new_bind_phone". The bind result can then ask for confirmation and rebind with isSure=1,
 * show an already-used dialog, or toast and close. initPhoneAuth must run before any helper call,
 * and onDestroy detaches the listener.
 */
package com.bradevel.garvevex.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.bradevel.garvevex.model.constant.RoutePath
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.content.Intent

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.R
import com.bradevel.garvevex.base.BaseActivity
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.databinding.ActivityBindPhoneBinding
import com.bradevel.garvevex.event.LoginSuccessEvent
import com.bradevel.garvevex.utils.BindPhoneHelper
import com.bradevel.garvevex.utils.KeystoreChecker
import com.bradevel.garvevex.utils.ToastUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.LoginViewModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = RoutePath.BindPhone)
class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding>(), TokenResultListener {
    /**
     * Assigned only in initPhoneAuth; any method reading it before that throws
     * UninitializedPropertyAccessException, which is why onDestroy checks isInitialized.
     */
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Created on first access, so bindPhone and the observer in initView share one LoginViewModel
     * instance scoped to this activity.
     */
    private val loginViewModel by lazy {
        ViewModelProvider(this, BaseViewModel.BaseViewModelFactory(this)).get(LoginViewModel::class.java)
    }

    /**
     * Order matters: initPhoneAuth assigns the helper and registers this activity as listener
     * before getLoginToken, whose result comes back through onTokenSuccess or onTokenFailed.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initPhoneAuth()
        // Zero resource ids disable the enter animation for this activity.
        overridePendingTransition(0,0)
        loginViewModel.loginData.observe(this){
        }
        mPhoneNumberAuthHelper.getLoginToken(this, 3000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun initPhoneAuth() {
        // Passing this as the second argument makes this activity the TokenResultListener for
        // every token result below.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, this)
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(true)
        mPhoneNumberAuthHelper.setAuthSDKInfo("AUTH_SDK_INFO_PLACEHOLDER")
        // Preloads the auth page with the same 3000 timeout; both callbacks are empty, so a
        // preload failure is not acted on here.
        mPhoneNumberAuthHelper.accelerateLoginPage(3000, object : PreLoginResultListener {
            override fun onTokenSuccess(p0: String?) {

            }

            override fun onTokenFailed(p0: String?, p1: String?) {
            }
        })
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(false)
        // The native nav bar is hidden because the custom layout supplies its own title and back
        // button. Privacy state is true with a 0x0, hidden checkbox, so the agreement starts
        // checked and the user never toggles it.
        mPhoneNumberAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder().setNavHidden(true).setNavColor(Color.WHITE)
                .setNumberSizeDp(32).setNumberColor(Color.BLACK).setNumFieldOffsetY(248)
                .setSloganOffsetY(303).setSloganTextColor(Color.parseColor("#AFAFAF"))
                .setStatusBarColor(Color.WHITE).setLightColor(true).setSloganTextSizeDp(12)
                .setAppPrivacyOne("用户协议", "").setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setAppPrivacyTwo("用户隐私协议", "")
                .setAppPrivacyColor(
                    Color.parseColor("#ffffff"),
                    Color.parseColor("#ffffff")
                )
                .setPrivacyTextSizeDp(1)
                .setLogBtnOffsetY(367)
                .setPrivacyState(true)
                .setCheckBoxHeight(0).setCheckBoxWidth(0)
                .setLogBtnText("本机号码一键绑定").setLogBtnHeight(56)
                .setLogBtnTextSizeDp(17)
                .setLogBtnBackgroundDrawable(MyApplication.application.getDrawable(R.drawable.login_btn_shader))
                .setLogBtnTextColor(Color.parseColor("#FFFFFF")).setSwitchOffsetY(447)
                .setSwitchAccTextSizeDp(13)
                .setSwitchAccTextColor(Color.parseColor("#333333"))
                .setSwitchAccText("切换手机号")
                .setSwitchAccHidden(false)
                .setLogBtnToastHidden(false)
                .setCheckboxHidden(true)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertWidth(280)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertHeight(200)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(15, 15, 15, 15))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentVerticalMargin(10)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertBtnTextColor(Color.BLACK)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#333333"))
                .setPrivacyAlertBtnBackgroundImgDrawable(
                    MyApplication.application.getDrawable(
                        R.drawable.login_btn_shader
                    )
                )
                .setPrivacyAlertBtnHeigth(40)
                .setPrivacyAlertBtnTextSize(18)
                .setPrivacyAlertBtnWidth(200)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertTitleTextSize(20)
                .create()
        )
        // Clearing first means a repeat call to initPhoneAuth replaces the custom layout rather
        // than stacking a second one.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(
                    R.layout.view_phone_number_auth,
                    object : AbstractPnsViewDelegate() {
                        // Runs when the SDK inflates view_phone_number_auth; both lookups are
                        // null-tolerant, so a layout without tv_title or btn_back just skips that
                        // step.
                        override fun onViewCreated(authPageMainView: View?) {
                            authPageMainView?.apply {
                                findViewById<TextView>(R.id.tv_title)?.text = "手机号绑定"
                            }
                            authPageMainView?.apply {
                                val backBtn = findViewById<ImageView>(R.id.btn_back)
                                backBtn?.setOnClickListener {
                                    // The SDK page is closed explicitly before finish, since
                                    // finishing this activity does not close it.
                                    mPhoneNumberAuthHelper.quitLoginPage()
                                    finish()
                                }
                            }
                        }
                    }).build()
        )
    }

    /**
     * The JSON string is parsed into TokenRet. Code 600000 binds with the returned token, and
     * 600002 closes the page and requests again, which re-enters one of these callbacks. Any other
     * code does nothing except the key clear at the end.
     */
    override fun onTokenSuccess(ret: String?) {
        ret?.apply {
            val tokenRet = Gson().fromJson(this, TokenRet::class.java)
            when (tokenRet.getCode()) {
                "600000" -> {
                    val token: String = tokenRet.token
                    bindPhone(token)
                }
                "600002" -> {
                    mPhoneNumberAuthHelper.quitLoginPage()
                    mPhoneNumberAuthHelper.getLoginToken(this@BindPhoneActivity, 3000)
                }
            }
        }
        // Runs after every success callback, including when ret is null or the code is unhandled.
        KeystoreChecker.clearCmccKey()
    }

    /**
     * Sticky, so a LoginSuccessEvent posted before this subscriber registers is still delivered
     * and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        finish()
    }

    /**
     * Code 700000 closes the SDK page and finishes. Code 700001 and every other code open the
     * manual bind route and finish. Only the fallback branch also shows the SDK message.
     */
    override fun onTokenFailed(ret: String?) {
        // Cleared before the null check, so it also happens when ret is null.
        KeystoreChecker.clearCmccKey()
        ret?.let {
            val tokenRet = Gson().fromJson(it, TokenRet::class.java)
            Log.e(TAG, "onTokenFailed: ${tokenRet.getCode()}")
            when (tokenRet.getCode()) {
                "700000" -> {
                    mPhoneNumberAuthHelper.quitLoginPage()
                    finish()
                }
                "700001" -> {
                    ARouter.getInstance().build("/app/new_bind_phone").navigation(this@BindPhoneActivity)
                    finish()
                }
                else -> {
                    ARouter.getInstance().build("/app/new_bind_phone").navigation(this@BindPhoneActivity)
                    finish()
                    Toast.makeText(this@BindPhoneActivity,tokenRet.getMsg(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * isSure starts at 0. Example: the first call returns 100001, the user confirms and
     * bindPhone(token, 1) runs. On success the current user's phone is updated and the activity
     * finishes.
     */
    private fun bindPhone(token: String, isSure: Int = 0) {
        loginViewModel.oneKeyBind(token, isSure, { bean ->
            UserManager.currentUser?.apply {
                // If there is no current user or it has no accountBean, nothing is updated, but
                // the activity still finishes.
                this.accountBean?.phone = bean?.phone
            }
            finish()
        }, { code, s, bean ->
            when (code) {
                100001 -> {
                    BindPhoneHelper.confirmBind(this) {
                        // A declined confirmation falls back to the manual bind screen instead of
                        // retrying.
                        if (it) {
                            bindPhone(token, 1)
                        } else {
                            ARouter.getInstance()
                                .build("/app/new_bind_phone")
                                .navigation(this@BindPhoneActivity)
                            finish()
                        }
                    }
                }
                100002, 100004 -> {
                    // A null bean yields an empty phone string in the dialog. In this branch the
                    // activity stays open.
                    val phone = bean?.phone ?: ""
                    BindPhoneHelper.showAlreadyUseDialog(this, phone)
                }
                else -> {
                    ToastUtil.show(s)
                    finish()
                }
            }
        })
        // Runs as soon as oneKeyBind returns, so the SDK page closes before the success or error
        // callbacks run.
        mPhoneNumberAuthHelper.quitLoginPage()
    }

    /**
     * Removing the listener stops the SDK from calling back into this destroyed activity. The
     * guard covers the case where initPhoneAuth never ran.
     */
    override fun onDestroy() {
        if (::mPhoneNumberAuthHelper.isInitialized) {
            mPhoneNumberAuthHelper.setAuthListener(null)
        }
        super.onDestroy()
    }
}
