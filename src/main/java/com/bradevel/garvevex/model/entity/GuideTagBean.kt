/*
 * A guide tag title with a mutable selected flag, false by default.
 */
package com.bradevel.garvevex.model.entity

data class GuideTagBean(
    val title:String,
    var isCheck:Boolean = false
)
