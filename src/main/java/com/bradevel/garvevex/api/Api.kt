/*
 * Declares the Retrofit endpoint contract the app uses to reach its backend, covering login and
 * phone binding, device and visitor profiles, keyboard presets and skins, chat-user analysis,
 * orders, subscriptions and in-site messages. Retrofit turns each suspend method into one HTTP
 * call. It fills the URL from Path and Query values and the body from Field, FieldMap or a
 * caller-built Body. Most replies are parsed into BaseResponse wrapping a model or a raw Gson
 * JsonObject or JsonArray, while four methods hand back the raw ResponseBody. The interface holds
 * no state, so any required order between calls lives in the calling code.
 */
package com.bradevel.garvevex.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.garvevex.ime.theme.ImeTheme
import com.bradevel.garvevex.base.BaseResponse
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.AccountBean
import com.bradevel.garvevex.model.entity.AppConfig
import com.bradevel.garvevex.model.entity.ApplyRefundResponse
import com.bradevel.garvevex.model.entity.ChatAnalysisStatus
import com.bradevel.garvevex.model.entity.ChatUserDetail
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.DeviceCheck
import com.bradevel.garvevex.model.entity.IndexDataBean
import com.bradevel.garvevex.model.entity.IntimacyInfo
import com.bradevel.garvevex.model.entity.KeyBoardBaseInfo
import com.bradevel.garvevex.model.entity.KeyboardPrepareBean
import com.bradevel.garvevex.model.entity.LastEmoPresetBean
import com.bradevel.garvevex.model.entity.MessageListResponse
import com.bradevel.garvevex.model.entity.Order
import com.bradevel.garvevex.model.entity.OssStsDataBean
import com.bradevel.garvevex.model.entity.PayBean
import com.bradevel.garvevex.model.entity.PhoneBindBean
import com.bradevel.garvevex.model.entity.PositionBannerBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.model.entity.RecentPointChange
import com.bradevel.garvevex.model.entity.RoleBannerBean
import com.bradevel.garvevex.model.entity.RoleClassifyBean
import com.bradevel.garvevex.model.entity.RoleEventBean
import com.bradevel.garvevex.model.entity.RoleTabBean
import com.bradevel.garvevex.model.entity.SubscribeListResponse
import com.bradevel.garvevex.model.entity.SubscribeOrderResponse
import com.bradevel.garvevex.model.entity.SuperWordingPresetBean
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.bradevel.garvevex.model.entity.SuperWordingRoleListBean
import com.bradevel.garvevex.model.entity.TeacherDataBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.model.entity.UnpaidOrder
import com.bradevel.garvevex.model.entity.UnreadCountResponse
import com.bradevel.garvevex.model.entity.UpdateBean
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.model.entity.VipThemePackageBean
import com.bradevel.garvevex.model.entity.VisitorInfoBean

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation at runtime, so each method completes with the parsed body or
 * throws, for example on a non-2xx status or a converter failure. A path starting with a slash
 * resolves against the host root and drops any path prefix in the base URL. A path without one is
 * appended to it. With a base URL ending in a prefix segment, v2/app/config keeps that segment and
 * /v2/account does not.
 */
interface Api {


    /**
     * 修改输入法回复的个性化推荐预设
     */
    @POST("v1/account/presets/add-to-keyboard")
    @FormUrlEncoded
    suspend fun addToKeyboard(@Field("id") id: Int, @Field("event_type") eventType: Int): BaseResponse<Any?>

    /**
     * 显示预设到输入法回复
     */
    @POST("v2/account/presets/keyboards_add")
    @FormUrlEncoded
    suspend fun addToKeyboardWothSuperWording(
        @Field("id") id: Int,
        @Field("event_type") eventType: Int = 1,
        @Field("type") type: Int = 1
    ): BaseResponse<Any?>


    /**
     * event_type defaults to 1 and emoticons has a default too, so callers normally pass only
     * label. The reply is an untyped JsonObject that the caller must read by key.
     */
    @POST("v1/account/presets/basic-store")
    @FormUrlEncoded
    suspend fun addCustomHobby(
        @Field("event_type") eventType: Int = 1,
        @Field("label") label: String,
        @Field("emoticons") emoticons: String = ""
    ): BaseResponse<JsonObject>


    /**
     * 获取短信验证码
     */
    @GET("v1/sms/code/{usage}")
    suspend fun getSmsCode(
        @Path("usage") usage: String,
        @Query("phone") phone: String,
    ): BaseResponse<Any>

