package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 获取APP配置
 */
suspend fun UserViewModel.getAppConfig() = RetrofitUtil.apiService.getAppConfig()
