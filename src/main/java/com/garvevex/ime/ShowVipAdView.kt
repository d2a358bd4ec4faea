/*
 * Fetches the theme VIP package and, if it is unexpired and the user is VIP, slides a cached ad
 * banner into the keyboard once; any exception is printed and ignored.
 */
package com.garvevex.ime

import android.animation.ObjectAnimator
import android.view.ViewGroup

import com.garvevex.ime.container.ContainerCacheHelper
import com.garvevex.ime.container.ai.VipAdContainer
import com.garvevex.ime.utils.getDp
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.UserManager

internal suspend fun showVipAdView() {
    try {
        val response = RetrofitUtil.apiService.getThemeVipPackageNoTime()
        if (response.code == 0 && response.data != null) {
            val themeVipPackageBean = response.data!!
            val endAt = themeVipPackageBean.endAt
            // 判断是否过期
            if ((endAt ?: 0L) * 1000 < System.currentTimeMillis()) {
                return
            }
            if (!UserManager.isVip()) {
                return
            }
            val container = ContainerCacheHelper.getOrCreate(VipAdContainer::class.java) { VipAdContainer(ImeManager.mContext) }
            // 已展示广告，停止进入方法体
            if (container.rootView.parent != null) {
                return
            }
            container.setup(themeVipPackageBean) {
                ImeManager.hiddenVipAdView()
            }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 68.getDp())
            // 添加view
            ImeManager.mBinding.vipViewContainer.addView(container.rootView, params)
            // 处理动画
            val objectAnimator = ObjectAnimator.ofFloat(container.rootView, "translationY", 68.getDp().toFloat(), 0f)
            objectAnimator.duration = 500
            objectAnimator.start()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
