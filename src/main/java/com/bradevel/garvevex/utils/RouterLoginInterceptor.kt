package com.bradevel.garvevex.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.bradevel.garvevex.activity.PrivacyAgreementActivity
import com.bradevel.garvevex.model.constant.RoutePath

@Interceptor(priority = 1, name = "login")
class RouterLoginInterceptor : IInterceptor {
    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        Log.e("TAG", "process: ${postcard.path}")
        Log.e("TAG", "process2: ${postcard.context.javaClass.name}")

        // 第一层：隐私政策（"/app/web" 不需要拦截）
        if (!MMKVUtil.privacyPolicyAgree() && postcard.path != "/app/web") {
            // The privacy check runs before the login check, so a user who hasn't agreed sees the
            // agreement first.
            // A route opened without an activity carries the application context, which starts a
            // page only in a new task.
            postcard.context.startActivity(Intent(postcard.context, PrivacyAgreementActivity::class.java)
                .apply { if (postcard.context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            callback.onInterrupt(Throwable())
            return
        }

        // 第二层：登录（不需要登录的路由白名单放行）
        if (!RoutePath.unnecessaryLoginRouters.contains(postcard.path) && !UserManager.isFormal()) {
            // Disables the route's transition animation before handing off to login.
            postcard.withTransition(0, 0)
            // The target path is passed along with the login request.
            UserManager.toLoginActivity(postcard.context, postcard.path)
            callback.onInterrupt(Throwable())
            return
        }

        // Navigation continues only when both checks pass.
        callback.onContinue(postcard)
    }

    override fun init(context: Context?) {}
}
