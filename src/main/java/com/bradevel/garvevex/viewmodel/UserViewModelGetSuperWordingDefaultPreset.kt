package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 获取超级话术默认预设语句
 */
suspend fun UserViewModel.getSuperWordingDefaultPreset() =
    RetrofitUtil.apiService.superWordingDefaultPreset()
