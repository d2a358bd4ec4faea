/*
 * Gets a phone-number token from the carrier one-tap SDK and hands it to a callback from the
 * caller, without logging into any account. tryQuickBind stores the callbacks, closes any page
 * still open, rebuilds the helper with its dialog UI and custom layout, and then asks for a token.
 * The SDK reports back through onTokenSuccess and onTokenFailed on this same object. Each path
 * that ends a request closes the page, drops the helper and clears both listeners before calling
 * one of them. Because this is a singleton, a second tryQuickBind replaces the listeners of a
 * request still pending.
 */
package com.bradevel.garvevex.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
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

/**
 * 手机号一键绑定：仅调用运营商一键登录 SDK 拉 token，**不会登录业务账号**，回调
 * [resultListener] 把 token 交给调用方处理。
 */
object QuickBindHelper : TokenResultListener {

    /**
     * Set to null on every path that ends a request, so the next tryQuickBind always builds a
     * fresh instance through getInstance.
     */
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    /**
     * The Boolean is the jumpPhone flag: true only from a changeTv tap, false from the token and
     * failure paths.
     */
    private var resultListener: ((String?, Boolean) -> Unit)? = null
    /**
     * Called only when onTokenFailed receives code 700000; the result listener is then dropped
     * without being called.
     */
    private var cancelListener: (() -> Unit)? = null

    fun tryQuickBind(
        context: Context,
        cancelListener: (() -> Unit)? = null,
        resultListener: (String?, Boolean) -> Unit,
    ) {
        // Both listeners are stored before the token request, so callbacks fired by that request
        // find them.
        this.resultListener = resultListener
        this.cancelListener = cancelListener

        // Closes a page left open by an earlier request before the helper is replaced.
        mPhoneNumberAuthHelper?.quitLoginPage()
        initOneKeyLoginHelper()
        // If getInstance returned null, the safe call skips the request, no callback ever fires,
        // and the stored listeners stay set.
        mPhoneNumberAuthHelper?.getLoginToken(context, 3000)
    }

    private fun initOneKeyLoginHelper() {
        // Passing this as the token listener routes the SDK's results to onTokenSuccess and
        // onTokenFailed below.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(MyApplication.application, this)
            ?.apply {
                reporter?.setLoggerEnable(true)
            }
            .also { helper ->
                helper?.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET")
            }
        // Preloads the login page with a listener that does nothing, so the preload result is
        // ignored.
        mPhoneNumberAuthHelper?.accelerateLoginPage(3000, object : PreLoginResultListener {
            override fun onTokenSuccess(p0: String?) {}
            override fun onTokenFailed(p0: String?, p1: String?) {}
        })
        mPhoneNumberAuthHelper?.expandAuthPageCheckedScope(false)
        mPhoneNumberAuthHelper?.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setNavHidden(true)
                .setNumberSizeDp(28)
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(85)
                .setNumberFieldOffsetX(-13)
                .setPrivacyOffsetY_B(20)
                .setAppPrivacyColor(Color.parseColor("#FFBEC2C8"), Color.BLACK)
                .setPrivacyTextSizeDp(12)
                .setPrivacyState(false)
                .setProtocolGravity(Gravity.CENTER)
                .setCheckBoxWidth(15)
                .setCheckBoxHeight(15)
                .setCheckedImgDrawable(MyApplication.application.getDrawable(R.drawable.icon_new_login_check_selected))
                .setUncheckedImgDrawable(MyApplication.application.getDrawable(R.drawable.icon_new_login_check_normal))
                .setPageBackgroundDrawable(
                    ContextCompat.getDrawable(
                        MyApplication.application,
                        R.drawable.dialog_auth_bg
                    )
                )
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertWidth(320)
                .setPrivacyAlertHeight(200)
                .setPrivacyAlertContentColor(Color.parseColor("#2C68F6"))
                .setPrivacyAlertCornerRadiusArray(intArrayOf(15, 15, 15, 15))
                .setPrivacyAlertContentHorizontalMargin(20)
                .setPrivacyAlertContentVerticalMargin(10)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#333333"))
                .setPrivacyAlertAlignment(0)
                .setPrivacyAlertBtnBackgroundImgDrawable(MyApplication.application.getDrawable(R.drawable.login_btn_shader))
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertTitleTextSize(20)
                .setPrivacyAlertBtnHeigth(50)
                .setPrivacyAlertBtnWidth(200)
                .setPrivacyAlertTitleContent("服务协议与隐私保护")
                .setPrivacyAlertTitleTextSize(18)
                .setPrivacyAlertTitleColor(Color.parseColor("#121212"))
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setLogBtnOffsetY(150)
                .setLogBtnText("一键绑定手机号")
                .setLogBtnTextSizeDp(18)
                .setLogBtnTypeface(Typeface.DEFAULT_BOLD)
                .setLogBtnBackgroundDrawable(MyApplication.application.getDrawable(R.drawable.login_btn_shader))
                .setLogBtnTextColor(Color.WHITE)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setCheckboxHidden(false)
                .setStatusBarColor(Color.TRANSPARENT)
                .setSloganHidden(true)
                .setDialogWidth(320)
                .setDialogHeight(340)
                .setDialogAlpha(0.3f)
                .setDialogBottom(false)
                .setHiddenLoading(true)
                .create()
        )
        mPhoneNumberAuthHelper?.setAuthPageUseDayLight(false)

