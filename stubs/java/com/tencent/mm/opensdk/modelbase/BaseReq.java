// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. No WeChat client exists on this host, so the API reports it
// not installed and sends nothing; a callback intent delivered to the app's entry activity is still parsed.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat; each kind names its command type. */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
