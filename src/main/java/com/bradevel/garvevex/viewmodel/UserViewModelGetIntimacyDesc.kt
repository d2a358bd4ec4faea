/*
 * Fetches intimacy info as a list wrapped in a BaseResponse, returned unchanged from the API
 * service.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.IntimacyInfo

/**
 * 获取亲密度信息
 */
suspend fun UserViewModel.getIntimacyDesc(): BaseResponse<ArrayList<IntimacyInfo>> {
    return RetrofitUtil.apiService.getIntimacyInfo()
}
