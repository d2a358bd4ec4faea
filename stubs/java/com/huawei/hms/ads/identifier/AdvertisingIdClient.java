// Stand-in for the Huawei HMS ads identifier (com.huawei.hms.ads.identifier), written for this project. The id comes
// from HMS Core, which this device does not have, so getAdvertisingIdInfo fails as it does without HMS Core.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("HMS Core (com.huawei.hwid) is not installed");
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() { return id; }

        public boolean isLimitAdTrackingEnabled() { return limitAdTrackingEnabled; }
    }
}
