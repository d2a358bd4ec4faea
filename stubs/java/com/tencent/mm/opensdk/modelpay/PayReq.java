// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. No WeChat client exists on this host, so the API reports it
// not installed and sends nothing; a callback intent delivered to the app's entry activity is still parsed.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign, extData;

    @Override public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }
}
