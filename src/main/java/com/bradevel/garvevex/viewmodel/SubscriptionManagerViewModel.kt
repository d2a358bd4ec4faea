/*
 * Loads the subscription list when getSubscribeList is called, handing the API call and
 * subscribeListData to launch so that observers of that LiveData receive the list.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.SubscribeListResponse

class SubscriptionManagerViewModel(view : IView) : BaseViewModel(view){

    val subscribeListData : MutableLiveData<List<SubscribeListResponse>> = MutableLiveData()

    fun getSubscribeList(){
        launch(
            { RetrofitUtil.apiService.getSubscribeList() },
            subscribeListData
        )
    }

}
