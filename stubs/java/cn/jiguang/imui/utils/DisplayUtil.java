// Stand-in for the jiguang IMUI message list (cn.jiguang.imui), written for this project: dp to px.
package cn.jiguang.imui.utils;

import android.content.Context;

public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
