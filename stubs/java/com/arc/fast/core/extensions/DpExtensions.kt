// Stand-in for arc-fast core (com.arc.fast.core), written for this project: dp to px with the application's
// current display density (which AutoSize may have converted).
package com.arc.fast.core.extensions

import android.content.res.Resources

internal val density: Float
    get() = Resources.getSystem().displayMetrics.density.let { system ->
        com.arc.fast.core.appContextOrNull()?.resources?.displayMetrics?.density ?: system
    }

val Int.dpToPx: Int
    get() = (this * density + if (this >= 0) 0.5f else -0.5f).toInt()

val Float.dpToPx: Float
    get() = this * density
