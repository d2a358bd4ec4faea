/*
 * A Gson-mapped wrapper for the tutors list, which is empty when the object is built without
 * arguments.
 */
package com.bradevel.garvevex.model.entity

import com.google.gson.annotations.SerializedName

data class TeacherDataBean(
    @SerializedName("tutors")
    var tutors: List<Tutor> = listOf()
)
