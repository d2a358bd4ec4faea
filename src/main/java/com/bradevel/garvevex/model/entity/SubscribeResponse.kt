/*
 * Formats the date part of a string, the text before its first space, as year年month月day日, and
 * returns an empty string for null or empty input.
 */
package com.bradevel.garvevex.model.entity

fun String?.toChineseDate(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    val split = substringBefore(" ").split("-")
    return if (split.size == 3) {
        "${split[0]}年${split[1]}月${split[2]}日"
    } else {
        // Without exactly three dash-separated parts, the date part is returned unchanged.
        substringBefore(" ")
    }
}
