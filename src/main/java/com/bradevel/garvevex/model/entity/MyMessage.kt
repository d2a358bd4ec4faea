/*
 * Adapts a chat message to the IMUI library's IMessage interface, serving text, status, extras and
 * a type code from mutable fields. By default it is a received text message stamped with its
 * creation time. Its userId comes from UserManager's current user, and its messageId is the
 * creation time in milliseconds, so two messages built in the same millisecond share an id.
 */
package com.bradevel.garvevex.model.entity

import cn.jiguang.imui.commons.models.IMessage
import cn.jiguang.imui.commons.models.IUser

import com.bradevel.garvevex.utils.UserManager

import java.text.SimpleDateFormat
import java.util.HashMap

class MyMessage(
    var messageType: IMessage.MessageType = IMessage.MessageType.RECEIVE_TEXT,
    var msgText: String,
    var msgStatus: IMessage.MessageStatus = IMessage.MessageStatus.RECEIVE_SUCCEED,
    var customType: Int?=null,
    var extraData: HashMap<String, String>? = null,
    var userId: Int? = UserManager.getCurrentUser()?.accountBean?.id,
    var msgTime: Long = System.currentTimeMillis(),
    var isSystem : Boolean = true,
    val messageId: String = System.currentTimeMillis().toString()
) : IMessage {

    override fun getMsgId(): String {
        return messageId
    }

    override fun getFromUser(): IUser? {
        return null
    }

    override fun getTimeString(): String {
        // Uses the default locale and time zone, so the same msgTime can print differently on
        // different devices.
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm")
        return sdf.format(msgTime)
    }

    override fun getType(): Int {
        // A non-null customType replaces the MessageType ordinal, so type codes outside the enum
        // can be returned.
        return if (customType == null) {
            messageType.ordinal
        } else {
            customType!!
        }
    }

    override fun getMediaFilePath(): String? {
        return null
    }

    override fun getMessageStatus(): IMessage.MessageStatus {
        return msgStatus
    }

    override fun getProgress(): String? {
        return null
    }

    override fun getText(): String {
        return msgText
    }

    override fun getExtras(): HashMap<String, String>? {
        return extraData
    }

    override fun getDuration(): Long {
        return 0
    }

}
