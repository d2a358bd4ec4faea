/*
 * Sends a profile update to one of two service calls, chosen by whether UserManager reports a
 * formal user. Boolean flags are turned into 1 or 0, and every other field passes through as
 * given, nulls included.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.utils.UserManager

suspend fun updateUserInfo(
    nickname: String?,
    avatar: String?,
    gander: Int?,
    emotionalState: Int?,
    option: Int?,
    birthday: String?,
    chatModalId: Int?,
    intimacy: Int?,
    chatName: String?,
    objName: String?,
    skinId: Int?,
    isGuided: Boolean,
    isNotice: Boolean?,
    chatStyle: Int?,
    chatMyNamesText: String?
): BaseResponse<Any?> =

    if (UserManager.isFormal()) {
        // Formal users go to updateUserInfo. isGuided is always sent as 1 or 0, while isNotice
        // stays null when null and otherwise true gives 1.
        RetrofitUtil.apiService.updateUserInfo(
            nickname,
            avatar,
            gander,
            emotionalState,
            option,
            birthday,
            chatModalId,
            intimacy,
            chatName,
            objName,
            skinId,
            if (isGuided) 1 else 0,
            isNotice?.let { if (it) 1 else 0 },
            chatStyle,
            chatMyNamesText
        )
    } else {
        // All other users go to updateVisitorInfo with the same argument order and conversions, so
        // a false isNotice still gives 0.
        RetrofitUtil.apiService.updateVisitorInfo(
            nickname,
            avatar,
            gander,
            emotionalState,
            option,
            birthday,
            chatModalId,
            intimacy,
            chatName,
            objName,
            skinId,
            if (isGuided) 1 else 0,
            isNotice?.let { if (!it) 0 else 1 },
            chatStyle,
            chatMyNamesText
        )
    }
