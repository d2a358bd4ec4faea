/*
 * Gson type token for reading the cached ToneBean entry list.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken
import com.bradevel.garvevex.model.entity.ToneBean

internal class SuperWordingCacheTypeToken : TypeToken<List<ToneBean?>?>()
