/*
 * Handles JPush callbacks: it logs alias results, routes an opened notification to a screen, and
 * posts RefreshWorkEvent when an arriving notification's text contains 会员. On open, the
 * notification extras are parsed as JSON and their "local" value goes to initMyNoti, which picks
 * an ARouter path or a MainActivity tab. Any exception on that path, from parsing to navigation,
 * sends the user to /app/main instead. The badge count is reset to 0 in either case.
 */
package com.bradevel.garvevex.service

import android.content.Context
import android.util.Log
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageService
import com.alibaba.android.arouter.launcher.ARouter
import com.bradevel.garvevex.activity.MainActivity
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MyJPushMessageService : JPushMessageService() {
    private val TAG = "MyJPushMessageService"
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        Log.e(TAG, "onAliasOperatorResult: " + jPushMessage?.alias)
    }
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
        try {
            val content = message.notificationContent //内容
            val extras = message.notificationExtras //扩展字段
            val json = JSONObject(extras)
            Log.e(TAG, "initMyNoti2: $json")
            // getString throws when "local" is missing, and that lands in the catch below.
            val local = json.getString("local")
            initMyNoti(context,message,local)
        } catch (e: Exception) {
            ARouter.getInstance().build("/app/main").navigation()
        }
        JPushInterface.setBadgeNumber(this, 0)
    }

    private fun initMyNoti(context: Context, message: NotificationMessage, localStr: String) {
        Log.e(TAG, "initMyNoti: " + localStr)
        // Branches are tested in order; prefixed values carry their argument after the first "|".
        // For example, "go_persona_activity|42" opens /app/role_event with eventId 42.
        when {
            localStr == "go_subscription_manager_page" -> {
                ARouter.getInstance().build("/app/subscription_manager").navigation()
            }
            localStr.startsWith("go_web_activity") -> {
                // This is empty when there is no "|" or nothing follows it, and both cases fall
                // back to the main page.
                val url = localStr.substringAfter("|", "")
                if (url.isNotEmpty()) {
                    ARouter.getInstance().build("/app/fullweb").withString("url", url).navigation()
                } else {
                    ARouter.getInstance().build("/app/main").navigation()
                }
            }
            localStr.startsWith("go_persona_activity") -> {
                val url = localStr.substringAfter("|", "")
                if (url.isNotEmpty()) {
                    // A non-numeric part makes toInt throw, and the caller's catch turns that into
                    // navigation to /app/main.
                    ARouter.getInstance().build("/app/role_event").withInt("eventId", url.toInt()).navigation()
                } else {
                    ARouter.getInstance().build("/app/main").navigation()
                }
            }
            localStr.startsWith("go_chat_analysis") -> {
                MainActivity.openTab(context, 1)
            }
            else -> {
                ARouter.getInstance().build("/app/main").navigation()
            }
        }
    }

    override fun onNotifyMessageArrived(
        context: Context?,
        message: NotificationMessage?
    ) {
        super.onNotifyMessageArrived(context, message)
        message?.let {
            if (it.notificationContent.contains("会员")) {
                EventBus.getDefault().post(RefreshWorkEvent())
            }
        }
    }
}
