// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project: the settings - screen size in pixels, the
// system's own density (kept at init to compute font scale), the default design size and the unit options.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private int screenWidth;
    private int screenHeight;
    private float initDensity = -1;
    private int initDensityDpi;
    private float initScaledDensity;
    private float initXdpi;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;
    private boolean customFragment;
    private boolean excludeFontScale;
    private boolean log = true;
    private final UnitsManager unitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    synchronized void init(Application app) {
        if (application != null) return;
        application = app;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initDensityDpi = dm.densityDpi;
        initScaledDensity = dm.scaledDensity;
        initXdpi = dm.xdpi;
        int[] size = ScreenUtils.getScreenSize(app);
        screenWidth = size[0];
        screenHeight = size[1];
        // Optional global design size from the manifest (<meta-data design_width_in_dp / design_height_in_dp>).
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                designWidthInDp = ai.metaData.getInt("design_width_in_dp", 0);
                designHeightInDp = ai.metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public Application getApplication() { return application; }

    public int getScreenWidth() { return screenWidth; }

    public AutoSizeConfig setScreenWidth(int screenWidth) { this.screenWidth = screenWidth; return this; }

    public int getScreenHeight() { return screenHeight; }

    public AutoSizeConfig setScreenHeight(int screenHeight) { this.screenHeight = screenHeight; return this; }

    public float getInitDensity() { return initDensity; }

    public int getInitDensityDpi() { return initDensityDpi; }

    public float getInitScaledDensity() { return initScaledDensity; }

    public float getInitXdpi() { return initXdpi; }

    public int getDesignWidthInDp() { return designWidthInDp; }

    public int getDesignHeightInDp() { return designHeightInDp; }

    public boolean isBaseOnWidth() { return baseOnWidth; }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) { this.baseOnWidth = baseOnWidth; return this; }

    public boolean isCustomFragment() { return customFragment; }

    /**
     * The flag is only stored in this stub, unlike AndroidAutoSize, which adapts Fragments that
     * choose their own design size when this is set.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) { this.customFragment = customFragment; return this; }

    public boolean isExcludeFontScale() { return excludeFontScale; }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) { this.excludeFontScale = excludeFontScale; return this; }

    public boolean isLog() { return log; }

    public AutoSizeConfig setLog(boolean log) { this.log = log; return this; }

    public UnitsManager getUnitsManager() { return unitsManager; }
}
