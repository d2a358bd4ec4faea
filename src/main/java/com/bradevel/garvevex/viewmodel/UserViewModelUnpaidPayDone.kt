/*
 * Fetches the user data tied to an unpaid order number and payment type through one suspending
 * service call.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.UserBean

suspend fun unpaidPayDone(orderSn: String, payFor: Int): BaseResponse<UserBean> =
    RetrofitUtil.apiService.unpaidPayDone(orderSn, payFor)
