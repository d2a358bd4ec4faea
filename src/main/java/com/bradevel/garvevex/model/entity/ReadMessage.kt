/*
 * Calls the API service's readInSiteMessage with the given message id and returns an untyped
 * response.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse

suspend fun readMessage(id: Int): BaseResponse<Any> {
    return RetrofitUtil.apiService.readInSiteMessage(id)
}
