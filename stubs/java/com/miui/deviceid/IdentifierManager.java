// Stand-in for the MIUI device-identifier API (com.miui.deviceid), written for this project. The ids come from a
// MIUI system provider, which this device does not have, so it reports itself unsupported.
package com.miui.deviceid;

import android.content.Context;

public final class IdentifierManager {
    private IdentifierManager() {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }
}
