// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project.
// Density conversion: the screen's width (or height) in pixels is made to measure sizeInDp dp, i.e.
// density = screenWidth / sizeInDp, densityDpi = density * 160 and scaledDensity = density times the system
// font scale (1 when excludeFontScale). The values are written into the DisplayMetrics of the Activity's (or the
// given) Resources and of the Application's Resources. checkAndInit registers activity callbacks that convert
// every Activity when it is created and started: a CustomAdapt activity with its own size, any other with the
// manifest's design_width_in_dp / design_height_in_dp when set.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.unit.Subunits;

public final class AutoSize {
    private static final String TAG = "AutoSize";
    private static boolean initialized;

    private AutoSize() {
    }

    public static synchronized void checkAndInit(Application application) {
        if (initialized) return;
        initialized = true;
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { adapt(activity); }
            @Override public void onActivityStarted(Activity activity) { adapt(activity); }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static void adapt(Activity activity) {
        // Only CustomAdapt is checked here, unlike AndroidAutoSize, which also leaves any Activity
        // implementing CancelAdapt unconverted.
        if (activity instanceof CustomAdapt) {
            autoConvertDensityOfCustomAdapt(activity, (CustomAdapt) activity);
            return;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int size = config.isBaseOnWidth() ? config.getDesignWidthInDp() : config.getDesignHeightInDp();
        if (size > 0) autoConvertDensity(activity, size, config.isBaseOnWidth());
    }

    public static void autoConvertDensityOfCustomAdapt(Activity activity, CustomAdapt customAdapt) {
        autoConvertDensity(activity, customAdapt.getSizeInDp(), customAdapt.isBaseOnWidth());
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources(), sizeInDp, isBaseOnWidth);
    }

    static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getApplication() == null) {
            Log.w(TAG, "AutoSize.checkAndInit(application) has not run; no conversion");
            return;
        }
        if (sizeInDp <= 0) return;
        int screen = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        if (screen <= 0) return;
        float density = screen / sizeInDp;
        float fontScale = config.isExcludeFontScale() ? 1f : config.getInitScaledDensity() / config.getInitDensity();
        float scaledDensity = density * fontScale;
        int densityDpi = (int) (density * 160);
        float xdpi = config.getInitXdpi();
        Subunits subunits = config.getUnitsManager().getSupportSubunits();
        if (subunits == Subunits.PT) xdpi = screen / sizeInDp * 72f;
        else if (subunits == Subunits.IN) xdpi = screen / sizeInDp;
        else if (subunits == Subunits.MM) xdpi = screen / sizeInDp * 25.4f;
        // Only the DisplayMetrics fields are written in this stub, unlike AndroidAutoSize, which
        // also sets the Configuration's screenWidthDp and screenHeightDp to the screen size in the
        // new dp.
        apply(resources.getDisplayMetrics(), density, densityDpi, scaledDensity, xdpi);
        Resources appRes = config.getApplication().getResources();
        if (appRes != resources) apply(appRes.getDisplayMetrics(), density, densityDpi, scaledDensity, xdpi);
        if (config.isLog()) Log.d(TAG, "density=" + density + " densityDpi=" + densityDpi + " for " + sizeInDp + (isBaseOnWidth ? "dp wide" : "dp high"));
    }

    private static void apply(DisplayMetrics dm, float density, int densityDpi, float scaledDensity, float xdpi) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getUnitsManager().isSupportDP()) {
            dm.density = density;
            dm.densityDpi = densityDpi;
        }
        if (config.getUnitsManager().isSupportSP()) dm.scaledDensity = scaledDensity;
        if (config.getUnitsManager().getSupportSubunits() != Subunits.NONE) dm.xdpi = xdpi;
    }
}
