// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android), written for this project: the real
// library fails verification under Robolectric. The API reports WeChat installed only when the device has the
// package com.tencent.mm, and then hands requests to it; a callback intent delivered to the app's entry activity is parsed.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId, returnKey, extData;

    @Override public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }

    @Override public void fromBundle(Bundle b) {
        super.fromBundle(b);
        prepayId = b.getString("_wxapi_payresp_prepayid");
        returnKey = b.getString("_wxapi_payresp_returnkey");
        extData = b.getString("_wxapi_payresp_extdata");
    }
}
