/*
 * Gson type token for reading the shown recommended role ids.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken

internal class RecommendRoleShowedIdsTypeToken : TypeToken<List<Int>>()
