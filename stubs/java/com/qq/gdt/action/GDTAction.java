// Stand-in for the Tencent GDT user-action SDK (com.qq.gdt.action), written for this project: ad attribution.
// Nothing is sent anywhere; actions logged after init/start are only written to logcat.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public final class GDTAction {
    private static final String TAG = "GDTAction";
    private static volatile boolean initialized;
    private static volatile boolean started;

    private GDTAction() {
    }

    public static void setAnidEnable(boolean enable) {
    }

    public static void init(Context context, String userActionSetId, String secretKey, String channel) {
        initialized = true;
    }

    public static void start() {
        started = initialized;
    }

    public static void logAction(String actionType) {
        if (!started) {
            Log.w(TAG, "logAction(" + actionType + ") before init/start; dropped");
            return;
        }
        Log.i(TAG, "action " + actionType);
    }
}