    @GET("v2/intimacy/info")
    suspend fun getIntimacyInfo(): BaseResponse<ArrayList<IntimacyInfo>>


    /**
     * 快捷登录
     */
    @POST("/v2/device/smsCode")
    @FormUrlEncoded
    suspend fun codeLogin(
        @Field("phone") phone: String,
        @Field("sms_code") code: String,
    ): BaseResponse<UserBean>

    /**
     * 快捷登录
     */
    @FormUrlEncoded
    @POST("/v2/device/phone")
    suspend fun oneKeyLogin(
        @Field("token") token: String,
    ): BaseResponse<UserBean>

    /**
     * is_sure defaults to null, and Retrofit leaves null Field values out of the form body, so a
     * call without sure posts only phone and new_phone_sms_code. Passing a value adds the is_sure
     * field.
     */
    @FormUrlEncoded
    @POST("/v2/account/phone/bind")
    suspend fun bindPhone(
        @Field("phone") phone: String,
        @Field("new_phone_sms_code") code: String,
        @Field("is_sure") sure: Int? = null
    ): BaseResponse<UserBean>

    /**
     * Follows the same is_sure omission rule as bindPhone, but the token goes in the form body and
     * the reply is parsed as PhoneBindBean rather than UserBean.
     */
    @FormUrlEncoded
    @POST("/v2/account/phone/bind-once-v3")
    suspend fun oneKeyBind(
        @Field("token") token: String,
        @Field("is_sure") sure: Int? = null
    ): BaseResponse<PhoneBindBean>

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("v2/device/visitor-login")
    suspend fun guestLogin(@Field("gander") gender: Int? = null, @Field("install_id") installId: String): BaseResponse<UserBean>


    /**
     * 检测设备
     */
    @FormUrlEncoded
    @POST("v2/device/check")
    suspend fun isNewDevice(
        @Field("l") deviceInfo: String = ""
    ): BaseResponse<DeviceCheck>


    @GET("v1/files/sts")
    suspend fun getStsInfo(): BaseResponse<OssStsDataBean>

    /**
     * gender is required and wl defaults to 0, which is still sent because only null values are
     * dropped. A call getIndex(1) therefore queries gender=1&wl=0.
     */
    @GET("v2/device/index")
    suspend fun getIndex(
        @Query("gender") gender: Int,
        @Query("wl") wl: Int = 0,
    ): BaseResponse<IndexDataBean>


    @GET("v2/device/my-bnh-list")
    suspend fun getKeyboardList(): BaseResponse<ArrayList<ToneBean>>


    /**
     * Returns the same ArrayList<ToneBean> shape as getKeyboardList from a different path, so both
     * can feed the same parsing and display code.
     */
    @GET("v2/chat/my-bangnihui-v3")
    suspend fun getKeyboardList2(): BaseResponse<ArrayList<ToneBean>>

    @GET("v2/device/group_activities")
    suspend fun groupActivities(): BaseResponse<List<RoleBannerBean>>

    /**
     * type defaults to 1 and, being non-null, is always part of the query.
     */
    @GET("v2/device/my-chs-list")
    suspend fun getKeyboardListWithSuperWording(
        @Query("type") type: Int = 1
    ): BaseResponse<ArrayList<ToneBean>>

    /**
     * type defaults to 0 here, unlike the type defaults of 1 used by the other endpoints in this
     * interface that take a type.
     */
    @GET("v2/chat/keyboard_base")
    suspend fun keyboardBase(
        @Query("type") type: Int = 0,
    ): BaseResponse<KeyBoardBaseInfo>

    /**
     * With no arguments the query is usage=open_white&is_sync=1. category_id joins it only when
     * non-null, so getOpenWhiteList(3) adds category_id=3.
     */
    @GET("v2/device/kcb-list")
    suspend fun getOpenWhiteList(
        @Query("category_id") categoryId: Int? = null,
        @Query("usage") usage: String = "open_white",
        @Query("is_sync") sync: Int = 1,
    ): BaseResponse<ArrayList<ToneBean>>


    @GET("v2/device/keyboard-default-question")
    suspend fun getKeyboardPrepare(): BaseResponse<KeyboardPrepareBean>


    /**
     * 用户信息
     */
    @GET("/v2/account")
    suspend fun getUserInfo(): BaseResponse<AccountBean>

