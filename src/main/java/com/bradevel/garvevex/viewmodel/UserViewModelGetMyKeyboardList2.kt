package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 获取键盘列表（getKeyboardList2）
 */
suspend fun UserViewModel.getMyKeyboardList2() =
    RetrofitUtil.apiService.getKeyboardList2()
