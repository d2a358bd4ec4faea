/*
 * Fetches the unpaid order from the API service without parameters and returns it in a
 * BaseResponse.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.UnpaidOrder

suspend fun getUnpaidOrder(): BaseResponse<UnpaidOrder> {
    return RetrofitUtil.apiService.getUnpaidOrder()
}
