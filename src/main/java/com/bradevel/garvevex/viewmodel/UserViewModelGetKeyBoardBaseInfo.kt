/*
 * Fetches the keyboard base info from the API service and returns its BaseResponse unchanged to
 * the caller.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.KeyBoardBaseInfo

/**
 * 获取键盘基础信息
 */
suspend fun UserViewModel.getKeyBoardBaseInfo(): BaseResponse<KeyBoardBaseInfo> {
    return RetrofitUtil.apiService.keyboardBase()
}
