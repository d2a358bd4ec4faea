/*
 * Requests super-wording replies for a question and relation id, and chooses how to send presetId
 * by its sign.
 */
package com.bradevel.garvevex.model.entity

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean

suspend fun getSuperWordingReply(question: String, relationId: Int, presetId: Int): BaseResponse<List<SuperWordingReplyBean>> {
    // For example, presetId 5 sends flag 1 and "5", while presetId 0 or below sends flag 0 and
    // null.
    if (presetId > 0) {
        return RetrofitUtil.apiService.superWordingReply(question, relationId.toString(), 1, presetId.toString())
    } else {
        return RetrofitUtil.apiService.superWordingReply(question, relationId.toString(), 0, null)
    }
}
