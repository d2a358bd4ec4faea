// Stand-in for JPush/JCore (cn.jpush, cn.jiguang), written for this project. No push server is reached;
// init only records that push is on, and setBadgeNumber keeps the launcher badge count.
//
// For tests, deliverNotificationOpened / deliverNotificationArrived do what the push host does when the user
// opens (or the device receives) a notification: they find the app's JPushMessageService subclass among the
// services its manifest declares, create it and start it with the event's Intent, so its
// onNotifyMessageOpened / onNotifyMessageArrived runs. Call them on the main thread.
package cn.jpush.android.api;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.util.Log;

import java.lang.reflect.Method;

import cn.jpush.android.service.JPushMessageService;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION = "cn.jpush.android.NOTIFICATION";

    private static volatile boolean initialized;
    private static volatile int badgeNumber;

    private JPushInterface() {
    }

    public static void init(Context context) {
        initialized = true;
        Log.i(TAG, "push initialised (stand-in, no server)");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = Math.max(number, 0);
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    /** The user opened [message] from the notification shade. Returns the service that handled it. */
    public static JPushMessageService deliverNotificationOpened(Context context, NotificationMessage message) {
        return deliver(context, ACTION_NOTIFICATION_OPENED, message);
    }

    /** [message] arrived on the device. Returns the service that handled it. */
    public static JPushMessageService deliverNotificationArrived(Context context, NotificationMessage message) {
        return deliver(context, ACTION_NOTIFICATION_RECEIVED, message);
    }

    private static JPushMessageService deliver(Context context, String action, NotificationMessage message) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String serviceClass = findMessageService(app);
        if (serviceClass == null) throw new IllegalStateException("The manifest declares no JPushMessageService subclass");
        try {
            JPushMessageService service = (JPushMessageService) Class.forName(serviceClass, true, app.getClassLoader())
                    .getConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(service, app);
            service.onCreate();
            Intent intent = new Intent(action).setComponent(new ComponentName(app, serviceClass));
            intent.putExtra(EXTRA_NOTIFICATION, message);
            service.onStartCommand(intent, 0, 1);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot start " + serviceClass, e);
        }
    }

    private static String findMessageService(Context app) {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return null;
            for (ServiceInfo s : info.services) {
                try {
                    Class<?> c = Class.forName(s.name, false, app.getClassLoader());
                    if (JPushMessageService.class.isAssignableFrom(c) && Service.class.isAssignableFrom(c)) return s.name;
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No package info", e);
        }
        return null;
    }
}
