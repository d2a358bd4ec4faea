package com.bradevel.garvevex.adapter

/**
 * Holds one selectable relation: its type code, display text and icon drawable.
 */
data class RelationOption(
    val type: Int,
    val value: String,
    val iconRes: Int
)
