/*
 * Gson type token for reading the keyboard ToneBean role list.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken
import com.bradevel.garvevex.model.entity.ToneBean

internal class MyKeyboardSuperWordingRoleTypeToken : TypeToken<List<ToneBean?>?>()
