/*
 * Gson type token for reading the stored default SuperWordingPresetBean list.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken
import com.bradevel.garvevex.model.entity.SuperWordingPresetBean

internal class SuperWordingDefaultPresetTypeToken : TypeToken<List<SuperWordingPresetBean>?>()
