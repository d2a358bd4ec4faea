package com.garvevex.ime.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DevicesUtils {

    /**
     * A foldable reports a hinge-angle sensor (API 30+).
     */
    fun isFoldDevice(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
        return runCatching {
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)
        }.getOrDefault(false)
    }
}
