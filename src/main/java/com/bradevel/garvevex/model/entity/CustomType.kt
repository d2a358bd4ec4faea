/*
 * Holds three integer type constants, 101 to 103, each named separately.
 */
package com.bradevel.garvevex.model.entity

object CustomType {
    const val SystemTip: Int = 101
    const val KeyboardTryFirst: Int = 102
    const val KeyboardTryStartMsg: Int = 103
}
