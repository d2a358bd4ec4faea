package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 获取个人键盘
 */
suspend fun UserViewModel.getMyKeyboardList() = RetrofitUtil.apiService.getKeyboardList()
