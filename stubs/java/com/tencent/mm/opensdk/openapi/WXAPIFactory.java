// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. No WeChat client exists on this host, so the API reports it
// not installed and sends nothing; a callback intent delivered to the app's entry activity is still parsed.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId) { return createWXAPI(context, appId, true); }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    /** Talks to the WeChat client (package com.tencent.mm) when the device has one; this host has none. */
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

        /** There is no client transport on this host: a request is never delivered. */
        @Override public boolean sendReq(BaseReq req) { return false; }

        @Override public boolean openWXApp() { return false; }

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
