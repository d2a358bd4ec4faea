/*
 * Puts all the given image Uris into one multipart form and uploads it in a single call. Each Uri
 * is resolved to a file, and that file is added as an "images[]" part under its own name.
 */
package com.bradevel.garvevex.viewmodel

import android.net.Uri
import com.google.gson.JsonArray
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.utils.FileUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun uploadImgs(files: List<Uri?>): BaseResponse<JsonArray> {
    val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
    for (uri in files) {
        // Null entries are skipped and add no part.
        if (uri != null) {
            val path = FileUtils.getFileAbsolutePath(
                MyApplication.application,
                uri
            )
            // A Uri that resolves to no path throws here, before any request is sent.
            val f = File(path!!)
            val img: RequestBody = RequestBody.create("*/*".toMediaTypeOrNull(), f)
            builder.addFormDataPart("images[]", f.name, img)
        }
    }
    return RetrofitUtil.apiService.uploadImgs(builder.build())
}
