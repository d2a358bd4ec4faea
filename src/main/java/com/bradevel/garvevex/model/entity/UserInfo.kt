/*
 * Fetches account details as an AccountBean from the API service, wrapped in a BaseResponse.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.AccountBean

suspend fun getUserInfo(): BaseResponse<AccountBean> {
    return RetrofitUtil.apiService.getUserInfo()
}
