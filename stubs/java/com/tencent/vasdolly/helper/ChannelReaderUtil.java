// Stand-in for VasDolly (com.tencent.vasdolly.helper), written for this project. VasDolly reads the channel written
// into the installed APK's signing block; this app is not installed from a channel-stamped APK, so there is no
// channel and getChannel answers null (the app then uses its default channel).
package com.tencent.vasdolly.helper;

import android.content.Context;

public final class ChannelReaderUtil {
    private ChannelReaderUtil() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
