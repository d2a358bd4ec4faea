/*
 * Fetches account, keyboard, message, order and app-config data for a view, running each request
 * through the inherited launch helper. Results reach the view either through the LiveData fields
 * below, passed as liveDataSuccess or assigned in onSuccess, or through callbacks supplied by the
 * caller. Several methods branch on UserManager state: formal accounts and visitors use different
 * endpoints, and guest login is gated by a start/finish pair. Some results are also saved through
 * MMKVUtil before the caller is notified.
 */
package com.bradevel.garvevex.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.AccountBean
import com.bradevel.garvevex.model.entity.AppConfig
import com.bradevel.garvevex.model.entity.IntimacyInfo
import com.bradevel.garvevex.model.entity.KeyBoardBaseInfo
import com.bradevel.garvevex.model.entity.MessageListResponse
import com.bradevel.garvevex.model.entity.Order
import com.bradevel.garvevex.model.entity.SuperWordingReplyBean
import com.bradevel.garvevex.model.entity.ToneBean
import com.bradevel.garvevex.model.entity.UnpaidOrder
import com.bradevel.garvevex.model.entity.UpdateBean
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.utils.ChannelHelper
import com.bradevel.garvevex.utils.MMKVUtil
import com.bradevel.garvevex.utils.UserManager
import com.bradevel.garvevex.viewmodel.getKeyboardListWithSuperWording as requestKeyboardListWithSuperWording

class UserViewModel (view : IView) : BaseViewModel(view){
    /**
     * Local nickname override. getNickname reads it first and setNickname writes it.
     */
    val nicknameData: MutableLiveData<String> = MutableLiveData()
    val loginData: MutableLiveData<UserBean> = MutableLiveData()
    /**
     * Written by both getMyKeyboardList and getKeyboardListWithSuperWording, so observers see
     * whichever of the two requests completed last.
     */
    val keyboardListData: MutableLiveData<ArrayList<ToneBean>> = MutableLiveData()
    /**
     * Filled only by getMyKeyboardList2, which keeps its list apart from keyboardListData.
     */
    val keyboardListData2: MutableLiveData<ArrayList<ToneBean>> = MutableLiveData()
    val keyboardBaseInfoData: MutableLiveData<KeyBoardBaseInfo> = MutableLiveData()
    val superWordingReplyData: MutableLiveData<List<SuperWordingReplyBean>> = MutableLiveData()
    val userInfoData: MutableLiveData<AccountBean> = MutableLiveData()
    val updateData: MutableLiveData<UpdateBean> = MutableLiveData()
    /**
     * Set by getUnreadCount. It holds 0 rather than null when the response or its count is
     * missing.
     */
    val unreadCountData: MutableLiveData<Int> = MutableLiveData()
    val messageList: MutableLiveData<MessageListResponse> = MutableLiveData()
    val queryOrderData: MutableLiveData<Order> = MutableLiveData()
    val unpaidOrder: MutableLiveData<UnpaidOrder> = MutableLiveData()


    /**
     * Requests a guest login only when UserManager agrees to start one. Both the success and
     * failure handlers call finishGuestLogin, so every accepted tryStartGuestLogin is paired with
     * a finish whatever the outcome.
     */
    fun guestLogin(){
        if (!UserManager.tryStartGuestLogin()) {
            return
        }

        launch(
            block = { com.bradevel.garvevex.model.entity.guestLogin() },
            onSuccess = {
                loginData.value = it
                UserManager.finishGuestLogin()
            },
            onFailed = { code, msg,_ -> UserManager.finishGuestLogin() },
            showLoading = false
        )
    }

    fun getNickname(): String? {
        // Returns null only when neither the override nor the current user's account nickname is
        // set.
        return nicknameData.value ?: UserManager.currentUser?.accountBean?.nickname
    }

    fun setNickname(nickname: String) {
        // The account nickname is updated synchronously, but postValue delivers later. Until then,
        // getNickname returns the older override if one was set.
        UserManager.currentUser?.accountBean?.nickname = nickname
        nicknameData.postValue(nickname)
    }

    fun postMyKeyboard(list: List<ToneBean>, onSuccess: () -> Unit) {
        val hashMap = LinkedHashMap<String, String>()
        // Entries with id -1 are dropped before indexing, so the keys stay consecutive. For ids
        // [5, -1, 8] with type 2 the map becomes my_keyboard_id[0]=5_2 and my_keyboard_id[1]=8_2.
        // LinkedHashMap keeps that order.
        list.filterNot { it.id == -1 }.forEachIndexed { index, bean ->
            hashMap["my_keyboard_id[$index]"] = "${bean.id}_${bean.type}"
        }
        launch(
            block = { RetrofitUtil.getApiService().postMyKeyboard(hashMap) },
            onSuccess = { onSuccess() },
            showLoading = false
        )
    }