    /**
     * 访客信息
     */
    @GET("/v2/device/get-visitor")
    suspend fun getVisitorInfo(): BaseResponse<VisitorInfoBean>

    /**
     * 秘密聊天情商导师
     */
    @POST("/v2/emotion-tutor/list")
    suspend fun getTeacherList(
    ): BaseResponse<TeacherDataBean>

    /**
     * 情商提升锦囊
     */
    @POST("/v2/emotion-tutor/increment")
    @FormUrlEncoded
    suspend fun tutorIncrement(
        @Field("id") id: Int,
        @Field("type") type: Int = 1,
    ): BaseResponse<Any>


    /**
     * Every field is nullable and Retrofit omits null Field values, so only non-null arguments
     * reach the form. For example, passing nickname "A" with the other six required slots null
     * posts just nickname. The first seven parameters have no defaults and must still be passed,
     * even as null. Form keys differ from parameter names in places: gander,
     * emotional_preset_model and name carry gender-like, chatModal and chatName values.
     */
    @FormUrlEncoded
    @POST("/v2/account/info")
    suspend fun updateUserInfo(
        @Field("nickname") nickname: String?,
        @Field("avatar_url_v2") avatarUrl: String?,
        @Field("gander") gander: Int?,
        @Field("emotional_state") emotionalState: Int?,
        @Field("option") option: Int?,
        @Field("birthday") birthday: String?,
        @Field("emotional_preset_model") chatModal: Int?,
        @Field("intimacy") intimacy: Int? = null,
        @Field("name") chatName: String? = null,
        @Field("chat_object_nickname") objName: String? = null,
        @Field("skin_id") skinId: Int? = null,
        @Field("is_guided") isGuide: Int? = null,
        @Field("is_notice") isNotice: Int? = null,
        @Field("chat_style") chatStyle: Int? = null,
        @Field("chat_my_names") chatMyNames: String? = null
    ): BaseResponse<Any?>


    /**
     * Takes the same parameters, form keys and null-omission rule as updateUserInfo and differs
     * only in its path. A key added to one list is not sent by the other unless it is added there
     * as well.
     */
    @FormUrlEncoded
    @POST("/v2/device/update-visitor")
    suspend fun updateVisitorInfo(
        @Field("nickname") nickname: String?,
        @Field("avatar_url_v2") avatarUrl: String?,
        @Field("gander") gander: Int?,
        @Field("emotional_state") emotionalState: Int?,
        @Field("option") option: Int?,
        @Field("birthday") birthday: String?,
        @Field("emotional_preset_model") chatModal: Int?,
        @Field("intimacy") intimacy: Int? = null,
        @Field("name") chatName: String? = null,
        @Field("chat_object_nickname") objName: String? = null,
        @Field("skin_id") skinId: Int? = null,
        @Field("is_guided") isGuide: Int? = null,
        @Field("is_notice") isNotice: Int? = null,
        @Field("chat_style") chatStyle: Int? = null,
        @Field("chat_my_names") chatMyNames: String? = null
    ): BaseResponse<Any?>

    /**
     * 获取广告
     */

    @GET("v2/device/get-position-ad")
    suspend fun getBannerByPosition(
        @Query("position") position: Int,
    ): BaseResponse<PositionBannerBean>


    /**
     * The parameter is named token but is posted under the form key code.
     */
    @POST("v2/auth/third/google")
    @FormUrlEncoded
    suspend fun googleLogin(
        @Field("code") token: String
    ): BaseResponse<UserBean>

    /**
     * orderId is substituted into the path and URL-encoded by Retrofit, while purchase_token
     * travels in the form body. The data type is Any, so nothing typed comes back beyond the
     * wrapper.
     */
    @POST("v1/orders/{orderId}/google/paid")
    @FormUrlEncoded
    suspend fun googleOrder(
        @Path("orderId") orderId: String,
        @Field("purchase_token") purchaseToken: String
    ): BaseResponse<Any>


    @GET("v2/orders/unpaid")
    suspend fun getUnpaidOrder(
    ): BaseResponse<UnpaidOrder>


