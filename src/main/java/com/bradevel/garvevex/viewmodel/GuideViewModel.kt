/*
 * Backs the guide flow by fetching preset base info into presetBaseData and saving a custom role
 * built by the caller. Both save methods change the given CustomRoleBean in place. They serialize
 * only its @Expose fields with Gson into a JSON request body and post it to the same
 * saveCustomRole endpoint. The "id" from the response is handed to the onSuccess callback.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.CustomRoleBean
import com.bradevel.garvevex.model.entity.PresetBaseBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class GuideViewModel(view: IView):BaseViewModel(view) {

    /**
     * 预设的 基本信息设置
     */
    val presetBaseData=MutableLiveData<ArrayList<PresetBaseBean>>()
    fun requestPresetBase(usage: String, gender:Int){
        launch({
            RetrofitUtil.apiService.getPresetBaseV2(usage, gender = gender)
        },presetBaseData)
    }

    /**
     * 保存自定义角色
     */
    fun saveCustomRole(roleBean: CustomRoleBean, status: Int = 0, onSuccess: (roleId: Int) -> Unit) {
        // Mutates the caller's bean: eventType is forced to 0 and status takes the parameter,
        // which is 0 unless given.
        roleBean.apply {
            eventType = 0
            this.status = status
        }
        val json = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(roleBean)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        launch({
            RetrofitUtil.apiService.saveCustomRole(body)
        }, {
            // A null response skips onSuccess entirely.
            it?.let {
                val roleId = it["id"].asInt
                onSuccess(roleId)
            }

        })
    }

    //预聊
    fun preToKeyboard(roleBean: CustomRoleBean,onSuccess: (id: Int) -> Unit){
        // Only eventType is reset here, so the bean's current status is sent unchanged, unlike in
        // saveCustomRole.
        roleBean.apply {
            eventType=0
        }
        val json=GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(roleBean)
        val body=RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), json)
        launch({
            RetrofitUtil.apiService.saveCustomRole(body)
        },{
            it?.let {
                val id=it["id"].asInt
                onSuccess(id)
            }

        })
    }
}
