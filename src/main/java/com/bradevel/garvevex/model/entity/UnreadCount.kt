/*
 * Asks the API service for the in-site message unread count and returns the wrapped response.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.UnreadCountResponse

suspend fun getUnreadCount(): BaseResponse<UnreadCountResponse> {
    return RetrofitUtil.apiService.getInSiteMessageUnreadCount()
}
