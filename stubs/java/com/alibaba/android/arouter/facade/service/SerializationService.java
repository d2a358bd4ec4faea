// Stand-in for ARouter (com.alibaba:arouter-api), written for this project: the service injectors use to turn
// objects into strings and back. ARouter.navigation(SerializationService.class) answers null unless the app
// registers one (see ARouter's header).
package com.alibaba.android.arouter.facade.service;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Type;

public interface SerializationService extends IProvider {
    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);
}
