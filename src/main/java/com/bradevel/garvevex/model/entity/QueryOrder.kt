/*
 * Fetches one Order from the API service by its order sn and returns the wrapped response.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.Order

suspend fun queryOrder(orderSn: String): BaseResponse<Order> {
    return RetrofitUtil.apiService.queryOrder(orderSn)
}
