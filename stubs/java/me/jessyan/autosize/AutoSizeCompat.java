// Stand-in for AndroidAutoSize (me.jessyan.autosize), written for this project: converts the density of a given Resources.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.convert(resources, sizeInDp, isBaseOnWidth);
    }
}
