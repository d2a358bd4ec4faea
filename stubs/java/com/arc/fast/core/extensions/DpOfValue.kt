// Stand-in for arc-fast core (com.arc.fast.core), written for this project: dp to px of a value given as an
// argument, in px as a Float.
@file:JvmName("DpOfValue")
package com.arc.fast.core.extensions

fun getDpToPx(value: Int): Float = value.toFloat().dpToPx
