// Stand-in for the Honor ads identifier (com.hihonor.ads.identifier), written for this project. The id comes from
// the Honor system service, which this device does not have, so getAdvertisingIdInfo fails as it does there.
package com.hihonor.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("The Honor advertising id service is not available");
    }

    public static final class Info {
        public final String id;
        public final boolean isLimit;

        public Info(String id, boolean isLimit) {
            this.id = id;
            this.isLimit = isLimit;
        }
    }
}
