/*
 * Runs a phone-binding step after a purchase. For a user who is both VIP and formal and has no
 * phone on record, it gets a one-key token from QuickBindHelper and sends it to the oneKeyBind
 * endpoint on the IO dispatcher. It then updates the cached user or shows a dialog, depending on
 * the result code. onFinish is the caller's only continuation, and every branch ends by calling
 * it. The exception is the 100001 branch, which waits for the confirm dialog and may retry with
 * isSure = 1 first.
 */
package com.bradevel.garvevex.utils

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.dialog.AlreadyUseDialog
import com.bradevel.garvevex.dialog.SimpleTipDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BindPhoneHelper {
    fun tryQuickBindAfterPurchase(activity: Activity, onFinish: () -> Unit = {}) {
        // Users who are not both VIP and formal skip binding and finish at once.
        if (UserManager.isVip && UserManager.isFormal) {
            val hasPhone = UserManager.getCurrentUser()?.accountBean?.phone.isNullOrEmpty().not()
            if (hasPhone) {
                onFinish()
                return
            }
            // The callback's first argument is the token passed on to oneKeyBind. A null or empty
            // token means quick bind gave nothing. In that case the manual bind-phone route is
            // opened only when isNotSupport is true, and the flow finishes either way.
            QuickBindHelper.tryQuickBind(activity) { it, isNotSupport ->
                if (it.isNullOrEmpty()) {
                    if (isNotSupport) {
                        ARouter.getInstance().build("/app/new_bind_phone").navigation(activity)
                    }
                    onFinish()
                } else {
                    oneKeyBindAfterPurchase(activity, it, onFinish = onFinish)
                }
            }
        } else {
            onFinish()
        }
    }

    /**
     * 一键绑定手机号
     */
    private fun oneKeyBindAfterPurchase(
        activity: Activity,
        token: String?,
        isSure: Int = 0,
        onFinish: () -> Unit = {}
    ) {
        val scope = MainScope()
        // Any exception thrown by the request or by the code after it lands here and just calls
        // onFinish, so a failed request shows no dialog.
        scope.launch(CoroutineExceptionHandler { _, _ ->
            onFinish()
        }) {
            val result = withContext(Dispatchers.IO) {
                RetrofitUtil.apiService.oneKeyBind(
                    token ?: "",
                    isSure,
                )
            }

            // Code 0 means the number is bound. The returned phone is written into the in-memory
            // account and persisted by updateLocalUser before finishing.
            if (result.code == 0) {
                //绑定成功，更新本地用户信息
                UserManager.getCurrentUser()?.accountBean?.phone = result.data?.phone
                UserManager.updateLocalUser()
                onFinish()
            } else when (result.code) {
                // 100001 means the number is taken. Confirming repeats the same request with
                // isSure = 1. Declining opens manual binding and finishes. onFinish waits for one
                // of the two buttons.
                100001 -> {
                    confirmBind(activity) {
                        if (it) {
                            oneKeyBindAfterPurchase(activity, token, 1, onFinish)
                        } else {
                            ARouter.getInstance().build("/app/new_bind_phone").navigation(activity)
                            onFinish()
                        }
                    }
                }

                // Both codes show the returned phone, or an empty string when data or phone is
                // null, and then finish.
                100002, 100004 -> {
                    showAlreadyUseDialog(activity, result.data?.phone ?: "")
                    onFinish()
                }

                else -> onFinish()
            }
        }
    }

    fun confirmBind(context: Context, resultListener: (Boolean) -> Unit) {
        SimpleTipDialog(context, false)
            .setTitle("当前手机号已被占用")
            .setMsg("继续绑定，我们将为您把手机号绑定至当前账号")
            .setLeftBtnText("换个手机号")
            .setLeftBtnClickListener {
                resultListener.invoke(false)
            }
            .setRightBtnText("继续绑定")
            .setRightBtnClickListener {
                resultListener.invoke(true)
            }
            .show()
    }

    fun showAlreadyUseDialog(
        context: Context,
        phone: String = ""
    ) {
        AlreadyUseDialog(context, phone).show()
    }
}
