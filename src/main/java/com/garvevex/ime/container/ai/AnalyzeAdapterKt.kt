/*
 * Installs and stops the animated placeholder backgrounds used by AnalyzeAdapter. applyShimmer
 * keeps a view's ShimmerDrawable when both colors match. Otherwise it stops that drawable and
 * detaches it as a listener. It then installs a new one, also registered as the view's
 * attach-state listener. Animation starts only for VISIBLE views.
 */
@file:JvmName("AnalyzeAdapterKt")

package com.garvevex.ime.container.ai

import android.view.View

fun applyShimmer(view: View, baseColor: Int, highlightColor: Int) {
    val currentDrawable = view.background as? ShimmerDrawable
    if (currentDrawable != null) {
        if (currentDrawable.baseColor == baseColor && currentDrawable.highlightColor == highlightColor) {
            // Already applied with correct colors, just ensure it's running if visible
            if (view.visibility == View.VISIBLE) {
                currentDrawable.startShimmer()
            }
            return
        }
        // Colors changed, stop and remove old drawable
        currentDrawable.stopShimmer()
        // The old drawable is unregistered so that attach events no longer reach a drawable that
        // has been replaced.
        view.removeOnAttachStateChangeListener(currentDrawable)
    }

    val drawable = ShimmerDrawable(baseColor, highlightColor)
    view.background = drawable
    view.addOnAttachStateChangeListener(drawable)
    if (view.visibility == View.VISIBLE) {
        drawable.startShimmer()
    }
}

/**
 * Does nothing when the view's background is not a ShimmerDrawable.
 */
fun stopShimmer(view: View) {
    (view.background as? ShimmerDrawable)?.stopShimmer()
}
