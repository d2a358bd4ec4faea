/*
 * Binds a chat message whose text is a JSON array of strings to two tappable text views, showing
 * the first two entries. Tapping either view copies its raw entry to the clipboard and logs the
 * same analytics event.
 */
package com.bradevel.garvevex.adapter.chat

import android.view.View

import cn.jiguang.imui.messages.BaseMessageViewHolder
import cn.jiguang.imui.messages.MessageListStyle
import cn.jiguang.imui.messages.MsgListAdapter

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.ruffian.library.widget.RTextView
import com.bradevel.garvevex.R
import com.bradevel.garvevex.event.EventHelper
import com.bradevel.garvevex.model.entity.MyMessage
import com.bradevel.garvevex.utils.ClipboardUtil

class FirstMsgViewHolder(val itemView: View, var isSender: Boolean) :
    BaseMessageViewHolder<MyMessage>(itemView), MsgListAdapter.DefaultMessageViewHolder {

    override fun onBind(data: MyMessage?) {

        data?.let {
            // msgText must parse as a JSON array whose elements are JSON strings, because asString
            // is called on each element; a null result from Gson would fail at map.
            val json = Gson().fromJson(it.msgText, JsonArray::class.java)
            val list = json.map { it.asString }
            // With fewer than two entries the method returns before touching the views, so they
            // keep the text and listeners from any earlier bind of this holder.
            if (list.size < 2)
                return

            itemView.findViewById<RTextView>(R.id.tv_first_msg).apply {
                // Only the first "&" is removed for display, while the clipboard gets the
                // untouched entry: "a&b&c" shows as "ab&c" but copies as "a&b&c".
                text = list[0].replaceFirst("&","")
                setOnClickListener {
                    ClipboardUtil.copyToClipboard(mContext, list[0])
                    EventHelper.event("lk_trial_fz")
                }
            }
            itemView.findViewById<RTextView>(R.id.tv_second_msg).apply {
                text = list[1].replaceFirst("&","")
                setOnClickListener {
                    ClipboardUtil.copyToClipboard(mContext, list[1])
                    EventHelper.event("lk_trial_fz")
                }
            }
        }
    }

    override fun applyStyle(style: MessageListStyle) {
    }

}
