/*
 * Pairs a relationship value with its display name and an integer icon type.
 */
package com.bradevel.garvevex.model.entity

data class ChatAnalysisRelationshipOption(
    val value: String,
    val name: String,
    val iconType: Int,
)
