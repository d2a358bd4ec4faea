// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed only when the device has the
// package com.tencent.mm, and then hands requests to it; a callback intent delivered to the app's entry activity is parsed.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat; each kind names its command type. */
public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
