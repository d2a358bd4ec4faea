package com.bradevel.garvevex.api

import com.google.gson.JsonObject
import com.bradevel.garvevex.base.BaseResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * StreamApi - 流式API服务接口
 * 专门处理SSE流式数据的Retrofit服务
 */
interface StreamApi {
    
    /**
     * 超级消息流式接口
     * POST /v1/chat/super-v3
     */
    @Streaming
    @FormUrlEncoded
    @POST("v1/chat/super-v3")
    suspend fun superMsgV3(
        @Field("user_text") content: String,
        @Field("relationship_id") relationshipId: Int,
        @Field("chat_preset_id") chatPresetId: String
    ): Response<ResponseBody>
    
    /**
     * 键盘会话流式接口
     * POST /v1/device/bnh-stream-msg
     */
    @FormUrlEncoded
    @Streaming
    @POST("v1/device/bnh-stream-msg")
    suspend fun keyboardChatStream(
        @Field("question") question: String,
        @Field("emotional_preset_id") modalId: String,
        @Field("contents") contents: String,
        @Field("form") form: Int,
        @Field("history_contents") historyContents: String,
        @Field("mark") mark: String = "1"
    ): Response<ResponseBody>

    /**
     * 隐藏封面流式接口
     * POST /v2/device/kcb-stream-msg
     */
    @FormUrlEncoded
    @Streaming
    @POST("v2/device/kcb-stream-msg")
    suspend fun getOpenWhiteContent(
        @Field("emotional_preset_id") id: Int? = null
    ): Response<ResponseBody>

    /**
     * 对话分析V2 - 初始化分析
     * POST /v1/device/users/post-chat-analysis-v2
     */
    @FormUrlEncoded
    @POST("v1/device/users/post-chat-analysis-v2")
    suspend fun postChatAnalysisV2(
        @Field("chat_analysis_id") chatAnalysisId: Long
    ): BaseResponse<JsonObject>

    /**
     * 对话分析 - 获取流式摘要
     * POST /v1/device/users/summary-analysis-stream
     */
    @FormUrlEncoded
    @Streaming
    @POST("v1/device/users/summary-analysis-stream")
    suspend fun summaryAnalysisStream(
        @Field("chat_analysis_id") chatAnalysisId: Long,
        @Field("messages") messages: String,
        @Field("current_background") currentBackground: String? = null
    ): Response<ResponseBody>

    /**
     * 图片分析 V3 接口
     * POST /v1/device/img-analysis-v3
     */
    @Streaming
    @POST("/v1/device/img-analysis-v3")
    suspend fun imgAnalysis(
        @Body body: RequestBody
    ): Response<ResponseBody>

}
