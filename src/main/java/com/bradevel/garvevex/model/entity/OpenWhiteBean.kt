/*
 * Wraps a single non-null Prologue value in an immutable data class.
 */
package com.bradevel.garvevex.model.entity

data class OpenWhiteBean(
        val prologue: Prologue
)
