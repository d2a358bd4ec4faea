// Stand-in for DslTabLayout (com.angcyo.tablayout), written for this project: the size of a list that may be null
// (0 for null).
package com.angcyo.tablayout

fun List<*>?.size(): Int = this?.size ?: 0
