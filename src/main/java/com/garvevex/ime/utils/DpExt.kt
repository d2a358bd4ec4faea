@file:JvmName("DpExt")

package com.garvevex.ime.utils

// dp to px, in the receiver and the plain-call forms; all go through AutoSizeDelegate like Int.dp / Float.dp.

@JvmName("intGetDp")
fun Int.getDp(): Int = dp

@JvmName("floatGetDp")
fun Float.getDp(): Int = dp

fun getDp(value: Int): Int = value.dp

fun getDp(value: Float): Int = value.dp
