/*
 * Passes a failed tone list response's message and code on to onFailed.
 */
package com.garvevex.ime.container.ai

import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.ToneBean

fun AutoTypeContainer.notifyToneListFailure(
    onFailed: (String, Int) -> Unit,
    response: BaseResponse<ArrayList<ToneBean>>,
) {
    // A null message falls back to the fixed retry text.
    onFailed(response.message ?: "获取失败，请重试", response.code)
}
