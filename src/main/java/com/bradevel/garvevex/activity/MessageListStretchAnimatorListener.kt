/*
 * Listens to the message-list stretch animator. The shared cancelled flag lets the end callback,
 * which Android still calls after a cancel, skip its cleanup.
 */
package com.bradevel.garvevex.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import kotlin.jvm.internal.Ref

/**
 * 消息列表拉伸动画的监听：正常结束时清空动画引用并按需对齐末条消息；被取消则不做处理。
 */
internal class MessageListStretchAnimatorListener(
    private val cancelled: Ref.BooleanRef,
    private val activity: ChatAnalysisDetailActivity
) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        cancelled.element = true
    }

    override fun onAnimationEnd(animation: Animator) {
        // After a cancel, both the reference reset and the alignment are skipped.
        if (cancelled.element) return
        activity.messageListStretchAnimator = null
        // Alignment happens only while a positive stretch remains; at 0 the list is left as it is.
        if (activity.messageListStretchPx > 0) activity.alignLastMessageAboveSheet()
    }
}
