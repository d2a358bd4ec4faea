/*
 * Resolves a device identifier once per process, trying DeviceUtils and then Settings.Secure, with
 * exceptions from either counting as absent. The random UUID fallback is held only by this lazy
 * value, so it changes with each new process.
 */
package com.garvevex.ime.utils

import android.provider.Settings
import com.blankj.utilcode.util.DeviceUtils
import com.garvevex.ime.ImeSdkApplication
import java.util.UUID

/**
 * 常量工具类
 */
object Constants {

    /**
     * 设备标识：优先 DeviceUtils，其次系统设置，最后随机 UUID
     */
    val ANDROID_ID: String by lazy {
        runCatching { DeviceUtils.getAndroidID() }.getOrNull()
            ?: runCatching {
                Settings.Secure.getString(
                    ImeSdkApplication.context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            }.getOrNull()
            ?: UUID.randomUUID().toString()
    }

}
