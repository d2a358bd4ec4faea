package com.bradevel.garvevex.sdk

import android.app.Activity
import android.util.Log

/**
 * Wrapper of the CSJ (Pangle) ad SDK, started once after the privacy agreement is accepted
 * (SDKHelper.permissionSdkInit). The ad SDK itself is not part of this build: this wrapper only
 * records that the start happened, so no ad is requested or shown.
 */
object CsjSDK {

    private const val TAG = "CsjSDK"

    @Volatile
    var isInitialized: Boolean = false
        private set

    fun init(activity: Activity) {
        if (isInitialized) return
        isInitialized = true
        Log.i(TAG, "ad SDK start requested by ${activity.javaClass.simpleName}; no ad SDK present")
    }
}
