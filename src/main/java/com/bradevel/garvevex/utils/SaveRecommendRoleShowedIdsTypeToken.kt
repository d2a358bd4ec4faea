/*
 * Gson type token reading shown role ids as an appendable list.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken

internal class SaveRecommendRoleShowedIdsTypeToken : TypeToken<MutableList<Int>>()
