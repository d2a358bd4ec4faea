@file:JvmName("HalfAngle")

package com.garvevex.ime.def

/**
 * True when every character is half-width ASCII punctuation or symbol (e.g. "," "?" "@"), as opposed
 * to the full-width Chinese forms ("，" "？" "＠"). Letters, digits, spaces and empty strings give false.
 */
@JvmName("isHalfAngleFun")
fun String.isHalfAngle(): Boolean =
    isNotEmpty() && all { it.code in 0x21..0x7E && !it.isLetterOrDigit() }

@JvmName("isHalfAngleOf")
fun isHalfAngle(str: String): Boolean = str.isHalfAngle()
