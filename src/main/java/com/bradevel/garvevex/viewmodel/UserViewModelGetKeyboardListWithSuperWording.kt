/*
 * Fetches the personal keyboard list with super wording and, on success, caches it locally before
 * returning the same response.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.utils.MMKVUtil

/**
 * 获取个人键盘（含超级话术），成功时缓存到本地
 */
suspend fun UserViewModel.getKeyboardListWithSuperWording() =
    RetrofitUtil.apiService.getKeyboardListWithSuperWording().also {
        if (it.isSuccess()) {
            // A null data field is cached as an empty list.
            MMKVUtil.saveMyKeyBoardSuperWordingRole(it.data ?: emptyList())
        }
    }
