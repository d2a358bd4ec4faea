// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed only when the device has the
// package com.tencent.mm, and then hands requests to it; a callback intent delivered to the app's entry activity is parsed.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_PAY_BY_WX = 5;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;
    public static final int COMMAND_OPEN_CUSTOMER_SERVICE_CHAT = 37;

    private ConstantsAPI() {}
}
