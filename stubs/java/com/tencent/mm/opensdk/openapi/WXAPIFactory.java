// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed when the device has the package
// com.tencent.mm (the start command's `wechat`); it then hands each request to WeChat's entry activity as an intent
// (extra "_wxapi_command_type"), and nothing else. WeChat's answer, an intent delivered to the app's entry
// activity, is parsed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId) { return createWXAPI(context, appId, true); }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    /** Talks to the WeChat client (package com.tencent.mm) when the device has one. */
    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context) { this.context = context; }

        @Override public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** 0 when no client is installed: nothing can be sent. */
        @Override public int getWXAppSupportAPI() { return isWXAppInstalled() ? 0x28000000 : 0; }

        /**
         * Hands [req] to the WeChat client (its entry activity, on the main thread) when the device has one; the intent's
         * data names the request for whoever watches the device (weixin://auth, pay, share, kefu, miniprogram).
         */
        @Override public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) return false;
            Uri.Builder what = new Uri.Builder().scheme("weixin");
            Intent i = new Intent().setClassName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity")
                    .putExtra("_wxapi_command_type", req.getType()).putExtra("_mmessage_appPackage", context.getPackageName());
            if (req instanceof SendAuth.Req) {
                what.authority("auth").appendQueryParameter("scope", ((SendAuth.Req) req).scope);
                i.putExtra("_wxapi_sendauth_req_state", ((SendAuth.Req) req).state);
            } else if (req instanceof PayReq) {
                what.authority("pay").appendQueryParameter("prepayid", ((PayReq) req).prepayId);
                i.putExtra("_wxapi_payreq_prepayid", ((PayReq) req).prepayId);
            } else if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req m = (SendMessageToWX.Req) req;
                what.authority("share").appendQueryParameter("scene", m.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "session");
                if (m.message != null && m.message.title != null) what.appendQueryParameter("title", m.message.title);
            } else if (req instanceof WXOpenCustomerServiceChat.Req) {
                what.authority("kefu").appendQueryParameter("url", ((WXOpenCustomerServiceChat.Req) req).url);
            } else if (req instanceof WXLaunchMiniProgram.Req) {
                what.authority("miniprogram").appendQueryParameter("path", ((WXLaunchMiniProgram.Req) req).path);
            }
            i.setData(what.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> context.startActivity(i));
            return true;
        }

        @Override public boolean openWXApp() {
            Intent i = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (i == null) return false;
            context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        /** Parses a callback intent (the client's answer, extras "_wxapi_command_type" and the response fields). */
        @Override public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle b = intent == null ? null : intent.getExtras();
            if (b == null || !b.containsKey("_wxapi_command_type") || handler == null) return false;
            BaseResp resp;
            switch (b.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH: resp = new SendAuth.Resp(); break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: resp = new SendMessageToWX.Resp(); break;
                case ConstantsAPI.COMMAND_PAY_BY_WX: resp = new PayResp(); break;
                default: return false;
            }
            resp.fromBundle(b);
            handler.onResp(resp);
            return true;
        }
    }
}
