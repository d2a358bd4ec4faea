/*
 * Defaults are an empty list and string, but an explicit JSON null still sets either field to
 * null.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class KeyboardPrepareBean(

    @SerializedName("questions")
    var questions: ArrayList<String>? = arrayListOf(),
    @SerializedName("reply")
    var reply: String? = ""
)
