/*
 * Wraps each login, binding and verification-code request in a call to the inherited launch,
 * passing it a lambda that calls the matching RetrofitUtil.apiService endpoint. Login methods
 * without callbacks give launch the shared loginData, so one observer sees results from WeChat,
 * Google, one-key and code login alike. The other methods give launch the caller's callbacks
 * instead.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.PhoneBindBean
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.utils.MMKVUtil

class LoginViewModel(view: IView) : BaseViewModel(view) {

    /**
     * Shared result target for wechatLogin, googleLogin, oneKeyLogin and codeLogin, so the screen
     * observes this rather than getting a callback per call.
     */
    val loginData: MutableLiveData<UserBean> = MutableLiveData<UserBean>()

    /**
     * 微信登录
     */
    fun wechatLogin(code: String) {
        launch({ RetrofitUtil.apiService.wechatLogin(code) }, loginData)
    }

    /**
     * Google 登录
     */
    fun googleLogin(code: String) {
        launch({ RetrofitUtil.apiService.googleLogin(code) }, loginData)
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(token: String) {
        launch({ RetrofitUtil.apiService.oneKeyLogin(token) }, loginData)
    }

    /**
     * 一键登录绑定
     */
    fun oneKeyBind(token: String, isSure: Int? = null, onSuccess: (PhoneBindBean) -> Unit, onFailed: (Int, String?, PhoneBindBean?) -> Unit) {
        // isSure defaults to null and is forwarded unchanged. onFailed gets an Int, a nullable
        // String and a possibly null PhoneBindBean.
        launch({ RetrofitUtil.apiService.oneKeyBind(token, isSure) }, onSuccess, onFailed)
    }

    /**
     * 绑定手机号用的验证码
     */
    fun getBindPhoneCode(phone: String, onSuccess: () -> Unit) {
        // Any response body is dropped, because the wrapper lambda calls onSuccess with no
        // arguments.
        launch({ RetrofitUtil.apiService.getBindCode(phone) }, { onSuccess() })
    }

    /**
     * 绑定更换手机号
     */
    fun bindPhone(
        phone: String, code: String, isSure: Int? = null, onSuccess: (UserBean) -> Unit, onFailed: (Int, String?, UserBean?) -> Unit
    ) {
        launch({ RetrofitUtil.apiService.bindPhone(phone, code, isSure) }, onSuccess, onFailed)
    }

    /**
     * 登录用的验证码
     */
    fun getLoginCode(phone: String, onSuccess: () -> Unit) {
        launch({ RetrofitUtil.apiService.getLoginCode(phone) }, { onSuccess() })
    }

    /**
     * 微信绑定
     */
    fun wechatBind(code: String, onSuccess: () -> Unit) {
        launch({ RetrofitUtil.apiService.wechatBind(code) }, { onSuccess() })
    }

    /**
     * 解绑微信
     */
    fun unBind(onSuccess: () -> Unit) {
        launch({ RetrofitUtil.apiService.wechatUnBind() }, { onSuccess() })
    }

    /**
     * 验证码登录
     */
    fun codeLogin(phone: String, code: String) {
        launch({ RetrofitUtil.apiService.codeLogin(phone, code) }, loginData)
    }

    /**
     * 游客登录
     */
    fun guestLogin(showLoading: Boolean = false, onSuccess: (UserBean) -> Unit) {
        // installId is read from MMKVUtil, not from the caller. showLoading is false by default
        // and goes to launch.
        launch({ RetrofitUtil.apiService.guestLogin(installId = MMKVUtil.getInstallId()) }, onSuccess, showLoading)
    }
}
