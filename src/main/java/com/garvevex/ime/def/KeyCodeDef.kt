/*
 * Maps special keys to fixed integer codes and finds a key from its code.
 */
package com.garvevex.ime.def

enum class KeyCodeDef(val code: Int) {
    LANGUAGE(1001),
    SHIFT(1002),
    SYMBOL(1003),
    CLEAR(1004),
    LINE_BREAK(1005),
    SEPARATOR(1006),
    ABC(1007),
    ENTER(1008),
    BACK(1009),
    DEL(1010),
    SPACE(1011),
    NUMBER(1012),
    ;
    
    companion object {
        /**
         * Searches entries in order; an unknown code returns null.
         */
        fun fromCode(code: Int): KeyCodeDef? {
            return entries
                .find { it.code == code }
        }
    }
}
