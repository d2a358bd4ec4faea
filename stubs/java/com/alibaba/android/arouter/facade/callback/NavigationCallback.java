// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: progress of one navigation.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    /** The path is known: the target class was found. */
    void onFound(Postcard postcard);

    /** No route has this path. */
    void onLost(Postcard postcard);

    /** The target was started. */
    void onArrival(Postcard postcard);

    /** An interceptor stopped the route. */
    void onInterrupt(Postcard postcard);
}
