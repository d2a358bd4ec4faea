/*
 * Sends the custom chat role screen's server requests: loading preset options, saving, validating
 * and pushing a role toward the keyboard, loading one role's detail, refreshing its avatar, adding
 * hobbies and paging history. Each method passes an API call to BaseViewModel's launch along with
 * either a LiveData field for the view to observe or a callback. The save, check and keyboard
 * methods first set fields on the CustomRoleBean they are given, then send only its @Expose fields
 * as a JSON body. They all change that one bean object.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import com.bradevel.garvevex.utils.UserManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class CustomChatRoleViewModel(view: IView) : BaseViewModel(view) {
    val presetBaseData = MutableLiveData<ArrayList<PresetBaseBean>>()

    fun requestPresetBase(usage: String) {
        val currentUser =UserManager.getCurrentUser()
        // Falls back to gender 1 when there is no current user or no stored gender value.
        val gender = currentUser?.userInfo?.gander ?: 1
        launch({ RetrofitUtil.getApiService().getPresetBase(usage = usage,gender = gender) }, presetBaseData)
    }

    fun saveCustomRole(
        roleBean: CustomRoleBean,
        showLoading: Boolean = true,
        status: Int = 0,
        isAutoReply: Boolean? = null,
        form: Int? = null,
        callback: ((Int) -> Unit)
    ) {
        // eventType and status are written into the caller's bean, so they persist on that object
        // after the request.
        roleBean.eventType = 0
        roleBean.status = status
        // Builds keywordIds from personalPresets: a null list gives null keywordIds, and a null
        // entry gives a null id in its slot.
        roleBean.keywordIds = roleBean.personalPresets?.map {
            it?.id
        }
        // Only fields marked with @Expose reach the request body.
        // is_auto_reply and form are sent only when the caller gives them.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(roleBean).asJsonObject.apply {
            isAutoReply?.let { addProperty("is_auto_reply", if (it) 1 else 0) }
            form?.let { addProperty("form", it) }
        }.toString()
        val mediaBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({ RetrofitUtil.getApiService().saveCustomRole(mediaBody) }, {
            it?.let {
                // Only a non-null response reaches the callback, which gets the server's "id"
                // value for the saved role.
                callback(it["id"].asInt)
            }
        }, showLoading)
    }

    fun checkCustomRoleData(roleBean: CustomRoleBean, onSuccess: (() -> Unit)) {
        roleBean.eventType = 0
        // Status stays 1 only while the check runs. Both result handlers below put it back to 0,
        // so the bean is not left at 1.
        roleBean.status = 1
        roleBean.keywordIds = roleBean.personalPresets?.map {
            it?.id
        }
        // Unlike save, no extra properties are added, so the exposed bean fields are the whole
        // body.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(roleBean)
        val mediaBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({ RetrofitUtil.getApiService().checkPresetRole(mediaBody) }, {
            it?.let {
                roleBean.status = 0
                onSuccess()
            }
        }, { code, msg, _ ->
            roleBean.status = 0
            // The failure is shown only if the view still exists.
            if (!view.isDestroy()) {
                view.onRequestFailed(code, msg)
            }
        }, true)
    }

    fun preToKeyboard(
        roleBean: CustomRoleBean,
        showLoading: Boolean = true,
        status: Int = 0,
        isAutoReply: Boolean? = null,
        form: Int? = null,
        callback: ((Int) -> Unit)
    ) {
        roleBean.eventType = 0
        roleBean.status = status
        // keywordIds is not rebuilt here, so it goes out as left by an earlier save or check.
        // is_auto_reply and form are sent only when the caller gives them.
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(roleBean).asJsonObject.apply {
            isAutoReply?.let { addProperty("is_auto_reply", if (it) 1 else 0) }
            form?.let { addProperty("form", it) }
        }.toString()
        val mediaBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launch({ RetrofitUtil.getApiService().preToKeyboard(mediaBody) }, {
            it?.let {
                // The callback always gets 0 here, not a value taken from the response.
                callback(0)
            }
        }, showLoading)
    }

    /**
     * Receives the role detail loaded by getRoleDetail.
     */
    val customData = MutableLiveData<CustomRoleBean>()

    fun getRoleDetail(id: Int) {
        launch({ RetrofitUtil.getApiService().getCustomRoleInfo(id) }, customData)
    }

    fun refreshAvatar(id: Int, onSuccess: ((String) -> Unit)) {
        launch({ RetrofitUtil.getApiService().refreshCustomRoleAvatar(id) }, {
            it?.let {
                // Passes the response's "avatar" string to the caller.
                onSuccess(it["avatar"].asString)
            }
        })
    }

    fun addCustomHobby(label: String, onSuccess: ((Int) -> Unit)) {
        launch({ RetrofitUtil.getApiService().addCustomHobby(label = label) }, {
            it?.let {
                onSuccess(it["id"].asInt)
            }
        })
    }

    /**
     * Receives each page loaded by getHistory. The page number is not stored with the list.
     */
    val historyListData = MutableLiveData<ArrayList<CustomRoleBean>>()

    fun getHistory(page: Int, pageSize: Int) {
        // The loading indicator is requested only for page 1. Later pages load without it.
        launch({ RetrofitUtil.getApiService().getCustomHistory(page, pageSize) }, historyListData, showLoading = page == 1)
    }

    fun addToKeyboard(id: Int, onSuccess: (() -> Unit)) {
        launch({ RetrofitUtil.getApiService().addToKeyboard(id, 2) }, {
            // onSuccess runs without checking the response. The other callbacks in this class
            // first check that it is non-null.
            onSuccess()
        })
    }
}
