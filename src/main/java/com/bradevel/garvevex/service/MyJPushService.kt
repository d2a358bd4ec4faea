/*
 * An empty JCommonService subclass that adds no behaviour of its own.
 */
package com.bradevel.garvevex.service

import cn.jpush.android.service.JCommonService

class MyJPushService : JCommonService()
