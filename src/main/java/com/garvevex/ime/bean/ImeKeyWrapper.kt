package com.garvevex.ime.bean

/**
 * Wraps a key so a list can bind it with its own item layout (the language key of the handwriting row).
 */
class ImeKeyWrapper(val imeKey: IImeKey)
