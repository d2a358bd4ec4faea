/*
 * Asks the service for update information about the given version string, passing it as
 * versionCode.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.UpdateBean

suspend fun update(version: String): BaseResponse<UpdateBean> = RetrofitUtil.apiService.update(versionCode = version)
