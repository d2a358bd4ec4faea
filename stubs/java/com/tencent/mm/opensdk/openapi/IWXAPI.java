// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. No WeChat client exists on this host, so the API reports it
// not installed and sends nothing; a callback intent delivered to the app's entry activity is still parsed.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);
    boolean isWXAppInstalled();
    int getWXAppSupportAPI();
    boolean sendReq(BaseReq req);
    boolean openWXApp();
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
