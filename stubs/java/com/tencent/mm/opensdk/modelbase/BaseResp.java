// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed only when the device has the
// package com.tencent.mm, and then hands requests to it; a callback intent delivered to the app's entry activity is parsed.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** WeChat's answer to a request, read from the callback intent's extras. */
public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_SENT_FAILED = -3;
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_UNSUPPORT = -5;
        private ErrCode() {}
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void fromBundle(Bundle b) {
        errCode = b.getInt("_wxapi_baseresp_errcode");
        errStr = b.getString("_wxapi_baseresp_errstr");
        transaction = b.getString("_wxapi_baseresp_transaction");
        openId = b.getString("_wxapi_baseresp_openId");
    }
}
