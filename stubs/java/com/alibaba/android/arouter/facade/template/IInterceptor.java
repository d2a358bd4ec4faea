// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: a route interceptor.
// The router runs every registered interceptor (see ARouter's header) before it starts a route; each one
// must call callback.onContinue(postcard) to let the route go on, or callback.onInterrupt(e) to stop it.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
