// Stand-in for Umeng common (com.umeng.umsdk:common), written for this project: the served SDK's obfuscated
// bytecode fails verification under Robolectric. Analytics reach no server here; init only records its state.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static volatile boolean initialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("UMConfigure", "preInit channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        Log.i("UMConfigure", "init channel=" + channel + " deviceType=" + deviceType);
    }

    /** This host has no OAID provider: the listener is told null, as on a device without one. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) listener.onGetOaid(null);
    }
}
