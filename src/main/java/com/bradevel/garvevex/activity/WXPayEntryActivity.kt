/*
 * Receives result intents from the WX open SDK and turns them into app events. onCreate and
 * onNewIntent pass each intent to IWXAPI.handleIntent, which calls back onReq or onResp. onResp
 * branches on the response type. A share shows a toast, an auth posts the login code, type 37 just
 * closes, and everything else is treated as a payment result posted as a sticky PayResultEvent.
 * Every branch finishes the activity with its animation turned off, so the screen shows no content
 * of its own.
 */
package com.bradevel.garvevex.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import com.bradevel.garvevex.model.PayResultEvent
import com.bradevel.garvevex.model.entity.WxLoginEvent
import com.bradevel.garvevex.sdk.WxSdk
import com.bradevel.garvevex.utils.ToastUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before any content is set, which is why it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false)

        try {
            val intent = intent
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest result delivered to an already running
        // instance.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Requests coming in from the other app are ignored.
     */
    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WxSdk.notifyShareCallback()
            ToastUtil.show("分享成功")
            finish()
            overridePendingTransition(0, 0)
            return
        }

        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast matches the COMMAND_SENDAUTH check. A null code posts no event, but the
            // screen still closes.
            val code = (resp as SendAuth.Resp).code
            code?.let {
                EventBus.getDefault().post(WxLoginEvent(it))
            }
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // This type is closed without posting any event.
        if (resp.type == 37) {
            finish()
            overridePendingTransition(0, 0)
            return
        }

        // Set only on the failure path, where it becomes the toast text.
        val payState: String
        if (resp.errCode == 0) {
            //成功
            EventBus.getDefault().postSticky(PayResultEvent(1, WxSdk.currentWxChannel))
        } else {
            // Unsupported and auth-denied share one message with the code added, for example a
            // code of -5 gives the message followed by ":-5". Cancel has its own message with no
            // code.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_UNSUPPORT -> payState = "支付失败，请联系客服:" + resp.errCode
                BaseResp.ErrCode.ERR_USER_CANCEL -> payState = "取消支付"
                BaseResp.ErrCode.ERR_AUTH_DENIED -> payState = "支付失败，请联系客服:" + resp.errCode
                else -> payState = "未知错误，请稍后重试:" + resp.errCode
            }
            // Every failure, cancel included, is reported with status -1.
            EventBus.getDefault().postSticky(PayResultEvent(-1, WxSdk.currentWxChannel))
            ToastUtil.show(payState)
        }
        overridePendingTransition(0, 0)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun handleReq(extInfo: String) {
    }
}
