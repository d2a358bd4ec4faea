// Stand-in for arc-fast core (com.arc.fast.core), written for this project: the function forms of dpToPx that some
// callers use (same values as the dpToPx properties).
@file:JvmName("DpFunctions")
package com.arc.fast.core.extensions

fun Int.getDpToPx(): Int = dpToPx

fun Float.getDpToPx(): Float = dpToPx
