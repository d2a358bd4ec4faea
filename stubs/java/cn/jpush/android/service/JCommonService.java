// Stand-in for JPush/JCore (cn.jpush, cn.jiguang), written for this project: the long-lived service the
// app subclasses so the push host can keep its connection; here there is no connection, so it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
