/*
 * Fetches the home page index data into indexData, using the current user's gender.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.IndexDataBean
import com.bradevel.garvevex.utils.UserManager

class HomeViewModel(view: IView):BaseViewModel(view) {

    //首页信息
    val indexData=MutableLiveData<IndexDataBean>()
    fun requestIndexData(showLoading:Boolean=false,wl:Int=0){
        launch({
            // Gender falls back to 1 when there is no current user or no user info, and wl
            // defaults to 0.
            RetrofitUtil.apiService.getIndex(UserManager.currentUser?.userInfo?.gander ?: 1, wl)
        },indexData,showLoading = showLoading)
    }
}
