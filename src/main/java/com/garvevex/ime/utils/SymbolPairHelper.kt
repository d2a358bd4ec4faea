/*
 * Maps a single opening bracket or quote character to its closing partner; a string of any other
 * length, or a character with no entry, gives null.
 */
package com.garvevex.ime.utils

object SymbolPairHelper {
    fun getPair(symbol: String): Char? {
        return if (symbol.length == 1) symbolsPairs[symbol.first()] else null
    }

    /**
     * Straight single and double quotes map to themselves.
     */
    private val symbolsPairs = mapOf(
        '（' to '）',
        '【' to '】',
        '「' to '」',
        '［' to '］',
        '｛' to '｝',
        '〖' to '〗',
        '『' to '』',
        '\u3008' to '\u3009',
        '〔' to '〕',
        '《' to '》',

        '(' to ')',
        '[' to ']',
        '{' to '}',
        '<' to '>',

        '\'' to '\'',
        '\"' to '\"',
        '“' to '”',
        '«' to '»',
        '‘' to '’',
    )
}
