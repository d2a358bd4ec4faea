/*
 * Fetches visitor info from the API service with no arguments and returns a VisitorInfoBean
 * wrapped in a BaseResponse.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.VisitorInfoBean

suspend fun getVisitorInfo(): BaseResponse<VisitorInfoBean> {
    return RetrofitUtil.apiService.getVisitorInfo()
}
