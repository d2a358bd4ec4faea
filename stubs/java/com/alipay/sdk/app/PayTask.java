// Stand-in for the Alipay client SDK (com.alipay.sdk:alipaysdk-android), written for this project: the real
// library opens Alipay's pay page over the network, which this host does not reach. There is no Alipay client
// here, so a payment never completes: payV2 answers the cancelled status (6001) and no money moves.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) { this.activity = activity; }

    public void showLoading() {}

    public void dismissLoading() {}

    /** The result map the client hands back: resultStatus, memo, result. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