        // Clears the custom layout registered by an earlier call before adding it again, so
        // rebuilding the helper on each request does not stack layouts.
        mPhoneNumberAuthHelper?.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.dialog_quick_bind_auth, object : AbstractPnsViewDelegate() {
                    override fun onViewCreated(view: View?) {
                        // A tap on changeTv ends the request from inside the page and reports
                        // (null, true) to the caller.
                        view?.findViewById<TextView>(R.id.changeTv)?.setOnClickListener {
                            mPhoneNumberAuthHelper?.quitLoginPage()
                            mPhoneNumberAuthHelper = null
                            // The listener is captured before clearListeners empties the field,
                            // otherwise the delayed call would find null.
                            val resultHandler = resultListener
                            clearListeners()
                            // The result is posted to run 100 ms after the page is closed.
                            view?.postDelayed({
                                resultHandler?.invoke(null, true)
                            }, 100)
                        }
                    }
                })
                .build()
        )
    }

    override fun onTokenSuccess(response: String?) {
        // A null or unparsable response gives a null ret, so neither branch below matches and only
        // the key clearing runs.
        val ret = runCatching { Gson().fromJson(response, TokenRet::class.java) }.getOrNull()
        // Codes other than these two leave the page, helper and listeners in place, so a later
        // callback can still end the request.
        when (ret?.code) {
            "600000" -> {
                mPhoneNumberAuthHelper?.hideLoginLoading()
                mPhoneNumberAuthHelper?.quitLoginPage()
                mPhoneNumberAuthHelper = null
                bindPhone(ret.token)
            }
            "600002" -> {
                mPhoneNumberAuthHelper?.hideLoginLoading()
                mPhoneNumberAuthHelper?.quitLoginPage()
                mPhoneNumberAuthHelper = null
                notifyResult(null, false)
            }
        }
        // Runs for every success callback, whichever code arrived.
        KeystoreChecker.clearCmccKey()
    }

    override fun onTokenFailed(response: String?) {
        // token 失败时立即清掉移动的 Keystore key
        KeystoreChecker.clearCmccKey()
        mPhoneNumberAuthHelper?.hideLoginLoading()
        val ret = runCatching { Gson().fromJson(response, TokenRet::class.java) }.getOrNull()
        // Every code except 700000 closes the page, including an unparsable response, where ret is
        // null.
        if (ret?.code != "700000") {
            mPhoneNumberAuthHelper?.quitLoginPage()
        }
        // The helper is dropped in every case, so the next request builds it again.
        mPhoneNumberAuthHelper = null

        // Code 700000 invokes only the cancel listener; any other code or a parse failure calls
        // the result listener with (null, false).
        if (ret?.code == "700000") {
            val cancel = cancelListener
            clearListeners()
            cancel?.invoke()
        } else {
            notifyResult(null, false)
        }
    }

    /** 仅告知手机号 token，不做后端入账 */
    private fun bindPhone(token: String) {
        // The token goes straight to the caller with jumpPhone false; nothing is sent to a backend
        // here.
        notifyResult(token, false)
    }

    /**
     * Listeners are cleared before the call, so a handler that starts a new tryQuickBind keeps the
     * listeners it just set.
     */
    private fun notifyResult(token: String?, jumpPhone: Boolean) {
        val handler = resultListener
        clearListeners()
        handler?.invoke(token, jumpPhone)
    }

    private fun clearListeners() {
        resultListener = null
        cancelListener = null
    }
}
