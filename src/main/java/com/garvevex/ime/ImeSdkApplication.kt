/*
 * Exposes the running Application statically so code without a Context can reach the application
 * context.
 */
package com.garvevex.ime

import android.app.Application
import android.content.Context

import kotlin.jvm.JvmStatic

open class ImeSdkApplication : Application() {

    companion object {
        var mInstance: Application? = null

        @JvmStatic
        val context: Context
            get() = mInstance!!.applicationContext
    }


    override fun onCreate() {
        super.onCreate()
        mInstance = this
    }
}
