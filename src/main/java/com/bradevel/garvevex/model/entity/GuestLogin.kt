/*
 * Logs in as a guest by sending the install id read from MMKVUtil to the API service.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.utils.MMKVUtil

suspend fun guestLogin(): BaseResponse<UserBean> {
    return RetrofitUtil.apiService.guestLogin(installId = MMKVUtil.getInstallId())
}
