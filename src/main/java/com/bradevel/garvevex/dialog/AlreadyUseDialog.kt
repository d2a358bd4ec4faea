/*
 * Shows a full-width confirmation dialog for a phone number that already has an account, letting
 * the user either bind a different number or log in with that phone. The left button opens the
 * new-bind-phone page and treats the host Activity according to its type. The right button turns a
 * formal user into a guest, remembers the phone and opens phone login. Each button dismisses the
 * dialog first and uses findActivity to reach the host.
 */
package com.bradevel.garvevex.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.activity.BindPhoneActivity
import com.bradevel.garvevex.activity.ImeHuaweiLoginDialogActivity
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.databinding.DialogTip100002Binding
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 当前绑定手机号已有账号的二次确认弹窗
 */
class AlreadyUseDialog(context: Context, private val phone: String = "") : Dialog(context) {

    private lateinit var binding: DialogTip100002Binding

    private fun guestLogin() {
        // Runs on a fresh MainScope that nothing cancels, so the request outlives the dialog. The
        // empty handler swallows any exception, and UserManager.login is called with the response
        // data only when the code is 0.
        MainScope().launch(CoroutineExceptionHandler { _, _ -> }) {
            val resp = withContext(Dispatchers.IO) {
                RetrofitUtil.apiService.guestLogin(installId = MMKVUtil.getInstallId())
            }
            if (resp.code == 0) {
                UserManager.login(resp.data)
            }
        }
    }

    /**
     * Walks the baseContext chain because a Dialog's context can be a wrapper around the Activity
     * rather than the Activity itself. Returns null when the chain ends without reaching an
     * Activity.
     */
    private fun findActivity(): Activity? {
        var context: Context = this.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the default window frame is replaced; a ColorDrawable with
        // no color set is transparent.
        window?.setBackgroundDrawable(ColorDrawable())
        super.onCreate(savedInstanceState)
        binding = DialogTip100002Binding.inflate(layoutInflater)
        val params: WindowManager.LayoutParams? = window?.attributes
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            window?.attributes = params
        }
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        binding.btnLeft.setOnClickListener {
            dismiss()
            val activity = findActivity()
            when (activity) {
                is ImeHuaweiLoginDialogActivity -> {
                    Log.e("context", "2")
                    // Request code 8381 starts the page for a result that comes back to this
                    // Activity, so this Activity is kept open rather than finished.
                    ARouter.getInstance().build("/app/new_bind_phone").navigation(activity, 8381)
                }
                is BindPhoneActivity -> {
                    Log.e("context", "3")
                    ARouter.getInstance().build("/app/new_bind_phone").navigation()
                    activity.finish()
                }
                else -> {
                    Log.e("context", "4")
                    ARouter.getInstance().build("/app/new_bind_phone").navigation()
                    activity?.finish()
                }
            }
        }
        binding.btnRight.setOnClickListener {
            dismiss()
            //正式用户先退出登录，再以游客身份登录
            if (UserManager.isFormal) {
                UserManager.login(null)
                guestLogin()
            }
            if (phone.isNotEmpty()) {
                MMKVUtil.setLastLoginPhone(phone)
            }
            ARouter.getInstance().build("/app/phonelogin").withBoolean("fromAlreadyUseDialog", true).navigation()
            findActivity()?.finish()

        }
        binding.tvCustomerService.paintFlags = binding.tvCustomerService.paintFlags + Paint.UNDERLINE_TEXT_FLAG
        binding.tvCustomerService.setOnClickListener {
            WxSdk.wxCustomerService()
        }
    }
}
