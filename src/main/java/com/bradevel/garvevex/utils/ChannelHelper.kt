/*
 * Resolves the channel string read from the installed package to a Channel, falling back to CCK.
 * Only a successful match is cached.
 */
package com.bradevel.garvevex.utils

import com.bradevel.garvevex.MyApplication
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelHelper {
    private var curChannel: Channel? = null

    fun getChannel(): Channel {
        curChannel?.let {
            return it
        }
        val channel = ChannelReaderUtil.getChannel(MyApplication.Companion.application)
        Channel.values().forEach {
            // Nicks are compared ignoring case, so a packaged "SOUL" still matches SOUL's "soul".
            if (it.nick.equals(channel, true)) {
                curChannel = it
                return it
            }
        }
        // A missing or unmatched channel string is not cached, so every call reads the package
        // again before returning CCK.
        return Channel.CCK
    }

    fun getChannelName(): String {
        return getChannel().nick
    }

    val channelCode: Int get() {
        return getChannel().code
    }

    fun isHuawei(): Boolean {
        return getChannel() == Channel.Huawei
    }
}
