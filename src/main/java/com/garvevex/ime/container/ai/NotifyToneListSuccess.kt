/*
 * Hands the tone list response's data to onSuccess, ignoring its message and code.
 */
package com.garvevex.ime.container.ai

import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.ToneBean

fun AutoTypeContainer.notifyToneListSuccess(
    onSuccess: (ArrayList<ToneBean>) -> Unit,
    response: BaseResponse<ArrayList<ToneBean>>,
) {
    onSuccess(response.data)
}
