/*
 * Detaches the VIP ad view once its hide animation ends, so showVipAdView can attach it again
 * later.
 */
package com.garvevex.ime

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.garvevex.ime.container.ai.VipAdContainer

internal class VipAdHideAnimatorListener(private val container: VipAdContainer) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ImeManager.mBinding.vipViewContainer.removeView(container.rootView)
    }
}
