/*
 * Sends feedback by posting a string map of the content, a fixed type and indexed image entries.
 */
package com.bradevel.garvevex.viewmodel

import com.bradevel.garvevex.api.RetrofitUtil

/**
 * 反馈
 */
suspend fun UserViewModel.feedbacks(content: String, images: List<String>?) =
    RetrofitUtil.apiService.feedbacks(mutableMapOf<String, String>().also {
        it["content"] = content
        it["type"] = "4"
        // A null image list adds no keys; two images become images[0] and images[1].
        images?.forEachIndexed { index, s -> it["images[$index]"] = s }
    })
