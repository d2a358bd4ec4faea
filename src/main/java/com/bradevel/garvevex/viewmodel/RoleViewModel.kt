/*
 * Fetches role-related data from the remote API service and publishes it through LiveData for an
 * observing view. Each public method hands a suspend request to the inherited launch helper,
 * together with either a LiveData target or success and failure lambdas. Private mediator fields
 * are exposed under public MutableLiveData names, so observers and the network path share the same
 * instances. No method reads state set by another, so they can be called in any order.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.LastEmoPresetBean
import com.bradevel.garvevex.model.entity.PositionBannerBean
import com.bradevel.garvevex.model.entity.RoleBannerBean
import com.bradevel.garvevex.model.entity.RoleClassifyBean
import com.bradevel.garvevex.model.entity.RoleEventBean
import com.bradevel.garvevex.model.entity.RoleTabBean
import com.bradevel.garvevex.model.entity.SuperWordingRoleListBean

class RoleViewModel(view: IView) : BaseViewModel(view) {
    private val _roleListData = MediatorLiveData<RoleClassifyBean>()
    private val _superWordingRoleListData = MediatorLiveData<SuperWordingRoleListBean>()
    private val _bannerListData = MediatorLiveData<List<RoleBannerBean>>()

    private val _bannerData = MediatorLiveData<PositionBannerBean>()
    /**
     * The public property is the same object as _bannerData, so a value set from outside also
     * reaches observers of the fetched banner.
     */
    val positionBannerData: MutableLiveData<PositionBannerBean> = _bannerData

    private val _lastPresetData = MediatorLiveData<LastEmoPresetBean>()
    val lastRoleListData: MutableLiveData<LastEmoPresetBean> = _lastPresetData

    /**
     * Filled by getRoleTabList from either of two endpoints, so observers cannot tell which source
     * produced a given list.
     */
    val roleTabListData = MutableLiveData<ArrayList<RoleTabBean>>()

    val roleEventData = MutableLiveData<RoleEventBean>()

    val roleListData: MutableLiveData<RoleClassifyBean> = _roleListData
    val superWordingRoleListData: MutableLiveData<SuperWordingRoleListBean> = _superWordingRoleListData

    val roleBannerListData: MutableLiveData<List<RoleBannerBean>> = _bannerListData

    /**
     * Loading is suppressed here and in the banner fetches, unlike requestRoleList and
     * getRoleEventData, which use launch's default.
     */
    fun getLastPreset() {
        launch(
            { RetrofitUtil.apiService.getLastEmotionalPreset() },
            _lastPresetData,
            showLoading = false
        )
    }

    fun getBannerByPosition(type: Int) {
        launch(
            { RetrofitUtil.apiService.getBannerByPosition(type) },
            _bannerData,
            showLoading = false
        )
    }

    fun getRoleTabList(isHelper: Boolean,showLoading: Boolean = true) {
        launch(
            {
                // True selects the newer tab endpoint and false the super-wording one; both
                // results land in roleTabListData.
                if (isHelper) {
                    RetrofitUtil.apiService.getRoleTabListNew()
                } else {
                    RetrofitUtil.apiService.getRoleTabListWithSuperWording()
                }
            },
            roleTabListData,
            showLoading = showLoading
        )
    }

    /**
     * The default null is also passed through as null, while zero is kept: -1 becomes null, 0
     * stays 0.
     */
    fun getRoleEventData(eventId: Int? = null) {
        // Negative ids are sent as no id
        launch(
            { RetrofitUtil.apiService.getRoleEventList(eventId?.takeIf { it >= 0 }) },
            roleEventData
        )
    }

    fun getRoleBannerList() {
        launch(
            { RetrofitUtil.apiService.groupActivities() },
            _bannerListData,
            showLoading = false
        )
    }

    fun requestRoleList(id: Int) {
        launch(
            {
                RetrofitUtil.apiService.getRoleListNew(id)
            },
            _roleListData
        )
    }

    /**
     * The target holds a single bean, so observers see only the latest requested page and must
     * merge pages themselves.
     */
    fun requestRoleSuperWordingList(id: Int, page: Int,showLoading: Boolean = true) {
        launch(
            {
                RetrofitUtil.apiService.getRoleListWithSuperWording(id,page)
            },
            _superWordingRoleListData,
            showLoading = showLoading
        )
    }


    /**
     * The response body is ignored on success; on failure a null message becomes an empty string
     * and the third argument is dropped.
     */
    fun addToKeyboard(id: Int, eventType: Int = 1, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        launch(
            { RetrofitUtil.apiService.addToKeyboard(id, eventType) },
            { onSuccess() },
            { code, msg, _ ->
                onFailed(code, msg ?: "")
            }
        )
    }

    /**
     * Same callback contract as addToKeyboard, but the request goes to the super-wording endpoint.
     */
    fun addToKeyboardWithSuperWording(id: Int, eventType: Int = 1, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        launch(
            { RetrofitUtil.apiService.addToKeyboardWothSuperWording(id, eventType) },
            { onSuccess() },
            { code, msg, _ ->
                onFailed(code, msg ?: "")
            }
        )
    }

}
