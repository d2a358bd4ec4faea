package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 获取消息列表
 * @param page Int
 * @return BaseResponse<MessageListResponse>
 */
suspend fun UserViewModel.getMessageList(page: Int) = RetrofitUtil.apiService.getInSiteMessageList(page)
