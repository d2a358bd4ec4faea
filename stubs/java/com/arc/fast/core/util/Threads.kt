// Stand-in for arc-fast core (com.arc.fast.core), written for this project: whether the caller runs on the main
// thread.
package com.arc.fast.core.util

import android.os.Looper

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
