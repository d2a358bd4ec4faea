/*
 * Wires the action buttons of a success message to other destinations: an in-app ARouter page, the
 * app that WxSdk launches, and two further apps opened by package name. The message data is never
 * read, so every bind rebinds the same listeners. Install checks run both at bind time, to show or
 * hide two of the buttons, and again at tap time, to choose between launching and a toast.
 */
package com.bradevel.garvevex.adapter.chat

import android.view.View

import cn.jiguang.imui.messages.BaseMessageViewHolder
import cn.jiguang.imui.messages.MessageListStyle
import cn.jiguang.imui.messages.MsgListAdapter

import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.MyMessage
import com.bradevel.garvevex.sdk.SDKHelper
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil

class SuccessMsgViewHolder(val itemView: View, var isSender: Boolean) :
    BaseMessageViewHolder<MyMessage>(itemView), MsgListAdapter.DefaultMessageViewHolder {

    override fun onBind(data: MyMessage?) {

        itemView.findViewById<View>(R.id.tv_go_intimacy_change).setOnClickListener {
            // Navigates by route path string, so a matching ARouter route must be registered or
            // nothing opens.
            ARouter.getInstance().build("/app/keyboard/intimacychange").navigation()
        }

        itemView.findViewById<View>(R.id.tv_go_wx).setOnClickListener {
            // The install check runs on each tap, so an app removed after binding gets a toast
            // instead of a launch attempt.
            if (!WxSdk.wxInstalled()) {
                ToastUtil.show("当前手机未安装微信")
            } else {
                WxSdk.toWx()
            }
        }

        itemView.findViewById<View>(R.id.tv_go_jimu).setOnClickListener {
            if ( SDKHelper.packageIsInstalled("com.fenzotech.jimu")) {
                SDKHelper.openAppByPackageName("com.fenzotech.jimu")
            } else {
                ToastUtil.show("当前手机未安装Soul")
            }
        }
        // Visibility is recomputed on every bind, so a recycled view reflects the current install
        // state; since a missing app hides its button, the toast branches in these listeners only
        // run if the app is removed between bind and tap.
        itemView.findViewById<View>(R.id.tv_go_soul).setVisibility(if ( SDKHelper.packageIsInstalled("cn.soulapp.android")) View.VISIBLE else View.GONE)
        itemView.findViewById<View>(R.id.tv_go_jimu).setVisibility(if ( SDKHelper.packageIsInstalled("com.fenzotech.jimu")) View.VISIBLE else View.GONE)
        itemView.findViewById<View>(R.id.tv_go_soul).setOnClickListener {
            if ( SDKHelper.packageIsInstalled("cn.soulapp.android")) {
                SDKHelper.openAppByPackageName("cn.soulapp.android")
            } else {
                ToastUtil.show("当前手机未安装Soul")
            }
        }
    }

    override fun applyStyle(style: MessageListStyle) {
    }

}
