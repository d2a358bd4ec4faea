// Stand-in for JPush/JCore (cn.jpush, cn.jiguang), written for this project: the service the app
// subclasses to receive push events. The host starts it with an Intent whose action names the event and whose
// extra "cn.jpush.android.NOTIFICATION" holds the NotificationMessage (see JPushInterface.deliverNotificationOpened),
// and onStartCommand hands the message to the matching callback.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageService extends Service {
    private static final String TAG = "JPushMessageService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Object message = intent.getSerializableExtra(JPushInterface.EXTRA_NOTIFICATION);
            if (message instanceof NotificationMessage) {
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    onNotifyMessageOpened(this, (NotificationMessage) message);
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    onNotifyMessageArrived(this, (NotificationMessage) message);
                }
            }
        }
        return START_NOT_STICKY;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.d(TAG, "alias result: " + (jPushMessage == null ? null : jPushMessage.getAlias()));
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d(TAG, "notification opened: " + message);
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.d(TAG, "notification arrived: " + message);
    }
}
