// Stand-in for arc-fast core (com.arc.fast.core), written for this project: a drawable resource id to its
// Drawable, or null when the id is 0 or names no drawable.
package com.arc.fast.core.extensions

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

val Int.resToDrawableOrNull: Drawable?
    get() {
        if (this == 0) return null
        val context = com.arc.fast.core.appContextOrNull() ?: return null
        return try {
            ContextCompat.getDrawable(context, this)
        } catch (e: android.content.res.Resources.NotFoundException) {
            null
        }
    }
