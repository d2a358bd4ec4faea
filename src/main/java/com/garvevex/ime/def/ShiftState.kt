/*
 * Maps shift states 0 to 2 to lower, upper and locked upper; fromState turns any other number into
 * Lower.
 */
package com.garvevex.ime.def

enum class ShiftState(val state: Int) {

    Lower(0),

    Upper(1),

    UpperLock(2);

    fun isUpper(): Boolean {
        return this == UpperLock || this == Upper
    }

    companion object {

        fun fromState(state: Int): ShiftState {
            return values().find { it.state == state } ?: Lower
        }

    }
}
