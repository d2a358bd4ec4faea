/*
 * Sends each named event with optional key–value data to the Umeng MobclickAgent SDK, and also
 * uploads it as JSON through RetrofitUtil.apiService in a coroutine that nothing waits for. event
 * picks onEvent or onEventObject depending on whether any pairs were given, then calls
 * uploadEventToServer. Any exception thrown by the upload goes to a handler that discards it.
 */
package com.bradevel.garvevex.event

import com.google.gson.Gson
import com.bradevel.garvevex.MyApplication
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.model.entity.EventBody
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

object EventHelper {

    //忽略上传协程中的异常
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->

    }

    /**
     * 事件上传
     * @param eventId 事件id
     * @param params key与value键值对
     */
    fun event(eventId: String, vararg params: Pair<String, Any>) {
        if (params.isEmpty()) {
            MobclickAgent.onEvent(
                MyApplication.application, eventId
            )
        } else {
            // Duplicate keys keep the last value: ("a" to 1, "a" to 2) gives {a=2}.
            val paramsMap = params.toMap()
            MobclickAgent.onEventObject(
                MyApplication.application, eventId, if (paramsMap.isEmpty()) null else paramsMap
            )
        }
        // With no pairs, this passes an empty map, not null.
        uploadEventToServer(
            eventId,
            params.toMap()
        )
    }

    /**
     * 事件上传到后台
     * @param code 事件code
     * @param params 关联的数据，没有可传null
     *
     */
    private fun uploadEventToServer(
        code: String,
        params: Map<String, Any>? = null
    ) {
        // GlobalScope ties the upload to no lifecycle, so nothing waits for it or cancels it.
        GlobalScope.launch(exceptionHandler) {//失败不抛出异常，不处理
            val content = Gson().toJson(
                EventBody(
                    code,
                    params
                )
            )
            val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), content)
            RetrofitUtil.apiService.uploadEvent(requestBody)
        }
    }
}
