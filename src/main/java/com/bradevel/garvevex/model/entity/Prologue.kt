/*
 * Groups two nullable ToneBean lists: current category data and the categories.
 */
package com.bradevel.garvevex.model.entity

import java.util.ArrayList

data class Prologue(
    val cur_category_data: ArrayList<ToneBean>?,
    val category: ArrayList<ToneBean>?
)
