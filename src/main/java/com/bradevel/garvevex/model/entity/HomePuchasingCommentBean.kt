/*
 * Holds a single integer image resource id for one comment entry.
 */
package com.bradevel.garvevex.model.entity

data class HomePuchasingCommentBean(
    val imgResId:Int,
)
