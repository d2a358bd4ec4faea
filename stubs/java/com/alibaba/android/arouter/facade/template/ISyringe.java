// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: the injector ARouter.inject(target)
// looks up as the class "<target class>$$ARouter$$Autowired".
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
