/*
 * Renders a message's HTML-formatted text and turns a tap on it into a call to
 * WxSdk.wxCustomerService, unless the message is already marked as sent.
 */
package com.bradevel.garvevex.adapter.chat

import android.text.Html
import android.view.View
import android.widget.TextView

import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.messages.BaseMessageViewHolder
import cn.jiguang.imui.messages.MessageListStyle
import cn.jiguang.imui.messages.MsgListAdapter

import com.bradevel.garvevex.R
import com.bradevel.garvevex.model.entity.MyMessage
import com.bradevel.garvevex.sdk.WxSdk

class KeyboardTryMsgViewHolder(itemView: View, var isSender: Boolean) :
    BaseMessageViewHolder<MyMessage>(itemView), MsgListAdapter.DefaultMessageViewHolder {

    override fun onBind(data: MyMessage?) {
        itemView.findViewById<TextView>(R.id.titleTv).text = Html.fromHtml(data?.msgText)

        itemView.findViewById<TextView>(R.id.titleTv).setOnClickListener {
            // Only SEND_SUCCEED turns the tap into a no-op; every other status, and a null message
            // (whose status compares as null), falls through to the SDK call.
            if (data?.messageStatus == IMessage.MessageStatus.SEND_SUCCEED) {
                return@setOnClickListener
            }
            WxSdk.wxCustomerService()
        }
    }

    override fun applyStyle(style: MessageListStyle) {
    }



}
