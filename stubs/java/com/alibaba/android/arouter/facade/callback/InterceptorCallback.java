// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: how an interceptor answers.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface InterceptorCallback {
    /** Lets the route go on (to the next interceptor, then to the target). */
    void onContinue(Postcard postcard);

    /** Stops the route. */
    void onInterrupt(Throwable exception);
}
