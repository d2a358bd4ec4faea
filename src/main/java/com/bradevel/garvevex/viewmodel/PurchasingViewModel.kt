/*
 * Loads VIP product lists, a theme package, app config and orders from RetrofitUtil.apiService,
 * running each request through BaseViewModel's launch. Results go either into the LiveData fields
 * for observers or to a caller's callback. queryOrder reads the order serial from orderData, so it
 * only sends a request after a createOrder overload that writes orderData has produced an order
 * with a serial; otherwise it does nothing.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.Vip
import com.bradevel.garvevex.model.VipProducts
import com.bradevel.garvevex.model.entity.AppConfig
import com.bradevel.garvevex.model.entity.Order
import com.bradevel.garvevex.model.entity.PayBean
import com.bradevel.garvevex.model.entity.VipThemePackageBean

class PurchasingViewModel(view: IView) : BaseViewModel(view) {
    /**
     * productListData and backDialogGoodsListData both hold results of getVipProducts and differ
     * only in the platform argument used to fill them.
     */
    val productListData = MutableLiveData<VipProducts>()
    val vipThemePackageData = MutableLiveData<VipThemePackageBean>()
    val orderData = MutableLiveData<PayBean>()
    val queryOrderData = MutableLiveData<Order>()
    val backDialogGoodsListData = MutableLiveData<VipProducts>()

    fun getGoods(platform: String = "android") {
        launch(
            {
                RetrofitUtil.apiService.getVipProducts(platform)
            },
            productListData
        )
    }

    /**
     * 订单
     */
    fun createOrder(
        vip: Vip,
        payType: Int = 0,
        payFor: Int = 1,
        onFailed: ((errorCode: Int, msg: String?) -> Unit)? = null,
    ) {
        launch({
            RetrofitUtil.apiService.order(vip.packageId.toString(), payType, payFor = payFor)
        }, orderData, onFailed)
    }

    fun createOrder(packageId: String, payType: Int = 0, payFor: Int = 1) {
        launch({
            RetrofitUtil.apiService.order(packageId, payType, payFor = payFor)
        }, orderData)
    }

    /**
     * The result goes only to successCallback and never into orderData, so queryOrder cannot query
     * an order created here.
     */
    fun createOrderCallBack(
        packageId: String,
        payType: Int = 0,
        payFor: Int = 1,
        successCallback: (PayBean) -> Unit
    ) {
        launch(
            {
                RetrofitUtil.apiService.order(packageId, payType, payFor = payFor)
            },
            successCallback
        )
    }

    fun getAppConfig(onSuccess: (AppConfig) -> Unit) {
        launch({
            RetrofitUtil.apiService.getAppConfig()
        }, onSuccess, false)
    }

    fun queryOrder() {
        // The chain is null-checked here, but the request block reads orderData.value again with
        // !!, so it relies on orderData still holding that order when the block runs.
        orderData.value?.order?.orderSn?.let {
            launch({
                RetrofitUtil.apiService.queryOrder(orderData.value!!.order!!.orderSn!!)
            }, queryOrderData)
        }
    }


    /**
     * Uses the same endpoint as getGoods but writes to a separate LiveData, so the main product
     * list is not overwritten.
     */
    fun getBackDialogGoods(platform: String = "pop_fix") {
        launch({
            RetrofitUtil.apiService.getVipProducts(platform)
        }, backDialogGoodsListData)
    }


    /**获取滞留弹窗商品*/
    fun getDetainmentGood(remainSeconds:Int?=null) {
        launch({
            RetrofitUtil.apiService.getThemeVipPackage(5, remainSeconds)
        }, vipThemePackageData)
    }


}
