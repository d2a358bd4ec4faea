/*
 * Passes the string map unchanged to the API service's super-wording keyboard post and returns an
 * untyped response.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse

suspend fun postMyKeyboardWithSuperWording(data: Map<String, String>): BaseResponse<Any> {
    return RetrofitUtil.apiService.postMyKeyboardWithSuperWording(data)
}
