/*
 * Models the keyboard's input modes as a sealed tree of Chinese, English, number-only and AI
 * modes, with extension tests that classify the current mode. Stateless modes are objects compared
 * with ==, while the three letter layouts that carry a mutable shiftState are classes matched with
 * is. The plain-call functions and the property at the end only forward to these tests.
 */
package com.garvevex.ime.def

/**
 * Key mode definitions.
 */
sealed interface ImeModeDef {
    /**
     * input only number
     */
    object NumberOnly: ImeModeDef

    /**
     * Chinese mode
     */
    sealed interface Cn: ImeModeDef {
        object T9: Cn

        /**
         * A class, not an object, so each instance holds its own shiftState that callers change in
         * place; test for it with is, never ==.
         */
        class T26(var shiftState: ShiftState = ShiftState.Lower): Cn

        object HandWrite: Cn

        object Symbol: Cn

        sealed interface Number: Cn {
            object T9: Number

            object T9With26: Number

            object T26: Number
        }
    }

    /**
     * English mode
     */
    sealed interface En: ImeModeDef {
        /**
         * for input number
         */
        sealed interface Number: En {
            object T9With26: Number

            object T26: Number
        }

        /**
         * pre switch input method
         */
        class PreSwitch(var shiftState: ShiftState = ShiftState.Lower): En

        class T26(var shiftState: ShiftState = ShiftState.Lower): En

        object Symbol: En
    }

    object AI: ImeModeDef
}

fun ImeModeDef.isCn(): Boolean {
    return this is ImeModeDef.Cn
}

fun ImeModeDef.isT9(): Boolean {
    // Only the Chinese T9 layout counts; Cn.Number.T9 is a different object and gives false.
    return this == ImeModeDef.Cn.T9
}

fun ImeModeDef.isT26(): Boolean {
    return this is ImeModeDef.Cn.T26
}

fun ImeModeDef.isCnAndNotHandwrite(): Boolean {
    // True only for Cn.T9 and Cn.T26; HandWrite, Symbol and the Number layouts under Cn all give
    // false.
    return this == ImeModeDef.Cn.T9 || this is ImeModeDef.Cn.T26
}

fun ImeModeDef.isEn(): Boolean {
    return this is ImeModeDef.En
}

fun ImeModeDef.isAI(): Boolean {
    return this is ImeModeDef.AI
}

fun ImeModeDef.isHandwrite(): Boolean {
    return this == ImeModeDef.Cn.HandWrite
}

fun ImeModeDef.isPreSwitch(): Boolean {
    return this is ImeModeDef.En.PreSwitch
}

fun ImeModeDef.isNumber(): Boolean {
    // Covers NumberOnly plus every layout nested under Cn.Number or En.Number, including the T9
    // variants.
    return this is ImeModeDef.NumberOnly || this is ImeModeDef.Cn.Number || this is ImeModeDef.En.Number
}

fun ImeModeDef.isKey26Number(): Boolean {
    // T9With26 and Cn.Number.T9 give false here even though isNumber accepts them.
    return this is ImeModeDef.Cn.Number.T26 || this is ImeModeDef.En.Number.T26
}

fun ImeModeDef.isNumberOnly(): Boolean {
    return this is ImeModeDef.NumberOnly
}

fun ImeModeDef.isSymbol(): Boolean {
    return this is ImeModeDef.Cn.Symbol || this is ImeModeDef.En.Symbol
}

fun ImeModeDef.isSymbolOrNumber(): Boolean {
    return this.isNumber() || this.isSymbol()
}

fun ImeModeDef.isLowerCase(): Boolean {
    // A mode without shiftState, such as Cn.T9, returns false here and in the two case tests
    // below.
    return (this is ImeModeDef.Cn.T26 && this.shiftState == ShiftState.Lower) ||
            (this is ImeModeDef.En.T26 && this.shiftState == ShiftState.Lower) ||
            (this is ImeModeDef.En.PreSwitch && this.shiftState == ShiftState.Lower)
}

fun ImeModeDef.isUpperCase(): Boolean {
    return (this is ImeModeDef.Cn.T26 && this.shiftState == ShiftState.Upper) ||
            (this is ImeModeDef.En.T26 && this.shiftState == ShiftState.Upper) ||
            (this is ImeModeDef.En.PreSwitch && this.shiftState == ShiftState.Upper)
}

fun ImeModeDef.isUpperLock(): Boolean {
    return (this is ImeModeDef.Cn.T26 && this.shiftState == ShiftState.UpperLock) ||
            (this is ImeModeDef.En.T26 && this.shiftState == ShiftState.UpperLock) ||
            (this is ImeModeDef.En.PreSwitch && this.shiftState == ShiftState.UpperLock)
}

fun ImeModeDef.isKeyMode(): Boolean {
    // Symbol, number, NumberOnly and AI modes are excluded.
    return this == ImeModeDef.Cn.T9 ||
            this is ImeModeDef.Cn.T26 ||
            this == ImeModeDef.Cn.HandWrite ||
            this is ImeModeDef.En.T26 ||
            this is ImeModeDef.En.PreSwitch
}

fun ImeModeDef.isKeyModeExcludePreSwitch(): Boolean {
    return this == ImeModeDef.Cn.T9 ||
            this is ImeModeDef.Cn.T26 ||
            this == ImeModeDef.Cn.HandWrite ||
            this is ImeModeDef.En.T26
}

// Plain-call forms of the mode tests, e.g. isCn(mode), as the callers use them.
@JvmName("isCnOf") fun isCn(mode: ImeModeDef): Boolean = mode.isCn()
/**
 * Each JvmName is needed because these functions would otherwise compile to the same static
 * signature as the extension of the same name in this file.
 */
@JvmName("isT9Of") fun isT9(mode: ImeModeDef): Boolean = mode.isT9()
@JvmName("isEnOf") fun isEn(mode: ImeModeDef): Boolean = mode.isEn()
@JvmName("isAIOf") fun isAI(mode: ImeModeDef): Boolean = mode.isAI()
@JvmName("isHandwriteOf") fun isHandwrite(mode: ImeModeDef): Boolean = mode.isHandwrite()
@JvmName("isPreSwitchOf") fun isPreSwitch(mode: ImeModeDef): Boolean = mode.isPreSwitch()
@JvmName("isNumberOf") fun isNumber(mode: ImeModeDef): Boolean = mode.isNumber()
@JvmName("isKey26NumberOf") fun isKey26Number(mode: ImeModeDef): Boolean = mode.isKey26Number()
@JvmName("isNumberOnlyOf") fun isNumberOnly(mode: ImeModeDef): Boolean = mode.isNumberOnly()
@JvmName("isLowerCaseOf") fun isLowerCase(mode: ImeModeDef): Boolean = mode.isLowerCase()
@JvmName("isUpperCaseOf") fun isUpperCase(mode: ImeModeDef): Boolean = mode.isUpperCase()
@JvmName("isKeyModeOf") fun isKeyMode(mode: ImeModeDef): Boolean = mode.isKeyMode()

val ImeModeDef.isNumberOnly: Boolean
    /**
     * Renamed for the same reason: the getter's default JVM name isNumberOnly would clash with the
     * extension function.
     */
    @JvmName("isNumberOnlyValue") get() = isNumberOnly()
