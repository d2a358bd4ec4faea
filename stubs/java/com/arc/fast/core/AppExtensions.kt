// Stand-in for arc-fast core (com.arc.fast.core), written for this project: the app's version name, and the
// application context the other extensions use (taken from the running ActivityThread, as the library does).
package com.arc.fast.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager

fun getVersionName(context: Context): String = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: PackageManager.NameNotFoundException) {
    ""
}

@SuppressLint("PrivateApi")
internal fun appContextOrNull(): Context? = try {
    Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
} catch (e: ReflectiveOperationException) {
    null
}
