/*
 * Pairs a summary finding's title with its interpretation; label defaults to an empty string.
 */
package com.bradevel.garvevex.data.chatanalysis

data class SummaryFinding(
    val title: String,
    val interpretation: String,
    val label: String = ""
)
