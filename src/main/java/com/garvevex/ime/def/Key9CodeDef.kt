/*
 * Defines eight consecutive key codes for the T9 digit keys 2 to 9 and tests whether a code is one
 * of them.
 */
package com.garvevex.ime.def

/**
 * Key codes for the T9 keys 2 to 9.
 */
object Key9CodeDef {
    /**
     * Placed just above Int.MIN_VALUE, so these codes cannot overlap KeyCodeDef's codes 1001 to
     * 1012.
     */
    const val _2 = Int.MIN_VALUE + 50
    const val _3 = _2 + 1
    const val _4 = _3 + 1
    const val _5 = _4 + 1
    const val _6 = _5 + 1
    const val _7 = _6 + 1
    const val _8 = _7 + 1
    const val _9 = _8 + 1

    fun isKey9Code(code: Int): Boolean = (
            code == _2 ||
                    code == _3 ||
                    code == _4 ||
                    code == _5 ||
                    code == _6 ||
                    code == _7 ||
                    code == _8 ||
                    code == _9
            )
}
