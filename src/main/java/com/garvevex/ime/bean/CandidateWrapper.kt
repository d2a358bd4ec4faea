package com.garvevex.ime.bean

/**
 * A candidate placed in a grid row: its text, the span it takes (set again when the row is laid out),
 * whether it stands for the "换个说法" item, and its index among the engine's candidates (-1 for none).
 */
class CandidateWrapper(
    val candidate: String,
    var groupMaxSpanSize: Int,
    val changeWord: Boolean,
    val sourceIndex: Int = -1
)
