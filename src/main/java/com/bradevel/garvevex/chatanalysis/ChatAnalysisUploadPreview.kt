/*
 * Shares the layer-swap delay and a cubic ease-in-out curve with the card preview.
 */
package com.bradevel.garvevex.chatanalysis

import android.view.animation.PathInterpolator

private const val MOVE_DURATION_MS = 720L

private const val LAYER_SWAP_DURATION_MS = 200L

private const val LAYER_SWAP_ALPHA = 0.76f

private const val CROSSOVER_FRACTION = 0.48f

internal val LAYER_SWAP_DELAY_MS = 245L

internal val EASE_IN_OUT = PathInterpolator(0.42f, 0f, 0.58f, 1f)
