/*
 * Sends startup requests through BaseViewModel.launch: guest login publishes its UserBean to
 * loginData, while the device check and launch report answer through callbacks.
 */
package com.bradevel.garvevex.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garvevex.ime.utils.ReportHelper
import com.bradevel.garvevex.api.RetrofitUtil
import com.bradevel.garvevex.base.BaseViewModel
import com.bradevel.garvevex.base.IView
import com.bradevel.garvevex.model.entity.DeviceCheck
import com.bradevel.garvevex.model.entity.UserBean
import com.bradevel.garvevex.utils.MMKVUtil
import kotlinx.coroutines.delay

class SplashViewModel(view: IView) : BaseViewModel(view) {

    val loginData: MutableLiveData<UserBean> = MutableLiveData()
    //游客模式
    fun guestLogin(showLoading:Boolean=false,needWait:Boolean=false) {
        launch(
            {
                // The 800 ms wait runs inside the launched block, so it comes before reading the
                // install id and sending the request.
                if (needWait){
                    delay(800)
                }
                val cid = MMKVUtil.getInstallId()
                // the first parameter keeps its default, the install id goes to the second
                RetrofitUtil.apiService.guestLogin(installId = cid)
            }, loginData,showLoading = showLoading
        )
    }

    /**
     * onFailed takes no arguments, so the failure code, message and payload from launch are
     * discarded.
     */
    fun deviceCheck(onSuccess: (DeviceCheck) -> Unit,onFailed: () -> Unit) {
        launch(
            {
                RetrofitUtil.apiService.isNewDevice()
            }, onSuccess, {_,_,_ ->
                onFailed.invoke()
                }
        )
    }

    /**
     * flag defaults to 2 and is passed on unchanged; both callbacks are optional, so passing null
     * ignores the outcome, and loading is explicitly turned off.
     */
    fun reportLaunch(
        flag: Int=2,
        onSuccess: (() -> Unit)? = null,
        onFailed: (() -> Unit)? = null,
    ) {
        launch(
            {
                ReportHelper.reportLaunchWithApp(flag)
            }, { onSuccess?.invoke() },{ code: Int, errorMessage: String?, httpIntl: Any? ->
                onFailed?.invoke()
            },
            showLoading = false
        )
    }

}
