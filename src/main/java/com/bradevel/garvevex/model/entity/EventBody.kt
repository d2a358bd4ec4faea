/*
 * Builds an event payload whose device token, user id and source are filled from defaults when the
 * event is constructed. The token is the encrypted Android ID.
 */
package com.bradevel.garvevex.model.entity

import com.garvevex.ime.utils.Constants
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.SignUtil
import com.bradevel.garvevex.utils.UserManager

data class EventBody(
    val event_code: String,
    val extra_params: Map<String, Any>? = null,
    val display_params: Map<String, Any>? = null,
    val device_token:String = SignUtil.FieldCipher.encrypt(Constants.ANDROID_ID),
    val version:String = "1.9.2",
    val appid:String = "YOUR_APP_ID",
    val user_id:String? = UserManager.currentUser?.userInfo?.id?.toString(),
    val source:String = ChannelHelper.channelCode.toString()
)
