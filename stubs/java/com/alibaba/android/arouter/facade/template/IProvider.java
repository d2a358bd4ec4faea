// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: base of the services the router hands out.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once when the router creates the provider. */
    void init(Context context);
}
