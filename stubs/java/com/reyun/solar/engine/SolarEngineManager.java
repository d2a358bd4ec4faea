// Stand-in for SolarEngine (com.reyun.solar.engine), written for this project: attribution/analytics. Nothing is
// sent; initialize reports success (code 0) to its callback on the main thread.
package com.reyun.solar.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.reyun.solar.engine.core.DefaultOnInitializationCallback;

public final class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private SolarEngineManager() {
    }

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, DefaultOnInitializationCallback callback) {
        if (config != null && config.isDebugModel()) Log.d("SolarEngine", "initialize " + appKey);
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onInitializationCompleted(0));
    }
}
