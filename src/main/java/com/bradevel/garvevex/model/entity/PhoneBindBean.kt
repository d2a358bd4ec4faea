/*
 * Carries one non-null phone string, with no Gson key annotations.
 */
package com.bradevel.garvevex.model.entity

data class PhoneBindBean(
    val phone: String,
)