    fun postMyKeyboardWithSuperWording(list: List<ToneBean>, onSuccess: () -> Unit) {
        val hashMap = LinkedHashMap<String, String>()
        // Unlike postMyKeyboard, nothing is filtered and only the id is sent, followed by a fixed
        // type of 1.
        list.forEachIndexed { index, bean ->
            hashMap["my_keyboard_id[$index]"] = "${bean.id}"
        }
        hashMap["type"] = "1"
        launch(
            block = { RetrofitUtil.getApiService().postMyKeyboardWithSuperWording(hashMap) },
            onSuccess = {
                MMKVUtil.saveMyKeyBoardSuperWordingRole(list)
                onSuccess()
            },
            showLoading = false
        )
    }

    /**
     * The callback receives the result as is, which may be null.
     */
    fun getIntimacyDesc(onSuccess: (ArrayList<IntimacyInfo>?) -> Unit) {
        launch(
            block = { this@UserViewModel.getIntimacyDesc() },
            onSuccess = { onSuccess(it) },
            showLoading = false
        )
    }

    fun getUserInfo(showLoading: Boolean = true) {
        // Formal accounts read their own info. Other users go through the visitor endpoint, and
        // its visitor field is unwrapped so observers of userInfoData receive the same type either
        // way.
        if (UserManager.isFormal()) {
            launch(
                block = { RetrofitUtil.getApiService().getUserInfo() },
                liveDataSuccess = userInfoData,
                showLoading = showLoading
            )
        } else {
            launch(
                block = { RetrofitUtil.getApiService().getVisitorInfo() },
                onSuccess = { userInfoData.value = it?.visitor },
                showLoading = showLoading
            )
        }
    }

    fun getMyKeyboardList(showLoading: Boolean = true) {
        launch(
            block = { RetrofitUtil.getApiService().getKeyboardList() },
            liveDataSuccess = keyboardListData,
            showLoading = showLoading,
            scope = viewModelScope
        )
    }

    fun getMyKeyboardList2(showLoading: Boolean = true) {
        launch(
            block = { RetrofitUtil.getApiService().getKeyboardList2() },
            liveDataSuccess = keyboardListData2,
            showLoading = showLoading,
            scope = viewModelScope
        )
    }

    fun getKeyboardListWithSuperWording(showLoading: Boolean = true) {
        launch(
            block = { requestKeyboardListWithSuperWording() },
            liveDataSuccess = keyboardListData,
            showLoading = showLoading,
            scope = viewModelScope
        )
    }

    fun getSuperWordingDefaultPreset() {
        launch(
            block = { RetrofitUtil.getApiService().superWordingDefaultPreset() },
            onSuccess = { MMKVUtil.saveSuperWordingDefaultPreset(it ?: listOf()) },
            showLoading = false
        )
    }

    fun getKeyBoardBaseInfo(showLoading: Boolean = true) {
        launch(
            block = { RetrofitUtil.getApiService().keyboardBase() },
            liveDataSuccess = keyboardBaseInfoData,
            showLoading = showLoading,
            scope = viewModelScope
        )
    }

    /**
     * relationId and presetId default to 0 when the caller has no relation or preset to pass.
     */
    fun getSuperWordingReply(question: String, relationId: Int = 0, presetId: Int = 0, showLoading: Boolean = true) {
        launch(
            block = { com.bradevel.garvevex.model.entity.getSuperWordingReply(question, relationId, presetId) },
            liveDataSuccess = superWordingReplyData,
            showLoading = showLoading,
            scope = viewModelScope
        )
    }

