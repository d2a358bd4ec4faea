/*
 * Gson type token for reading the per-channel CnStatus list.
 */
package com.bradevel.garvevex.utils

import com.google.gson.reflect.TypeToken
import com.bradevel.garvevex.model.entity.CnStatus

internal class VipRetentionAvailableTypeToken : TypeToken<List<CnStatus>>()
