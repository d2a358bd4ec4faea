@file:JvmName("ImeKeyExt")

package com.garvevex.ime.bean

import com.garvevex.ime.def.Key9CodeDef
import com.garvevex.ime.def.KeyCodeDef

// Key tests by key code, in the three forms the callers use: property, extension call and plain call.

@JvmName("isDelFun")
fun IImeKey.isDel(): Boolean = code == KeyCodeDef.DEL.code
val IImeKey.isDel: Boolean get() = isDel()

@JvmName("isEnterFun")
fun IImeKey.isEnter(): Boolean = code == KeyCodeDef.ENTER.code
val IImeKey.isEnter: Boolean get() = isEnter()
@JvmName("isEnterOf")
fun isEnter(imeKey: IImeKey): Boolean = imeKey.isEnter()

@JvmName("isShiftFun")
fun IImeKey.isShift(): Boolean = code == KeyCodeDef.SHIFT.code
val IImeKey.isShift: Boolean get() = isShift()

@JvmName("isSpaceFun")
fun IImeKey.isSpace(): Boolean = code == KeyCodeDef.SPACE.code
val IImeKey.isSpace: Boolean get() = isSpace()

@JvmName("isLanguageFun")
fun IImeKey.isLanguage(): Boolean = code == KeyCodeDef.LANGUAGE.code
val IImeKey.isLanguage: Boolean get() = isLanguage()
@JvmName("isLanguageOf")
fun isLanguage(imeKey: IImeKey): Boolean = imeKey.isLanguage()

/** The "123" key. */
fun IImeKey.isNumber(): Boolean = code == KeyCodeDef.NUMBER.code

/** The "符号" key. */
fun IImeKey.isSymbol(): Boolean = code == KeyCodeDef.SYMBOL.code

fun IImeKey.isBack(): Boolean = code == KeyCodeDef.BACK.code

fun IImeKey.isLineBreak(): Boolean = code == KeyCodeDef.LINE_BREAK.code

@JvmName("isAtFun")
fun IImeKey.isAt(): Boolean = code == '@'.code
@JvmName("isAtOf")
fun isAt(imeKey: IImeKey): Boolean = imeKey.isAt()

@JvmName("isSeparatorFun")
fun IImeKey.isSeparator(): Boolean = code == KeyCodeDef.SEPARATOR.code
@JvmName("isSeparatorOf")
fun isSeparator(imeKey: IImeKey): Boolean = imeKey.isSeparator()

/**
 * Function keys are drawn in the accent colour: delete, a shift in lower state, symbol, number,
 * language, back, clear, line break and ABC.
 */
val IImeKey.isFuncBtn: Boolean
    get() = when (code) {
        KeyCodeDef.DEL.code, KeyCodeDef.SHIFT.code, KeyCodeDef.SYMBOL.code, KeyCodeDef.NUMBER.code,
        KeyCodeDef.LANGUAGE.code, KeyCodeDef.BACK.code, KeyCodeDef.CLEAR.code, KeyCodeDef.LINE_BREAK.code,
        KeyCodeDef.ABC.code -> true
        else -> false
    }

/**
 * Keys the input engine takes: letters, the 9-key letter groups and the syllable separator.
 */
fun IImeKey.availableEngine(): Boolean =
    code in 'a'.code..'z'.code || code in 'A'.code..'Z'.code || Key9CodeDef.isKey9Code(code) || isSeparator()
