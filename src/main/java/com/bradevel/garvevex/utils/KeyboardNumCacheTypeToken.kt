/*
 * Gson type token for reading the string-to-int keyboard count map.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken

internal class KeyboardNumCacheTypeToken : TypeToken<MutableMap<String, Int>>()