    /**
     * page and pageSize are both required query values. The list is parsed directly into ImeTheme
     * objects from the keyboard theme module.
     */
    @GET("v2/device/get-skins-list")
    suspend fun getKeyboardSkins(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResponse<ArrayList<ImeTheme>>

    /**
     * feedbacks
     */

    @POST("/v2/feedbacks")
    @FormUrlEncoded
    suspend fun feedbacks(
        @FieldMap data: Map<String, String>
    ): BaseResponse<Any>


    /**
     * 获取全部聊天对象
     */
    @GET("v1/device/users/get-all-chat-user")
    suspend fun getAllChatUser(): BaseResponse<List<ChatUserDetail>>

    @GET("v1/device/users/get-chat-analysis-detail-log")
    suspend fun getChatAnalysisDetailLog(@Query("chat_analysis_id") id: Long): BaseResponse<JsonObject>


    @GET("v1/device/users/get-chat-user-detail")
    suspend fun getChatUserDetail(@Query("chat_user_id") id: Long): BaseResponse<ChatUserDetail>


    /**
     * Like the detail-log, user-detail and point-change calls around it, this sends a single Long
     * as a query value and parses a typed reply.
     */
    @GET("v1/device/users/get-chat-analysis-status")
    suspend fun getChatAnalysisStatus(@Query("chat_analysis_id") id: Long): BaseResponse<ChatAnalysisStatus>


    @GET("v1/device/users/get-recent-point-change")
    suspend fun getRecentPointChange(@Query("chat_analysis_id") id: Long): BaseResponse<RecentPointChange>


    /**
     * Returns the raw ResponseBody, so no BaseResponse parsing happens and the caller must read
     * and close the body itself. All four filters default to null and are dropped from the query
     * when null. A call with only chatUserId = 5 therefore requests chat_user_id=5 alone.
     */
    @GET("v1/device/users/chat-analysis-list")
    suspend fun getChatAnalysisList(
        @Query("chat_analysis_ids") ids: String? = null,
        @Query("chat_user_id") chatUserId: Long? = null,
        @Query("page") page: Int? = null,
        @Query("pageSize") pageSize: Int? = null
    ): ResponseBody

    /**
     * Each map entry becomes one form field, so the caller's map defines the whole body. An empty
     * map posts an empty form.
     */
    @POST("v1/device/users/create-chat-analysis-log-v2")
    @FormUrlEncoded
    suspend fun createChatAnalysisLogV2(
        @FieldMap params: Map<String, String>
    ): BaseResponse<JsonObject>


    @POST("v1/device/users/post-chat-analysis-log-v2")
    @FormUrlEncoded
    suspend fun postChatAnalysisLogV2(
        @FieldMap params: Map<String, String>
    ): BaseResponse<JsonObject>


    /**
     * The RequestBody is passed through unchanged, so its content type and encoding are set by
     * whoever builds it, not by this interface.
     */
    @POST("v1/device/create-img-task")
    suspend fun createImgTask(@Body params: RequestBody): BaseResponse<JsonObject>

    /**
     * This relative path begins with api/frontend rather than a version segment, and it resolves
     * under the same base URL as the other calls.
     */
    @POST("api/frontend/device/active")
    suspend fun reportActive(@Body params: RequestBody): BaseResponse<Any>


    @POST("v1/device/users/create-chat-analysis-log-img")
    suspend fun createChatAnalysisLogImg(
        @Body params: RequestBody
    ): BaseResponse<JsonObject>


    @GET("v2/device/get-default-chs")
    suspend fun superWordingDefaultPreset(
    ): BaseResponse<List<SuperWordingPresetBean>>

    @GET("v2/device/chs-change")
    suspend fun getSuperWordingChangePreset(
        @Query("relationship_id") relationshipId: Int,
        @Query("page") page: Int
    ): BaseResponse<List<SuperWordingPresetBean>>

    /**
     * question, relation_id and type are always sent. preset_id, request_id and request_index
     * default to null and are left out of the form while null. The parameter relationshipId is
     * posted under relation_id.
     */
    @FormUrlEncoded
    @POST("v2/device/chs-stream-msg")
    suspend fun superWordingReply(
        @Field("question") question: String,
        @Field("relation_id") relationshipId: String,
        @Field("type") type: Int,
        @Field("preset_id") presetId: String? = null,
        @Field("request_id") requestId: String? = null,
        @Field("request_index") index: Int? = null
    ): BaseResponse<List<SuperWordingReplyBean>>

    @FormUrlEncoded
    @POST("v2/chat/preset-statistics")
    suspend fun reportSuperWordingPresetUse(
        @Field("preset_id") presetId: Int
    ): BaseResponse<Any>

    /**
     * Only chat_user_id is required, and every other field is sent only when non-null.
     * updateChatUser(7, gender = 1) posts chat_user_id=7&gender=1 and leaves the rest out.
     */
    @POST("v1/device/users/update-chat-user")
    @FormUrlEncoded
    suspend fun updateChatUser(
        @Field("chat_user_id") chatUserId: Long,
        @Field("remark_name") remarkName: String? = null,
        @Field("gender") gender: Int? = null,
        @Field("relationship") relationship: Int? = null,
        @Field("meet_way") meetWay: Int? = null,
        @Field("expect_direction") expectDirection: Int? = null,
        @Field("names") names: String? = null,
        @Field("avatar") avatar: String? = null
    ): BaseResponse<Any>

    @POST("v1/device/users/update-chat-analysis")
    @FormUrlEncoded
    suspend fun updateChatAnalysis(
        @Field("chat_analysis_id") chatAnalysisId: Long,
        @Field("chat_user_id") chatUserId: Long
    ): BaseResponse<Any>

    @POST("v1/device/users/get-vis-info")
    @FormUrlEncoded
    suspend fun getChatAnalysisVisInfo(
        @Field("identifier") identifier: String
    ): BaseResponse<JsonObject>

    @GET("v1/account/presets/history")
    suspend fun getCustomHistory(
        @Query("page") p: Int,
        @Query("pageSize") size: Int
    ): BaseResponse<ArrayList<CustomRoleBean>>


    /**
     * Like checkPresetRole, this takes a caller-built RequestBody and returns an untyped
     * JsonObject, so both the request format and the reply keys are defined outside this
     * interface.
     */
    @POST("v1/account/presets/store")
    suspend fun saveCustomRole(
        @Body params: RequestBody
    ): BaseResponse<JsonObject>

    /**
     * Posts with no parameters and returns the raw ResponseBody, which the caller must read and
     * close.
     */
    @POST("v1/report-active")
    suspend fun uploadOaid(): ResponseBody


    @POST("v2/device/user-sync-to-visitor")
    suspend fun userSync(): BaseResponse<Any>

    /**
     * The relative path dataCenter/api/event/upload resolves under the base URL. Both the body and
     * the raw ResponseBody reply are handled entirely by the caller.
     */
    @POST("dataCenter/api/event/upload")
    suspend fun uploadEvent(@Body params: RequestBody): ResponseBody

    @POST("v1/device/users/delete-chat-user")
    @FormUrlEncoded
    suspend fun deleteChatUser(@Field("chat_user_id") id: Long): BaseResponse<Any>

    /**
     * The parameter status is posted under the form key current_background.
     */
    @POST("v1/device/users/retry-post-chat-analysis")
    @FormUrlEncoded
    suspend fun retryPostChatAnalysis(
        @Field("chat_analysis_id") id: Long,
        @Field("current_background") status: String
    ): BaseResponse<Any>


    /**
     * This is one of the four methods that skip BaseResponse parsing, so the caller interprets and
     * closes the raw body.
     */
    @POST("v1/device/users/delete-my-analysis")
    @FormUrlEncoded
    suspend fun deleteMyAnalysis(@Field("chat_analysis_id") id: Long): ResponseBody

    /**
     * 预设相关
     */

    @GET("v2/account/presets/list")
    suspend fun getRoleList(@Query("category_id") id: Int = 0): BaseResponse<ArrayList<RoleClassifyBean>>

    /**
     * new_tag_id defaults to 0 and is always sent.
     */
    @GET("v2/device/get-bnh-emotional-preset")
    suspend fun getRoleListNew(@Query("new_tag_id") id: Int = 0): BaseResponse<RoleClassifyBean>


    /**
     * Defaults produce tag_id=0&page=1&type=1&pageSize=20, so paging past the first page means
     * passing page explicitly.
     */
    @GET("v2/device/get-chs-list")
    suspend fun getRoleListWithSuperWording(
        @Query("tag_id") id: Int = 0,
        @Query("page") page: Int = 1,
        @Query("type") type: Int = 1,
        @Query("pageSize") size: Int = 20,
    ): BaseResponse<SuperWordingRoleListBean>


    /**
     * gender has no default yet follows defaulted parameters, so Kotlin callers pass it by name.
     * For example, getPresetBase(usage = u, gender = 1) sends usage, pageSize=100 and gender=1,
     * leaving isHot out while null.
     */
    @GET("v2/account/presets/base")
    suspend fun getPresetBase(
        @Query("usage") usage: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("isHot") isHot: Int? = null,
        @Query("gender") gender: Int
    ): BaseResponse<ArrayList<PresetBaseBean>>


    /**
     * Takes the same parameters and defaults as getPresetBase and differs only in its path, so a
     * change to one list does not carry over to the other.
     */
    @GET("v2/account/presets/baseV2")
    suspend fun getPresetBaseV2(
        @Query("usage") usage: String,
        @Query("pageSize") pageSize: Int = 100,
        @Query("isHot") isHot: Int? = null,
        @Query("gender") gender: Int
    ): BaseResponse<ArrayList<PresetBaseBean>>

    @GET("v2/account/presets/categories")
    suspend fun getRoleTabList(): BaseResponse<ArrayList<RoleTabBean>>

    @GET("v2/device/get-bnh-tags")
    suspend fun getRoleTabListNew(): BaseResponse<ArrayList<RoleTabBean>>

    /**
     * type defaults to 1, matching getKeyboardListWithSuperWording and
     * getRoleListWithSuperWording.
     */
    @GET("v2/device/get-chs-tags")
    suspend fun getRoleTabListWithSuperWording(@Query("type") type: Int = 1): BaseResponse<ArrayList<RoleTabBean>>


    @POST("v1/account/presets/info")
    @FormUrlEncoded
    suspend fun getCustomRoleInfo(@Field("id") id: Int): BaseResponse<CustomRoleBean>

    @POST("v1/account/presets/verify")
    suspend fun checkPresetRole(
        @Body params: RequestBody
    ): BaseResponse<JsonObject>

    @POST("v1/account/presets/avatar")
    @FormUrlEncoded
    suspend fun refreshCustomRoleAvatar(@Field("id") id: Int): BaseResponse<JsonObject>

    @GET("v2/device/get-last-emotional-preset")
    suspend fun getLastEmotionalPreset(): BaseResponse<LastEmoPresetBean>

    @POST("v1/device/update-pre-emotional-preset-keyboard")
    suspend fun preToKeyboard(@Body params: RequestBody): BaseResponse<JsonObject>


    /**
     * 事件相关
     */
    @GET("v2/device/presets/activities")
    suspend fun getRoleEventList(@Query("id") id: Int? = null): BaseResponse<RoleEventBean>


    /**
     * 短信验证码登录
     */
    @GET("/v2/sms/code/login")
    suspend fun getLoginCode(@Query("phone") phone: String): BaseResponse<Any?>

    /**
     * 绑定手机短信验证码
     */
    @GET("/v2/sms/code/bind")
    suspend fun getBindCode(@Query("phone") phone: String): BaseResponse<Any?>

    /**
     * 微信登录
     */
    @POST("v2/device/third/wechat")
    @FormUrlEncoded
    suspend fun wechatLogin(@Field("code") token: String): BaseResponse<UserBean>

    @POST("/v2/account/third/wechat/bind")
    @FormUrlEncoded
    suspend fun wechatBind(@Field("code") token: String): BaseResponse<UserBean>


    @POST("/v2/account/third/wechat/unbind")
    suspend fun wechatUnBind(): BaseResponse<Any?>


    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/v2/orders/buy")
    suspend fun order(
        @Field("package_id") productId: String,
        @Field("pay_gateway") payType: Int,
        @Field("pay_method") methond: Int = 0,
        @Field("payfor") payFor: Int,
        @Field("os_price") osPrice: Long? = null,
        @Field("os_price_unit") osPriceUnit: String? = null,
    ): BaseResponse<PayBean>

    /**
     * 查询订单
     */
    @GET("/v2/orders/query")
    suspend fun queryOrder(
        @Query("order_sn") orderNum: String,
    ): BaseResponse<Order>

    /**
     * Posts the order number and payfor as form fields, and the reply is parsed as a full UserBean
     * rather than an order.
     */
    @FormUrlEncoded
    @POST("v2/orders/unpaid/done")
    suspend fun unpaidPayDone(
        @Field("order_sn") orderNum: String,
        @Field("payfor") payfor: Int
    ): BaseResponse<UserBean>


    /**
     * 版本更新
     */
    @GET("/v2/app/versions/upgradable")
    suspend fun update(
        @Query("platform") platform: String = "android",
        @Query("current_version") versionCode: String
    ): BaseResponse<UpdateBean>

    /**
     * The whole form body comes from the map, and this shares that shape with
     * postMyKeyboardWithSuperWording, which posts to its own path.
     */
    @POST("/v1/chat/post-my-keyboard")
    @FormUrlEncoded
    suspend fun postMyKeyboard(
        @FieldMap data: Map<String, String>
    ): BaseResponse<Any>


    @POST("v1/chat/keyboards_save")
    @FormUrlEncoded
    suspend fun postMyKeyboardWithSuperWording(
        @FieldMap data: Map<String, String>
    ): BaseResponse<Any>


    /**
     * 获取配置信息
     */
    @GET("v2/app/config")
    suspend fun getAppConfig(): BaseResponse<AppConfig>


    /**
     * No Multipart annotation is used, so the MultipartBody goes out as a single Body. Its media
     * type and boundary come from however the caller built it.
     */
    @POST("/v2/files/images")
    suspend fun uploadImgs(
        @Body parts: MultipartBody
    ): BaseResponse<JsonArray>

    @FormUrlEncoded
    @POST("v2/report/keyboard")
    suspend fun reportKeyboard(@Field("event_type") event_type: Int): BaseResponse<Any>

    /**
     * pos defaults to 1 and flag to 2, then every entry of data is appended as a further form
     * field. Form encoding appends rather than replaces, so a map that also holds a pos or flag
     * key sends that name twice.
     */
    @FormUrlEncoded
    @POST("v2/report/launchV2")
    suspend fun reportLaunchWithKeyboard(
        @Field("pos") pos: Int = 1,
        @Field("flag") flag: Int = 2,
        @FieldMap data: Map<String, Int>
    ): BaseResponse<Any>

    /**
     * Uses the same endpoint as reportLaunchWithKeyboard, and only the pos default differs, 2 here
     * against 1. The two methods send identical requests when pos is passed explicitly.
     */
    @FormUrlEncoded
    @POST("v2/report/launchV2")
    suspend fun reportLaunchWithApp(
        @Field("pos") pos: Int = 2, @Field("flag") flag: Int = 2, @FieldMap data: Map<String, Int>
    ): BaseResponse<Any>

    /**
     * remain_seconds is omitted while null, so getThemeVipPackage() and getThemeVipPackageNoTime()
     * both send just type=3.
     */
    @GET("v2/device/account/vip2/theme")
    suspend fun getThemeVipPackage(
        @Query("type") type: Int = 3,
        @Query("remain_seconds") remainSeconds: Int? = null
    ): BaseResponse<VipThemePackageBean>

    @GET("v2/device/account/vip2/theme")
    suspend fun getThemeVipPackageNoTime(
        @Query("type") type: Int = 3,
    ): BaseResponse<VipThemePackageBean>

    /**
     * platform is required here, whereas the version-update call defaults its platform query to
     * android.
     */
    @GET("v2/device/account/vip2")
    suspend fun getVipProducts(
        @Query("platform") platform: String,
    ): BaseResponse<VipProducts>


    @POST("/v2/account/cancel/applies")
    suspend fun cancelAccount(): BaseResponse<Any?>

    @GET("v2/subscribe/get-subscribe-list")
    suspend fun getSubscribeList(): BaseResponse<List<SubscribeListResponse>>

    @GET("v2/subscribe/get-subscribe-order-list")
    suspend fun getSubscribeOrderList(): BaseResponse<List<SubscribeOrderResponse>>

    @GET("v2/subscribe/get-in-site-message-list")
    suspend fun getInSiteMessageList(@Query("page") page: Int): BaseResponse<MessageListResponse>

    @GET("v2/subscribe/get-in-site-message-unread-count")
    suspend fun getInSiteMessageUnreadCount(): BaseResponse<UnreadCountResponse>

    @FormUrlEncoded
    @POST("v2/subscribe/read-in-site-message")
    suspend fun readInSiteMessage(@Field("id") id: Int): BaseResponse<Any>

    /**
     * The subscription order id goes in the form body, and the reply is parsed as
     * ApplyRefundResponse instead of the bare Any used by readInSiteMessage.
     */
    @FormUrlEncoded
    @POST("v2/subscribe/apply-refund-subscribe-order")
    suspend fun applyRefundSubscribeOrder(@Field("id") id: Int): BaseResponse<ApplyRefundResponse>
}