    fun updateUserInfo(
        nickname: String? = null,
        avatarUrl: String? = null,
        gander: Int? = null,
        emotionalState: Int? = null,
        option: Int? = null,
        birthday: String? = null,
        chatModalId: Int? = null,
        intimacy: Int? = null,
        chatName: String? = null,
        objName: String? = null,
        skinId: Int? = null,
        isGuided: Boolean = true,
        isNotification: Boolean? = null,
        chatStyleContent: Int? = null,
        mynames: List<String>? = null,
        showLoading: Boolean = true,
        resultError: (() -> Unit)? = null,
        onSuccess: () -> Unit = {}
    ) {
        // mynames is sent as one comma-joined string, so ["a", "b"] becomes "a,b". When mynames is
        // null, null is passed, independent of chatName.
        var chatName2: String? = null
        if (mynames != null) {
            chatName2 = mynames.joinToString(",")
        }

        launch(
            block = { com.bradevel.garvevex.viewmodel.updateUserInfo(nickname, avatarUrl, gander, emotionalState, option, birthday, chatModalId, intimacy, chatName, objName, skinId, isGuided, isNotification, chatStyleContent, chatName2) },
            onSuccess = { onSuccess() },
            onFailed = if (resultError == null) null else { _, _, _ -> resultError() },
            showLoading = showLoading
        )
    }

    fun cancelAccount(onSuccess: () -> Unit) {
        launch(
            block = { RetrofitUtil.getApiService().cancelAccount() },
            onSuccess = { onSuccess() },
            showLoading = false
        )
    }

    fun getUnreadCount() {
        launch(
            block = { com.bradevel.garvevex.model.entity.getUnreadCount() },
            onSuccess = { unreadCountData.value = it?.count ?: 0 },
            showLoading = false
        )
    }

    fun update(version: String) {
        launch(
            block = { com.bradevel.garvevex.viewmodel.update(version) }, liveDataSuccess = updateData,
            showLoading = false
        )
    }

    fun getMessageList(page: Int) {
        launch(
            block = { RetrofitUtil.getApiService().getInSiteMessageList(page) },
            liveDataSuccess = messageList,
            showLoading = page == 1
        )
    }

    fun readMessage(id: Int, onSuccess: () -> Unit) {
        launch(
            block = { RetrofitUtil.getApiService().readInSiteMessage(id) },
            onSuccess = { _: Any? -> onSuccess() },
            showLoading = false
        )
    }

    fun queryOrder(orderSn: String) {
        launch(
            block = { RetrofitUtil.getApiService().queryOrder(orderSn) }, liveDataSuccess = queryOrderData,
            showLoading = false
        )
    }

    fun getUnpaidOrder_2() {
        // Non-formal users make no request, and unpaidOrder keeps whatever value it already had.
        if (UserManager.isFormal()) {
            launch(
                block = { RetrofitUtil.getApiService().getUnpaidOrder() }, liveDataSuccess = unpaidOrder,
                showLoading = false
            )
        }
    }

    fun getAppConfig(onSuccess: (AppConfig?) -> Unit) {
        // Derives the AI login flag before handing the config back. The flag and the config are
        // saved before onSuccess runs, so the callback can read them from MMKVUtil.
        launch(
            block = { RetrofitUtil.getApiService().getAppConfig() },
            onSuccess = { config ->
                val aiNeedLogin = config?.conf?.AINeedLogin
                val contains = aiNeedLogin?.firstOrNull {
                    // Picks the first AINeedLogin entry whose channelName matches the current
                    // channel, ignoring case, and checks for an exact 1.9.2 among its comma-split
                    // versions. A version of 1.9.1,1.9.2 gives true, while 1.9.20 or a missing
                    // entry gives false.
                    it.channelName.equals(ChannelHelper.getChannelName(), true)
                }?.version?.split(",")?.contains("1.9.2") ?: false
                MMKVUtil.saveAINeedLogin(contains)
                config?.let { MMKVUtil.saveAppConfig(it) }
                onSuccess(config)
            },
            showLoading = false
        )
    }

    fun unpaidPayDone(orderSn: String, payFor: Int) {
        launch(
            block = { RetrofitUtil.getApiService().unpaidPayDone(orderSn, payFor) }, onSuccess = { result -> }, showLoading = false
        )
    }

    /**
     * Converts the upload response into a list of paths, in response order.
     */
    fun uploadImgs(files: List<Uri?>, onSuccess: (List<String>) -> Unit) {
        launch(
            block = { com.bradevel.garvevex.viewmodel.uploadImgs(files) },
            onSuccess = { result: JsonArray? ->
                val list = arrayListOf<String>()
                result?.forEach {
                    // Expects each array element to be a JSON object with a string path. A null
                    // response yields an empty list.
                    list.add((it as JsonObject).get("path").asString)
                }
                onSuccess(list)
            },
            showLoading = false
        )
    }

    fun feedbacks(content: String, images: List<String>?, onSuccess: () -> Unit) {
        launch(
            block = { this@UserViewModel.feedbacks(content,images) },
            // The success envelope carries no data.
            onSuccess = { _: Any? -> onSuccess() },
            showLoading = false
        )
    }
}
