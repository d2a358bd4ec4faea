/*
 * Wraps the refund screen's two subscription-order requests in BaseViewModel.launch: the order
 * list goes to subscribeOrderListData for observers, while a refund request reports back only
 * through callbacks supplied by the caller.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.ApplyRefundResponse
import com.bradevel.garvevex.model.entity.SubscribeOrderResponse

class RefundApplicationViewModel(view : IView) : BaseViewModel(view){

    val subscribeOrderListData : MutableLiveData<List<SubscribeOrderResponse>> = MutableLiveData()

    fun getSubscribeOrderList(){
        launch(
            { RetrofitUtil.apiService.getSubscribeOrderList() },
            subscribeOrderListData
        )
    }

    /**
     * The response body is dropped on success; on failure the code, message and
     * ApplyRefundResponse are forwarded to onFailed unchanged.
     */
    fun applyRefundSubscribeOrder(id: Int, onSuccess: () -> Unit,onFailed: (code: Int,errorMessage: String?, headIntl: ApplyRefundResponse?) -> Unit){
        launch(
            { RetrofitUtil.apiService.applyRefundSubscribeOrder(id) },
            { onSuccess.invoke() },
            {code: Int,errorMessage: String?, headIntl: ApplyRefundResponse? ->
                onFailed.invoke(code, errorMessage, headIntl)
            }
        )
    }

}
